package ui;

import androidx.preference.PreferenceManager;

import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.activities.IntroActivity;

/**
 * On the first launch, stores the settings' default values and marks the first run as done.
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
            PreferenceManager.setDefaultValues(activity, R.xml.root_preferences, false);
            activity.prefs.edit().putBoolean("first_time", false).apply();
        }
    }
}
