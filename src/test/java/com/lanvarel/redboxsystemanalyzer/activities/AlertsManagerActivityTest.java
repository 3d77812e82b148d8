/*
 * Robolectric tests of the alert thresholds screen. They check it against the "alerts" preferences
 * file and the temperature unit stored in the default preferences. Each test sets the unit before
 * or between dialog openings, taps a row to open the value picker, then confirms or cancels. The
 * asserts check both the stored Celsius integer and the text shown on the row.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.lanvarel.redboxsystemanalyzer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertsManagerActivityTest {

    /**
     * Mode 0 is private mode. The asserts read the activity's stored alert settings straight from
     * this file.
     */
    private final SharedPreferences alerts =
            RuntimeEnvironment.getApplication().getSharedPreferences("alerts", 0);

    private static void chooseUnit(String unit) {
        // commit writes synchronously, so an activity set up after this call already sees the
        // chosen unit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_temperature_unit_key", unit).commit();
    }

    // Taps the CPU row and returns the picker's dialog
    private static Dialog openCpuPicker(AlertsManagerActivity activity) {
        activity.findViewById(R.id.cpu_alerts_layout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cpuSwitchStoresActiveAndShowsActive() {
        AlertsManagerActivity activity = Robolectric.setupActivity(AlertsManagerActivity.class);
        Switch cpu = activity.findViewById(R.id.cpu_alerts_switch);
        // The switch text follows the stored flag, which is off by default.
        assertEquals("Inactive", cpu.getText().toString());
        cpu.performClick();
        assertEquals(true, alerts.getBoolean("cpu_active", false));
        assertEquals("Active", cpu.getText().toString());
    }

    @Test
    public void fahrenheitRowPickerAndConfirm() {
        chooseUnit("fahrenheit");
        AlertsManagerActivity activity = Robolectric.setupActivity(AlertsManagerActivity.class);
        TextView cpuValue = activity.findViewById(R.id.cpu_alerts_value);
        // The default CPU threshold is 38 °C, and 38 × 1.8 + 32 = 100.4 °F.
        assertEquals("100.4 °F", cpuValue.getText().toString());
        assertEquals("85%", ((TextView) activity.findViewById(R.id.ram_alerts_value)).getText().toString());

        Dialog dialog = openCpuPicker(activity);
        NumberPicker picker = dialog.findViewById(R.id.alert_value_picker);
        // The picker holds whole numbers only, so 100.4 shows as 100.
        assertEquals(100, picker.getValue());
        assertEquals("°F", ((TextView) dialog.findViewById(R.id.alert_value_unit)).getText().toString());
        picker.setValue(104);
        dialog.findViewById(R.id.alert_value_confirm_button).performClick();
        // Lets any work that the confirm click posted to the main thread run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Converting 104 °F back gives (104 − 32) / 1.8 = 40, which is stored as an int.
        assertEquals(40, alerts.getInt("cpu_value", 0));
        assertEquals("104.0 °F", cpuValue.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelStoresNothing() {
        AlertsManagerActivity activity = Robolectric.setupActivity(AlertsManagerActivity.class);
        activity.findViewById(R.id.memory_alerts_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.alert_value_picker)).setValue(60);
        dialog.findViewById(R.id.alert_value_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // After a cancel the key must be absent, not merely unchanged.
        assertFalse(alerts.contains("ram_value"));
    }

    @Test
    public void confirmConvertsEachUnitBackToRoundedCelsius() {
        AlertsManagerActivity activity = Robolectric.setupActivity(AlertsManagerActivity.class);
        String[] units = {"celsius", "fahrenheit", "kelvin", "rankine"};
        // per unit: picker value at the default 38 °C, picked value, stored °C
        int[][] cases = {{38, 41, 41}, {100, 103, 39}, {311, 313, 40}, {560, 563, 40}}; // 39.44, 39.85, 39.63
        for (int i = 0; i < units.length; i++) {
            // Cleared each round so the picker starts from the 38 °C default rather than from the
            // previous round's value.
            alerts.edit().clear().commit();
            chooseUnit(units[i]);
            // The same activity is reused for every unit, so the dialog must read the unit when it
            // opens rather than when the activity was created.
            Dialog dialog = openCpuPicker(activity);
            NumberPicker picker = dialog.findViewById(R.id.alert_value_picker);
            // Kelvin default: 38 + 273.15 = 311.15, shown as 311. Rankine default: 311.15 × 1.8 =
            // 560.07, shown as 560.
            assertEquals(units[i], cases[i][0], picker.getValue());
            picker.setValue(cases[i][1]);
            dialog.findViewById(R.id.alert_value_confirm_button).performClick();
            // The stored value comes from (103 − 32) / 1.8, 313 − 273.15 and 563 / 1.8 − 273.15,
            // each rounded to the nearest int.
            assertEquals(units[i], cases[i][2], alerts.getInt("cpu_value", 0));
        }
    }
}
