/*
 * Checked-change handler bound to one AlertsManagerActivity and the switch it labels; each change
 * writes the flag, then relabels the switch.
 */
package handlers;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Turns the battery temperature alert on or off: stores "battery_active" in the "alerts" preferences and labels the switch.
 */
public class BatteryAlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertsManagerActivity activity;
    public final Switch alertSwitch;

    public BatteryAlertSwitchListener(AlertsManagerActivity activity, Switch alertSwitch) {
        this.activity = activity;
        this.alertSwitch = alertSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads of prefs already see the new state.
        activity.prefs.edit().putBoolean("battery_active", isChecked).apply();
        alertSwitch.setText(AlertsManagerActivity.statusLabel(isChecked));
    }
}
