/*
 * Runs on a background thread because it sleeps. It polls the first_time flag that FirstRunTask
 * clears and moves to the UI thread only to switch screens.
 */
package ui;

import android.content.Intent;
import android.os.SystemClock;

import com.lanvarel.redboxsystemanalyzer.activities.IntroActivity;
import com.lanvarel.redboxsystemanalyzer.activities.MainMenuActivity;

/**
 * Keeps the launch screen for minDelayMs, and longer while the first-run setup goes on, up to
 * maxDelayMs; then opens the dashboard and closes the launch screen.
 */
public class BackgroundTask implements Runnable {
    public final IntroActivity activity;

    public BackgroundTask(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = SystemClock.uptimeMillis();
        SystemClock.sleep(activity.minDelayMs);
        // Elapsed time counts from before the minimum sleep. If minDelayMs were 1000 and
        // maxDelayMs 3000, polling would last at most about 2000 ms more, in 100 ms steps.
        while (activity.prefs.getBoolean("first_time", true)
                && SystemClock.uptimeMillis() - start < activity.maxDelayMs) {
            SystemClock.sleep(100);
        }
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, MainMenuActivity.class));
            activity.finish();
        });
    }
}
