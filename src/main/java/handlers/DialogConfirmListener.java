/*
 * The conversion runs before the write, so the preferences always hold °C whatever unit the picker
 * shows; non-temperature values such as percentages are stored unchanged.
 */
package handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.lanvarel.redboxsystemanalyzer.activities.AlertsManagerActivity;

/**
 * Stores the picked alert level under its key, a temperature converted back from the shown unit
 * (0 Celsius, 1 Fahrenheit, 2 Kelvin, 3 Rankine) to whole °C, then refreshes the labels and closes.
 */
public class DialogConfirmListener implements View.OnClickListener {
    public final AlertsManagerActivity activity;
    public final NumberPicker picker;
    public final boolean isTemp;
    public final int unit;
    public final String key;
    public final Dialog dialog;

    public DialogConfirmListener(AlertsManagerActivity activity, NumberPicker picker, boolean isTemp,
                                 int unit, String key, Dialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.isTemp = isTemp;
        this.unit = unit;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int value = picker.getValue();
        if (isTemp) {
            switch (unit) {
                case 1:
                    // Math.round gives whole degrees. Examples: 100 °F gives 38 (37.8), 300 K
                    // gives 27 (26.85) and 560 °R gives 38 (37.96); unit 0, or any other value,
                    // leaves the number as picked.
                    value = Math.round((value - 32) / 1.8f);
                    break;
                case 2:
                    value = Math.round(value - 273.15f);
                    break;
                case 3:
                    value = Math.round(value / 1.8f - 273.15f);
                    break;
            }
        }
        // apply changes the in-memory preferences at once, so any read of prefs that follows
        // already sees the new value; the disk write finishes in the background.
        activity.prefs.edit().putInt(key, value).apply();
        activity.updateValueLabels();
        dialog.dismiss();
    }
}
