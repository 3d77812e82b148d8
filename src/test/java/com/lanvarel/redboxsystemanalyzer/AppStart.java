/*
 * Drives the app under Robolectric one screen at a time. start registers the manifest's providers,
 * feeds the device readings, then follows each started screen, while print and printTexts dump
 * every screen as text and a PNG. feedDevice runs before the first activity is built, so the fed
 * values are already in place when that activity starts.
 */
package com.lanvarel.redboxsystemanalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start in its host, Robolectric: launches the launcher activity with the launcher
 * intent, lets it open the next screen, and for each screen prints the activity, its title and
 * visible texts and writes a PNG under target/screens. Run: mvn test -Dtest=AppStart
 * The host has no device values, so the start first feeds this machine's memory and disk space
 * and, as the machine has no battery, the battery broadcast a phone would send (BATTERY_*).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    // The fed battery: 3700 of 5000 (74 %), USB, charging, good, 31.5 °C, 4.1 V, Li-ion
    private static final int BATTERY_LEVEL = 3700;
    private static final int BATTERY_SCALE = 5000;
    private static final int BATTERY_PLUGGED = BatteryManager.BATTERY_PLUGGED_USB;
    private static final int BATTERY_STATUS = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int BATTERY_HEALTH = BatteryManager.BATTERY_HEALTH_GOOD;
    private static final int BATTERY_TENTHS_OF_DEGREE = 315;
    private static final int BATTERY_MILLIVOLTS = 4100;
    private static final String BATTERY_TECHNOLOGY = "Li-ion";

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts none of the manifest's content providers; Android would start
        // androidx.startup's, which initialises WorkManager
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider is created and attached under its manifest authority. A class that is
            // not a ContentProvider makes asSubclass throw ClassCastException.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        feedDevice(app);
        // The launcher intent names the first screen. If it is null, the loop never runs and
        // nothing is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, post-create, resume and visible, so
            // its layout exists before any polling starts.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            // The screen's own threads and messages run until it opens another screen, 5 s at most
            intent = null;
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                // Runs the main-thread messages queued so far, such as a screen change posted from
                // a background thread.
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the shadow's queue, so each start is
                // seen only once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Only the app's own screens are followed, not a system one such as the
                // permission request
                intent = next != null && next.getComponent() != null ? next : null;
            }
            // Printing happens after the wait, so the dump shows the screen as it was just before
            // the hand-off or at the 5 s limit.
            print(activity, screen);
        }
    }

    // What a device's system would report: memory from /proc/meminfo, the space of the file system
    // that holds the working directory, and a sticky battery broadcast
    private static void feedDevice(Context app) throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] field = line.split("\\s+");
            // /proc/meminfo gives kB. "MemTotal: 16000000 kB" splits into MemTotal:, 16000000 and
            // kB, and becomes 16384000000 bytes.
            if (field[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(field[1]) * 1024;
            if (field[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(field[1]) * 1024;
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Disk space is read from the file system that holds the working directory.
        File disk = new File(".").getAbsoluteFile();
        for (File directory : new File[] {Environment.getDataDirectory(), Environment.getRootDirectory()}) {
            // Byte counts become counts of ShadowStatFs.BLOCK_SIZE blocks, and the same figures
            // are registered for both the data and the root directory.
            ShadowStatFs.registerStats(directory, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                    (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        }
        System.out.println("== Fed: memory " + memory.availMem + " of " + memory.totalMem + " bytes available, disk "
                + disk.getFreeSpace() + " of " + disk.getTotalSpace() + " bytes free, battery " + BATTERY_LEVEL + " of "
                + BATTERY_SCALE + " at " + BATTERY_TENTHS_OF_DEGREE / 10.0 + " °C");
        // Sticky, so a receiver registered later, such as the one WorkContext registers, gets this
        // intent back straight from registerReceiver.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, BATTERY_LEVEL)
                .putExtra(BatteryManager.EXTRA_SCALE, BATTERY_SCALE)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BATTERY_PLUGGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BATTERY_STATUS)
                .putExtra(BatteryManager.EXTRA_HEALTH, BATTERY_HEALTH)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, BATTERY_TENTHS_OF_DEGREE)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, BATTERY_MILLIVOLTS)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, BATTERY_TECHNOLOGY));
    }

    private static void print(Activity activity, int screen) throws Exception {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName()
                + ", title \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Uses the root's laid-out size. At w360dp-h640dp and xhdpi, which is twice mdpi density,
        // that is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named N-SimpleName.png after the screen number and class, so a rerun overwrites the same
        // files.
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens when it is missing and does nothing when it already
        // exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed. Buttons and edit fields are TextViews too, so their
        // texts appear as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
