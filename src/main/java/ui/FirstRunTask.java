/*
 * Clears the first_time preference so that BackgroundTask's wait loop can end early. A false
 * firstTime leaves the preference untouched.
 */
package ui;

import com.lanvarel.redboxsystemanalyzer.activities.IntroActivity;

/**
 * Marks the first run as done, on the first launch.
 */
public class FirstRunTask implements Runnable {
    public final IntroActivity activity;
    public final boolean firstTime;

    public FirstRunTask(IntroActivity activity, boolean firstTime) {
        this.activity = activity;
        this.firstTime = firstTime;
    }

    @Override
    public void run() {
        if (firstTime) {
            // apply changes the in-memory value at once and writes to disk later, so a poller sees
            // false straight away.
            activity.prefs.edit().putBoolean("first_time", false).apply();
        }
    }
}
