/*
 * Click handler for the CPU alert level: each click passes the "cpu_value" key, its default and
 * its bounds to the activity's showValuePicker.
 */
package handlers;

import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Opens the picker for the CPU temperature alert level (°C, default 38, 30 to 90).
 */
public class CpuAlertClickListener implements View.OnClickListener {
    public final AlertsManagerActivity activity;

    public CpuAlertClickListener(AlertsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showValuePicker("cpu_value", 38, 30, 90, true);
    }
}
