/*
 * Checked-change handler bound to one AlertsManagerActivity and the switch it labels; each change
 * writes the flag first, then relabels the switch.
 */
package handlers;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Turns the CPU temperature alert on or off: stores "cpu_active" in the "alerts" preferences and labels the switch.
 */
public class CpuAlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertsManagerActivity activity;
    public final Switch alertSwitch;

    public CpuAlertSwitchListener(AlertsManagerActivity activity, Switch alertSwitch) {
        this.activity = activity;
        this.alertSwitch = alertSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply changes the in-memory preferences at once and finishes the disk write in the
        // background, so later reads of prefs see the new state.
        activity.prefs.edit().putBoolean("cpu_active", isChecked).apply();
        alertSwitch.setText(AlertsManagerActivity.statusLabel(isChecked));
    }
}
