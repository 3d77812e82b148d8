package com.lanvarel.redboxsystemanalyzer.activities.warninglist;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.room.Room;
import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import persistence.Warning;

import g4.e_2;
import g4.f;
import g4.g_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.sensor.ListLoadHandler;

import app.sysinfo.ui.ConfirmDialog;
import app.sysinfo.ui.DismissAfterClickListener;

import app.warninglist.RefreshClickListener;
import app.warninglist.WarningAdapter;

public class WarningListActivity extends AppCompatActivity {
    public g_2 adView;

    public static final int INITIAL_MODE = 0;
    public ListLoadHandler warningLoader = null;

    public RedBoxDatabase database = null;

    public List<Warning> warnings = null;
    public WarningAdapter warningAdapter = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_list);

        // Ettin title sa action bar
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("Warning History");

        // Administrag ads
        FrameLayout adContainerView = findViewById(R.id.warning_list_ad_container);
        adView = new g_2(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainerView.addView(adView);
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units for the ad size, e.g.
        // 1080 px at density 3.0 gives 360; the cast drops any fraction.
        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for the ad width and set it on the ad view.
        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);

        adView.a(adRequest);

        // Kini na statement kag ibutang nato ang mga mga warning sa UI kag e bind na nato sa adapter
        warnings = new ArrayList<>();

        // Ipakita nato ang list sa warnings gamit ang RecyclerView
        RecyclerView warningList = findViewById(R.id.warning_list_recyclerview);

        // Um kanang adapter gamit ilang warning list variable kag i pass nato ang ma need
        warningAdapter = new WarningAdapter(this, warnings);
        warningList.setAdapter(warningAdapter);
        warningList.setLayoutManager(new LinearLayoutManager(this));

        // Kuhaon nato ang database nato kag kuhaon nato dayun ang mga warning
        database = Room.databaseBuilder(getApplicationContext(), RedBoxDatabase.class, "RedBoxSA_db").build();

        ProgressBar progressBar = findViewById(R.id.warning_list_progress_bar);
        // The progress bar stays shown until the handler gets the list of the first query.
        warningLoader = new ListLoadHandler(progressBar, warningAdapter);

        // The database read runs on its own thread so the UI thread is not blocked while the
        // warnings load. onDestroy closes the database under the same lock, so the query never
        // meets a closed database, and a screen already destroyed skips it.
        new Thread(() -> {
            List<Warning> resultList;
            synchronized (this) {
                if (isDestroyed()) return;
                resultList = database.getWarningDao().getAll();
            }

            // The list goes to the handler, which fills the adapter and hides the progress bar on
            // the UI thread, since views may only be touched there.
            Message message = warningLoader.obtainMessage();
            message.getData().putSerializable("list", (Serializable) resultList);
            warningLoader.sendMessage(message);
        }).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.warning_list_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each filter option passes its string to the adapter's filter as the constraint, so these
        // strings and the menu ids must stay paired.
        if (item.getItemId() == R.id.warning_list_filter_menu_op0) {
            warningAdapter.filter.filter("all");
        }
        else if (item.getItemId() == R.id.warning_list_filter_menu_op1) {
            warningAdapter.filter.filter("batteryFilter");
        }
        else if (item.getItemId() == R.id.warning_list_filter_menu_op2) {
            warningAdapter.filter.filter("cpuFilter");
        }
        else if (item.getItemId() == R.id.warning_list_filter_menu_op3) {
            warningAdapter.filter.filter("ramFilter");
        }
        else if (item.getItemId() == R.id.warning_list_filter_menu_op4) {
            warningAdapter.filter.filter("storageFilter");
        }
        else if (item.getItemId() == R.id.warning_list_filter_menu_op5) {
            warningAdapter.filter.filter("last24Filter");
        }
        else if (item.getItemId() == R.id.warning_list_delete_option) {
            // Deletion only proceeds through the dialog's yes button, and the wrapping listener
            // dismisses the dialog after the click.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.are_you_sure_delete_all_warning));
            DismissAfterClickListener dismissAfterClickListener = new DismissAfterClickListener(confirmDialog, new RefreshClickListener(this));

            confirmDialog.yesButton.setOnClickListener(dismissAfterClickListener);
            confirmDialog.show();

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        // Only the filter options reach here, so they are reported as handled.
        return true;
    }

    @Override
    public final void onDestroy() {
        // database stays null if onCreate did not reach the point where it is opened, hence the
        // check.
        synchronized (this) {
            if (database != null) database.close();
        }

        super.onDestroy();
    }
}
