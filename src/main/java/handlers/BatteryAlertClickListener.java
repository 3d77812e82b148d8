/*
 * Click handler for the battery alert level: each click hands the "battery_value" key, its default
 * and its bounds to the activity's showValuePicker.
 */
package handlers;

import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Opens the picker for the battery temperature alert level (°C, default 35, 25 to 60).
 */
public class BatteryAlertClickListener implements View.OnClickListener {
    public final AlertsManagerActivity activity;

    public BatteryAlertClickListener(AlertsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showValuePicker("battery_value", 35, 25, 60, true);
    }
}
