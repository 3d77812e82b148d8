/*
 * Click handler that starts the alerts manager screen on top of the activity it holds. It keeps a
 * strong reference to that activity for as long as the listener lives.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Dashboard tile: opens AlertsManagerActivity.
 */
public class AlertManagerClickListener implements View.OnClickListener {
    public final Activity activity;

    public AlertManagerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is explicit, so no intent filter is involved.
        activity.startActivity(new Intent(activity, AlertsManagerActivity.class));
    }
}
