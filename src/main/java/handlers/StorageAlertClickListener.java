/*
 * Click handler for the free storage alert level: each click passes the "storage_value" key, its
 * default and its bounds to the activity's showValuePicker.
 */
package handlers;

import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Opens the picker for the free storage alert level (%, default 10, 1 to 50).
 */
public class StorageAlertClickListener implements View.OnClickListener {
    public final AlertsManagerActivity activity;

    public StorageAlertClickListener(AlertsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showValuePicker("storage_value", 10, 1, 50, false);
    }
}
