/*
 * Robolectric test that seeds the app's Room database with three warnings, opens
 * WarningListActivity, and checks the row texts, the menu filters, deleting one warning from its
 * details dialog and deleting all from the options menu. Database calls go through off on another
 * thread. The adapter count changes only after work the test cannot join, so waitFor polls while
 * idling the main looper. The static helpers off and warning are also imported by other tests.
 */
package com.lanvarel.redboxsystemanalyzer.activities.warninglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import persistence.Alert;
import persistence.Warning;

@RunWith(RobolectricTestRunner.class)
public class WarningListActivityTest {
    /**
     * Uses the same database name the activity reads from, so rows inserted here are the ones it
     * lists; close releases this instance after each test.
     */
    private final RedBoxDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RedBoxDatabase.class, "RedBoxSA_db").build();

    @After
    public void close() {
        db.close();
    }

    /**
     * Runs the task on a new single-thread executor and blocks for its result, because Room
     * rejects queries on the main thread unless allowed; a failure in the task comes back wrapped
     * in ExecutionException.
     */
    public static <T> T off(Callable<T> task) throws Exception {
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    public static Warning warning(long time, int component, int type, int level, int value) {
        Warning w = new Warning();
        w.eventDate = new Date(time);
        w.alert = new Alert(component, type, level);
        w.detectedValue = value;
        return w;
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about 3 s, idling the main looper each pass so
     * results posted to it are delivered, then fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Rows become children only after a layout pass; a 1080×1920 exact size leaves room for all
     * three rows, so getChildAt can reach index 2.
     */
    static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    void filter(WarningListActivity activity, int item, int rows) throws InterruptedException {
        shadowOf(activity).clickMenuItem(item);
        waitFor(() -> activity.warningAdapter.getItemCount() == rows);
    }

    @Test
    public void showsFiltersAndDeletesStoredWarnings() throws Exception {
        // Warnings two days, one minute and thirty seconds old (86 400 000 ms is one day), so the
        // filters below can pick different subsets.
        long now = System.currentTimeMillis();
        off(() -> {
            db.getWarningDao().insert(warning(now - 2 * 86_400_000L, 2, 3, 10, 8));
            db.getWarningDao().insert(warning(now - 60_000, 1, 3, 85, 91));
            db.getWarningDao().insert(warning(now - 30_000, 4, 1, 35, 41));
            return null;
        });

        WarningListActivity activity = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.warning_list_recyclerview);
        waitFor(() -> activity.warningAdapter.getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.warning_list_progress_bar).getVisibility());
        lay(list);
        // Rows follow insertion order, oldest first. The same int detectedValue prints as 8% for
        // storage and as 41.0 °C for battery, so the format depends on the alert's codes.
        assertEquals("STORAGE USAGE", text(list.getChildAt(0), R.id.warning_row_title));
        assertEquals("Detected value: 8%", text(list.getChildAt(0), R.id.warning_row_value));
        assertEquals("BATTERY TEMPERATURE", text(list.getChildAt(2), R.id.warning_row_title));
        assertEquals("Detected value: 41.0 °C", text(list.getChildAt(2), R.id.warning_row_value));

        // The counts 0, then 2, then 1 show that each filter applies to all three warnings rather
        // than narrowing the previous result.
        filter(activity, R.id.warning_list_filter_menu_op2, 0);
        filter(activity, R.id.warning_list_filter_menu_op5, 2);
        filter(activity, R.id.warning_list_filter_menu_op3, 1);

        // The RAM row's details, then its delete button and yes
        lay(list);
        // Layout again, because the filter changed the adapter; child 0 is now the only row, the
        // RAM warning with level 85 and value 91.
        list.getChildAt(0).findViewById(R.id.warning_row_root).performClick();
        // getRootView from a view inside the dialog gives the dialog's whole view tree, so the
        // other detail fields can be found from it.
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.warning_details_delete_button).getRootView();
        assertEquals("RAM USAGE", text(details, R.id.warning_details_alert_type_value));
        assertEquals("85%", text(details, R.id.warning_details_alert_value_value));
        assertEquals("91%", text(details, R.id.warning_details_detected_value_value));
        details.findViewById(R.id.warning_details_delete_button).performClick();
        // The delete button opens a second dialog, which is now the latest one, and its yes button
        // performs the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        // The row leaves the adapter with no waitFor, while the table still holds the other two
        // warnings.
        assertEquals(0, activity.warningAdapter.getItemCount());
        assertEquals(2, (int) off(() -> db.getWarningDao().getAll().size()));
        filter(activity, R.id.warning_list_filter_menu_op0, 2);

        // Delete-all also asks for confirmation, and it empties both the list and the table.
        shadowOf(activity).clickMenuItem(R.id.warning_list_delete_option);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        assertEquals(0, activity.warningAdapter.getItemCount());
        assertEquals(0, (int) off(() -> db.getWarningDao().getAll().size()));
    }
}
