/*
 * Checks the main menu's dashboard tiles against faked battery, memory and storage values, and
 * that each tile opens its screen. launch() puts a sticky battery broadcast in place before the
 * activity starts, so the activity's registration receives it. It then polls the main looper until
 * the battery tile has text, the sign that the background reading has been posted. Low values are
 * expected to turn their tiles red.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.TextView;

import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 × 10 ms. The level over scale 50 gives the percentage, so 45 reads 90% and 5
     * reads 10%.
     */
    private ActivityController<MainMenuActivity> launch(int batteryLevel) throws InterruptedException {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        TextView battery = controller.get().findViewById(R.id.main_battery_level);
        for (int i = 0; battery.getText().length() == 0 && i < 200; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return controller;
    }

    private static String text(MainMenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowTheDeviceValuesAndOpenTheirScreens() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4000 total and 1000 available leaves 3000 used, so 75%.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 4096-byte blocks: 512 of 1024 free, so 2 MB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 512, 512);
        ActivityController<MainMenuActivity> controller = launch(45);
        MainMenuActivity menu = controller.get();

        assertEquals("90%", text(menu, R.id.main_battery_level));
        // No CPU temperature is faked, so only the unit is checked.
        assertTrue(text(menu, R.id.main_cpu_temp).endsWith("°C"));
        assertEquals("75%", text(menu, R.id.main_ram_usage));
        assertEquals("2.00 MB", text(menu, R.id.main_storage_usage));
        assertTrue(Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)));

        int[] tiles = {R.id.main_system_info_button, R.id.main_system_monitor_button, R.id.main_alert_manager_button,
                R.id.main_warning_history_button, R.id.main_settings_button};
        Class<?>[] screens = {InformationActivity.class, MonitorActivity.class, AlertsManagerActivity.class,
                WarningListActivity.class, Settings2Activity.class};
        // Clears the starts queued so far, so each getNextStartedActivity below returns the start
        // caused by its own click, in tile order.
        shadowOf(menu).clearNextStartedActivities();
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        controller.pause().stop().destroy();
        // Destroying the activity is expected to stop its background polling thread.
        assertTrue(menu.thread.stopped);
    }

    @Test
    public void lowBatteryAndLittleFreeSpaceTurnTheirTilesRed() throws Exception {
        // 50 free 4096-byte blocks are 204,800 bytes, about 0.2 MB, which is expected to turn the
        // storage tile red; level 5 of 50 does the same for the battery tile.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 50, 50);
        ActivityController<MainMenuActivity> controller = launch(5);
        TextView battery = controller.get().findViewById(R.id.main_battery_level);
        TextView storage = controller.get().findViewById(R.id.main_storage_usage);
        assertEquals("10%", battery.getText().toString());
        assertEquals(app.getColor(R.color.colorPrimary_red), battery.getCurrentTextColor());
        assertEquals(app.getColor(R.color.colorPrimary_red), storage.getCurrentTextColor());
        controller.pause().stop().destroy();
    }
}
