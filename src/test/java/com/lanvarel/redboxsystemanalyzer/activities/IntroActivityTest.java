/*
 * Launches the intro screen as the launcher would, with settings stored under the old keys in the
 * settings file. It then checks that the intro migrates them into the default preferences, creates
 * the notification channels, enqueues the unique monitor work, opens the main menu and finishes.
 * WorkManager must first be initialised through the startup provider, and the next screen is
 * polled for rather than expected at once.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launchMigratesOldSettingsSchedulesTheMonitorAndOpensTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the manifest's startup provider, which initialises WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanvarel.redboxsystemanalyzer.androidx-startup");
        // These are old-style values; each is expected back under a settings_*_key name in
        // converted form, for example Inactive as false and 1 hour as 60.
        app.getSharedPreferences("settings", 0).edit().putString("realtime", "Inactive")
                .putString("monitor_interval", "1 hour").putString("temperature_unit", "Kelvin (K)")
                .putString("illuminance_unit", "Foot-candle (fc)").commit();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        Intent next = null;
        // Polls for up to about 2 s (200 × 10 ms), idling the main looper on each pass.
        for (int i = 0; next == null && i < 200; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(intro).getNextStartedActivity();
        }
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getBoolean("settings_realtime_key", true));
        assertEquals("60", prefs.getString("settings_monitor_interval_key", null));
        assertEquals("kelvin", prefs.getString("settings_temperature_unit_key", null));
        assertEquals("foot_candle", prefs.getString("settings_illuminance_unit_key", null));
        assertEquals("2.0.2", prefs.getString("settings_app_version_key", null));
        SharedPreferences old = app.getSharedPreferences("settings", 0);
        // Holds only if the old keys were removed and first_time is now stored as false.
        assertFalse(old.contains("temperature_unit") || old.getBoolean("first_time", true));
        assertEquals(4, app.getSystemService(NotificationManager.class).getNotificationChannels().size());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("monitor").get().size());
    }
}
