/*
 * Drives the system-information screen under Robolectric with one test per tab. Each test fakes
 * the platform services that tab reads, such as memory, storage, the battery broadcast, cameras,
 * telephony, sensors, packages and build fields, then checks the text the tab shows. Every test
 * goes through launch(), which stops the clock pollers as their views appear, and then reaches a
 * tab through open() or select(). select() also drains the main looper, while open() is used where
 * a running poller would keep that looper busy. Background results are pulled in with waitFor() or
 * tick(), and tearDown() destroys whatever controller is still held in the shared field.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Proxy;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import app.info.*;
import app.model.WifiStats;
import app.sensor.PollingThread;
import app.sensor.TimeTextHandler;
import app.sysinfo.ui.InfoViewBinder;
import battery.BatteryIntentHolder;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    /**
     * Application context whose shadowed system services and default preferences the helpers below
     * write to before each launch.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch() and cleared by a test that destroys the activity itself, so tearDown() never
     * destroys the same activity twice.
     */
    private ActivityController<InformationActivity> controller;

    // The clock tickers of the Device and OS tabs run whatever the settings say and spin under
    // Robolectric, so they are stopped as soon as their views exist
    private InformationActivity launch() {
        controller = Robolectric.buildActivity(InformationActivity.class).create();
        // The callback is registered before start() drives the lifecycle onward, so it sees the
        // tab views being created; false limits it to fragments of the activity's own manager.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof DeviceInfoFragment) {
                    ((DeviceInfoFragment) f).dateTimeTicker.stopped = true;
                    ((DeviceInfoFragment) f).unixTimeTicker.stopped = true;
                } else if (f instanceof OsInfoFragment) {
                    ((OsInfoFragment) f).uptimeTicker.stopped = true;
                }
            }
        }, false);
        // postCreate(null) passes no saved state, as on a first launch.
        return controller.start().postCreate(null).resume().visible().get();
    }

    // Opens a tab without draining the main looper, which a running poller keeps filling
    private static View open(InformationActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.information_tab_layout)).getTabAt(position).select();
        // Running the pending transaction now makes currentFragment and its view exist before
        // requireView() reads them; requireView() throws if the fragment has no view yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.currentFragment.requireView();
    }

    /**
     * Same as open(), but then runs every queued main-thread message so text posted by the tab's
     * loaders is in place; it is used only where no poller is left running, because idle() keeps
     * going while new messages arrive.
     */
    private static View select(InformationActivity activity, int position) {
        View view = open(activity, position);
        idle();
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits up to about 3 s for a background thread, running the main looper's messages one by one
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up silently after 200 rounds, at most about 200 × 15 ms of sleep, and leaves the
        // assertion that follows to fail. Running one task at a time rather than idle() means a
        // poller that keeps posting cannot hold the loop forever.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(15);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    // Lets a stopped poller post a value, then stops it again
    private static void tick(PollingThread ticker) throws Exception {
        // start2() sets the poller going again; the loop then sleeps in 30 ms steps, up to 100
        // times (3 s), until the main looper has something queued, which is the poller's first
        // post.
        ticker.start2();
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(30);
        // Stopping before idle() keeps the poller from posting again while the queue is drained,
        // so the view ends with one fresh value.
        ticker.stopped = true;
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Pairs of view id and expected text
    private static void check(View root, Object... idAndText) {
        // Arguments alternate id and text. An odd count throws ArrayIndexOutOfBoundsException, and
        // a non-Integer id throws ClassCastException.
        for (int i = 0; i < idAndText.length; i += 2) assertEquals(idAndText[i + 1], text(root, (Integer) idAndText[i]));
    }

    private void setting(String key, Object value) {
        // commit() writes synchronously, so the activity launched next reads the new value;
        // anything that is not a Boolean must be a String or the cast fails.
        if (value instanceof Boolean) PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
        else PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, (String) value).commit();
    }

    private void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The shadowed ActivityManager hands this info to later getMemoryInfo calls, including
        // those the RAM tab makes while it refreshes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static String center(View root, int id) {
        return ((PieChart) root.findViewById(id)).getCenterText().toString();
    }

    @After
    public void tearDown() {
        // controller is null when no activity was launched or when the test already destroyed it.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void screenTitleMenuAndAmbientTemperature() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor ambient = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(sensors).addSensor(ambient);
        InformationActivity activity = launch();
        assertEquals("System Information", activity.getSupportActionBar().getTitle());
        assertEquals(11, ((TabLayout) activity.findViewById(R.id.information_tab_layout)).getTabCount());
        // The event reaches the activity's listener for the ambient sensor, which is expected to
        // store the reading in the static BatteryIntentHolder field checked next.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ambient).setValues(new float[]{21.5f}).setTimestamp(1).build());
        assertEquals(21.5f, BatteryIntentHolder.ambientTemperature, 0f);
        shadowOf(activity).clickMenuItem(R.id.information_option_menu_op1);
        assertEquals(Settings2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The activity is destroyed here rather than in tearDown() so the listener check can
        // follow; nulling the field keeps tearDown() from destroying it again.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(shadowOf(sensors).hasListener(activity));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void deviceTabShowsBuildDisplayEpochAndClocks() throws Exception {
        // The default zone is JVM-wide, so it is saved and then restored in finally to keep it
        // from leaking into later tests. Los Angeles lies behind UTC, where epoch zero falls on 31
        // Dec 1969 local time, so the expected Thu, 01 Jan 1970 shows the epoch date is not
        // shifted into the default zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            ShadowBuild.setModel("Pixel 9");
            ShadowBuild.setBoard(null);
            View v = launch().currentFragment.requireView();
            // The qualifiers give 360 × 640 dp at xxhdpi, which is 480 dpi or 3 px per dp, so 1080
            // × 1920 pixels, listed here height first; the null board is expected to read
            // unavailable.
            check(v, R.id.device_info_phone_name, "Pixel 9", R.id.device_info_board_value, "unavailable",
                    R.id.device_info_resolution_value, "1920 x 1080 pixels", R.id.device_info_size_dp_value, "360 dp x 640 dp",
                    R.id.device_info_density_value, "480 dpi", R.id.device_info_unix_init_value, "Thu, 01 Jan 1970");
            TextView board = v.findViewById(R.id.device_info_board_value);
            assertEquals(app.getColor(R.color.null_field), board.getCurrentTextColor());
            assertEquals(Typeface.ITALIC, board.getTypeface().getStyle());
            DeviceInfoFragment device = (DeviceInfoFragment) controller.get().currentFragment;
            // Both clock tickers were stopped by launch(), so each is run for a single post to
            // fill its view.
            tick(device.unixTimeTicker);
            tick(device.dateTimeTicker);
            // At least nine digits, so the value cannot be a small placeholder.
            assertTrue(text(v, R.id.device_info_current_unix_time).matches("\\d{9,}"));
            assertTrue(text(v, R.id.device_info_current_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void osTabShowsVersionBuildKernelAndUptime() throws Exception {
        ShadowBuild.setId("AP4A.250105");
        ShadowBuild.setRadioVersion("R-7");
        InformationActivity activity = launch();
        View v = select(activity, 1);
        // The kernel name is expected to match the host JVM's os.name, since the test runs on the
        // JVM rather than on a device.
        check(v, R.id.os_info_android_subtitle, "Android 15", R.id.os_info_api_value, "35", R.id.os_info_build_id_value, "AP4A.250105",
                R.id.os_info_kernel_radio_value, "R-7", R.id.os_info_kernel_name_value, System.getProperty("os.name"));
        // The uptime ticker was stopped at view creation, so it is run once to fill its field.
        tick(((OsInfoFragment) activity.currentFragment).uptimeTicker);
        assertTrue(text(v, R.id.os_info_up_time_value).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void cpuTabShowsProbeAndGlStrings() {
        setting("settings_realtime_key", false);
        InformationActivity activity = launch();
        // The proxy answers every GL10 call from its first argument, which must be an int: the
        // renderer and vendor constants get fixed names, and anything else gets the version
        // string.
        activity.onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> (int) args[0] == GL10.GL_RENDERER ? "Mali-G78" : (int) args[0] == GL10.GL_VENDOR ? "ARM" : "OpenGL ES 3.2"), null);
        // Delivers whatever the surface callback posted to the main thread before the checks.
        idle();
        assertNull(activity.glSurfaceView.getParent());
        View v = select(activity, 2);
        CpuInfoFragment cpu = (CpuInfoFragment) activity.currentFragment;
        check(v, R.id.cpu_info_gpu_renderer_value, "Mali-G78", R.id.cpu_info_gpu_vendor_value, "ARM",
                R.id.cpu_info_gpu_version_value, "OpenGL ES 3.2", R.id.cpu_info_processor_cores_value, String.valueOf(cpu.cpuState.coreCount));
        // With realtime off, the CPU tab is expected to start no task.
        assertNull(cpu.task);
    }

    @Test
    public void ramTabRefreshesWhileRealtimeOnAndStopsWhenLeft() throws Exception {
        // 4 GiB total with 1 GiB available means used is 4 − 1 = 3 GiB, so 3 / 4 = 75% at the
        // chart centre.
        memory(4L << 30, 1L << 30);
        InformationActivity activity = launch();
        // Realtime is not turned off in this test, so the RAM poller runs and keeps posting;
        // open() avoids draining a looper that never empties.
        View v = open(activity, 3);
        check(v, R.id.ram_info_total_value, "4.00 GB", R.id.ram_info_used_value, "3.00 GB", R.id.ram_info_free_value, "1.00 GB",
                R.id.ram_info_low_memory_value, "No");
        assertEquals("75%", center(v, R.id.ram_info_chart));
        RamInfoFragment ram = (RamInfoFragment) activity.currentFragment;
        // Now 3 GiB are free. The sleep gives the running poller time to read that and post, and
        // the idle() inside select() delivers the post.
        memory(4L << 30, 3L << 30);
        Thread.sleep(100);
        select(activity, 1);
        // Leaving the tab is expected to stop the poller. The old view v still holds the last
        // values, 3 GiB free and 1 / 4 = 25% used.
        assertTrue(ram.ramTicker.stopped);
        check(v, R.id.ram_info_free_value, "3.00 GB");
        assertEquals("25%", center(v, R.id.ram_info_chart));

        // With realtime off, reopening the tab is expected to build no poller at all.
        setting("settings_realtime_key", false);
        select(activity, 3);
        assertNull(((RamInfoFragment) activity.currentFragment).ramTicker);
    }

    @Test
    public void storageTabShowsSystemAndDataVolumes() {
        setting("settings_realtime_key", false);
        // ShadowStatFs uses 4096-byte blocks. /system has 1000 × 4096 = 4,096,000 bytes, or 3.91
        // MB at 1024 × 1024 bytes per MB. /data has 1000 free blocks (3.91 MB) and 4000 used
        // (16,384,000 bytes, 15.63 MB), so it is 80% used.
        ShadowStatFs.registerStats("/system", 1000, 200, 200);
        ShadowStatFs.registerStats("/data", 5000, 1000, 1000);
        View v = select(launch(), 4);
        check(v, R.id.storage_info_system_path_value, "/system", R.id.storage_info_system_total_value, "3.91 MB",
                R.id.storage_info_system_count_value, "1000", R.id.storage_info_internal_path_value, "/data",
                R.id.storage_info_internal_free_value, "3.91 MB", R.id.storage_info_internal_used_value, "15.63 MB");
        assertEquals("80%", center(v, R.id.storage_info_internal_chart));
        // No external volume is registered, so its row is expected to stay hidden.
        assertFalse(v.findViewById(R.id.storage_info_external_path_value).isShown());
    }

    @Test
    public void batteryTabShowsIntentAndChosenUnit() {
        setting("settings_realtime_key", false);
        // The broadcast is sticky, so the activity's later registration for ACTION_BATTERY_CHANGED
        // receives it at once. Level 45 of scale 50 gives 90%, and temperature 300 in tenths of a
        // degree gives 30.0 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        InformationActivity activity = launch();
        check(select(activity, 5), R.id.battery_info_battery_percentage, "90%", R.id.battery_info_source_value, "USB",
                R.id.battery_info_status_value, "Charging", R.id.battery_info_health_value, "Good",
                R.id.battery_info_voltage_value, "4200 mV", R.id.battery_info_temperature_value, "30.0 °C");
        // Re-selecting the tab after the change is expected to show 30 × 9/5 + 32 = 86.0 °F.
        setting("settings_temperature_unit_key", "fahrenheit");
        check(select(activity, 5), R.id.battery_info_temperature_value, "86.0 °F");
    }

    /**
     * Registers a camera with a facing, a flash flag and two output sizes. The tab is expected to
     * follow the JPEG size, since 4000 × 3000 gives 12 MP rather than the 2 MP of 1920 × 1080.
     */
    private static void camera(CameraManager cameras, String id, int facing, boolean flash, Size size) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        // 0x21 is the JPEG (BLOB) output format
        shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, size).addOutputSize(new Size(1920, 1080)).build());
        shadowOf(cameras).addCamera(id, c);
    }

    @Test
    public void cameraTabShowsBackCameraThenFrontOnTap() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        camera(cameras, "0", CameraCharacteristics.LENS_FACING_BACK, true, new Size(4000, 3000));
        // The front camera's 2560 × 1920 = 4,915,200 pixels are expected to show as 5 MP.
        camera(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT, false, new Size(2560, 1920));
        View v = select(launch(), 6);
        // Camera "0", the rear one, is expected to be shown first, until the second camera button
        // is clicked.
        check(v, R.id.camera_info_type_value, "REAR CAMERA", R.id.camera_info_resolution_value, "12 MP",
                R.id.camera_info_has_flash_value, "Yes", R.id.camera_info_image_resolution_value, "4000x3000");
        v.findViewById(R.id.camera_info_cam2).performClick();
        check(v, R.id.camera_info_type_value, "FRONT CAMERA", R.id.camera_info_resolution_value, "5 MP", R.id.camera_info_has_flash_value, "No");
    }

    @Test
    public void simTabWithoutPermissionAsksForIt() {
        setting("settings_realtime_key", false);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Two slots, one ready and one absent. No READ_PHONE_STATE grant is given, so the identity
        // fields read Permission needed and the tab is expected to request it.
        shadowOf(phone).setPhoneCount(2);
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        InformationActivity activity = launch();
        check(select(activity, 7), R.id.sim_info_sim1_state_value, "Ready", R.id.sim_info_sim2_state_value, "Absent",
                R.id.sim_info_sim1_imei_value, "Permission needed", R.id.sim_info_sim1_phone_number_value, "Permission needed");
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void wifiTabWithWifiOffShowsNoWifi() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi was switched off before this launch, so the tab is expected to take its no-Wi-Fi
        // path.
        InformationActivity activity = launch();
        View v = open(activity, 8);
        // The loader thread hands its result to the main thread, which binds it and starts the refresh
        waitFor(() -> v.findViewById(R.id.wifi_info_scrollview).isShown());
        ((WifiInfoFragment) activity.currentFragment).refreshTask.stopped = true;
        // refreshTask was stopped just above, so idle() can drain the looper without the refresh
        // posting again.
        idle();
        check(v, R.id.wifi_info_title, "No Wi-Fi");
        assertFalse(v.findViewById(R.id.wifi_info_progress_bar).isShown());
        // The scan button is expected to open the system Wi-Fi settings.
        v.findViewById(R.id.wifi_info_scan_button).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sensorsTabSortsByNameAndDialogShowsReadings() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensors are added in the order C, A, B by name, so a list in name order shows
        // sorting rather than insertion order.
        int[] types = {Sensor.TYPE_PROXIMITY, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT};
        Sensor[] added = new Sensor[3];
        for (int i = 0; i < 3; i++) {
            added[i] = ShadowSensor.newInstance(types[i]);
            shadowOf(added[i]).setName(new String[]{"C prox", "A accel", "B light"}[i]);
            shadowOf(sensors).addSensor(added[i]);
        }
        ListView list = select(launch(), 9).findViewById(R.id.sensors_list_view);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        check(row, R.id.sensor_item_title, "Accelerometer", R.id.sensor_item_full_name_value, "A accel");
        check(list.getAdapter().getView(1, null, list), R.id.sensor_item_full_name_value, "B light");

        row.findViewById(R.id.sensor_item_details_button).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The values 3, 4, 0 give a norm of √(9 + 16 + 0) = 5, so the dialog should show 3.00 and
        // 5.00 m/s²; added[1] is the accelerometer named A accel.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(added[1]).setValues(new float[]{3, 4, 0}).setTimestamp(1).build());
        idle();
        check(dialog, R.id.sensor_dialog_title, "A accel", R.id.sensor_dialog_x_axis_value, "3.00 m/s²", R.id.sensor_dialog_norm_value, "5.00 m/s²");
    }

    /**
     * Installs a fake package whose label is its name upper-cased.
     */
    private void install(String name, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = name.toUpperCase();
        info.applicationInfo.flags = flags;
        info.requestedPermissions = permissions;
        // The first requested permission is marked granted and the second not, which is what the
        // permission rows are checked against.
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void appsTabsFilterUserAndSystemAppsAndListPermissions() throws Exception {
        install("a.user", 0, "android.permission.CAMERA", "android.permission.INTERNET");
        install("b.system", ApplicationInfo.FLAG_SYSTEM);
        View v = select(launch(), 10);
        RecyclerView list = v.findViewById(R.id.apps_info_recycler_view);
        // Lets the background load finish and its result reach the main thread, which is marked by
        // the loading block hiding.
        waitFor(() -> !v.findViewById(R.id.apps_info_loading_block).isShown());
        // The total is read rather than fixed because the list can hold packages besides the two
        // installed here.
        int all = list.getAdapter().getItemCount();
        TabLayout tabs = v.findViewById(R.id.apps_info_tab_layout);
        // The tab at position 2 is expected to hold a single app and the tab at position 1 all the
        // others; b.system is the only package given FLAG_SYSTEM.
        tabs.getTabAt(2).select();
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals(all - 1, list.getAdapter().getItemCount());

        // A RecyclerView binds view holders only during layout, so it is measured and laid out by
        // hand before findViewHolderForAdapterPosition can return a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The first row is expected to be a.user, whose CAMERA request was marked granted and
        // INTERNET not.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("App details", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_permissions_button).performClick();
        ListView permissions = ShadowDialog.getLatestDialog().findViewById(R.id.apps_dialog_permissions_list);
        check(permissions.getAdapter().getView(0, null, permissions), R.id.permission_item_name, "android.permission.CAMERA",
                R.id.permission_item_granted, "Permission granted");
        check(permissions.getAdapter().getView(1, null, permissions), R.id.permission_item_granted, "Permission not granted");
    }

    @Test
    public void bindersShowPlaceholdersAndNoInfo() {
        // Built by hand so the binder can be checked without an activity: a connected network with
        // an unknown SSID and a link speed of −1.
        WifiStats wifi = new WifiStats();
        wifi.connected = true;
        wifi.signalLevel = 60;
        wifi.ssid = "<unknown ssid>";
        wifi.linkSpeed = -1;
        View v = LayoutInflater.from(app).inflate(R.layout.fragment_wifi_information, null);
        InfoViewBinder.bindWifiInfo(app, v, wifi, false);
        check(v, R.id.wifi_info_title, "Signal 60%", R.id.wifi_info_ssid_value, "Location needed", R.id.wifi_info_link_speed_value, "Unknown");
        assertEquals(app.getColor(R.color.null_field), ((TextView) v.findViewById(R.id.wifi_info_link_speed_value)).getCurrentTextColor());

        // inflate() with a parent attaches the layout and returns that parent, which findViewById
        // then searches.
        View battery = LayoutInflater.from(app).inflate(R.layout.fragment_battery_information, new FrameLayout(app));
        // A null battery intent is expected to replace the content with a single No information
        // text.
        InfoViewBinder.bindBatteryInfo(app, battery, null);
        assertEquals("No information", ((TextView) ((ViewGroup) battery.findViewById(R.id.battery_info_root_layout)).getChildAt(0)).getText());
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, hence 01:02:05.
        assertEquals("01:02:05", TimeTextHandler.parseToTimeString(3725000));
    }
}
