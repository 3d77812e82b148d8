/*
 * Click handler that starts the settings screen on top of the activity it holds, which it keeps
 * strongly for the listener's lifetime.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.Settings2Activity;

/**
 * Dashboard tile: opens Settings2Activity.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final Activity activity;

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is explicit, naming the target class directly.
        activity.startActivity(new Intent(activity, Settings2Activity.class));
    }
}
