/*
 * Click handler for the alerts screen's RAM entry: each click asks the activity to open its value
 * picker for the "ram_value" setting.
 */
package alerts;

import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Opens the picker for the RAM usage alert level (%, default 85, 50 to 100).
 */
public class MemoryAlertClickListener implements View.OnClickListener {
    public final AlertsManagerActivity activity;

    public MemoryAlertClickListener(AlertsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is read or stored here; whatever happens to the picked value is up to
        // showValuePicker.
        activity.showValuePicker("ram_value", 85, 50, 100, false);
    }
}
