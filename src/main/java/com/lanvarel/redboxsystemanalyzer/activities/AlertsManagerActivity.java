/*
 * Shows and edits four alerts (battery, CPU, RAM, storage) whose on/off states and thresholds live
 * in the "alerts" SharedPreferences file. onCreate shows a banner ad sized to the screen width,
 * restores each switch from its saved state, and fills the threshold labels. Only then does it
 * attach listener objects to the switches and rows. Each listener receives this activity, which
 * exposes prefs, the value views, updateValueLabels and showValuePicker, so prefs and the views
 * must be assigned first. showValuePicker converts stored Celsius thresholds into the user's
 * temperature unit for display and hands the picked value to DialogConfirmListener.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import app.util.AppSettings;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvarel.redboxsystemanalyzer.R;

import g4.e_2;
import g4.f;
import g4.g_2;

import handlers.BatteryAlertClickListener;
import handlers.BatteryAlertSwitchListener;
import handlers.CpuAlertClickListener;
import handlers.CpuAlertSwitchListener;
import handlers.DialogCancelListener;
import handlers.DialogConfirmListener;
import handlers.RamAlertSwitchListener;
import handlers.StorageAlertClickListener;
import handlers.StorageAlertSwitchListener;

import alerts.MemoryAlertClickListener;

public class AlertsManagerActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Handle to the "alerts" preference file, null until onCreate runs; updateValueLabels and
     * showValuePicker both read from it.
     */
    public SharedPreferences prefs;

    public g_2 adView;

    /**
     * Labels with the current threshold of each alert, assigned in onCreate and rewritten by
     * updateValueLabels.
     */
    public TextView batteryValueView, cpuValueView, ramValueView, storageValueView;

    /**
     * Metodo chiamato quando viene creata l'activity.
     *
     * @param savedInstanceState parametro che rappresenta lo stato dell'activity se è stata
     *                           interrotta
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_manager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Alerts Manager");
        }

        // Accedo alle SharedPreferences
        prefs = getSharedPreferences("alerts", MODE_PRIVATE);

        // The banner view is built in code and placed in its container before its size and request
        // are set.
        ViewGroup adContainer = findViewById(R.id.alerts_manager_ad_container);
        adView = new g_2(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.addView(adView);

        // Carico la richiesta dell'annuncio
        e_2 adRequest = new e_2(new e_2.a_2());

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Width in density-independent pixels: a screen 1080 pixels wide at density 2.75 gives
        // 392.7, which the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);

        // Mostro l'annuncio
        adView.a(adRequest);

        // Whole rows get the click listeners attached at the end of onCreate, separate from the
        // on/off switches inside them.
        LinearLayout batteryLayout = findViewById(R.id.battery_alerts_layout);
        LinearLayout cpuLayout = findViewById(R.id.cpu_alerts_layout);
        LinearLayout ramLayout = findViewById(R.id.memory_alerts_layout);
        LinearLayout storageLayout = findViewById(R.id.storage_alerts_layout);

        // Acquisisco gli switch per l'attivazione degli alerts
        Switch batteryAlertsSwitch = findViewById(R.id.battery_alerts_switch);
        Switch cpuAlertsSwitch = findViewById(R.id.cpu_alerts_switch);
        Switch ramAlertsSwitch = findViewById(R.id.ram_alerts_switch);
        Switch storageAlertsSwitch = findViewById(R.id.storage_alerts_switch);

        // Acquisico i TextView con le informazioni relative ai valori selezionati per gli alerts
        batteryValueView = findViewById(R.id.battery_alerts_value);
        cpuValueView = findViewById(R.id.cpu_alerts_value);
        ramValueView = findViewById(R.id.ram_alerts_value);
        storageValueView = findViewById(R.id.storage_alerts_value);

        // Imposto lo stato iniziale degli switch
        batteryAlertsSwitch.setChecked(prefs.getBoolean("battery_active", false));
        // Each alert counts as inactive when its key is missing, and the switch text follows the
        // checked state through statusLabel.
        batteryAlertsSwitch.setText(statusLabel(batteryAlertsSwitch.isChecked()));

        cpuAlertsSwitch.setChecked(prefs.getBoolean("cpu_active", false));
        cpuAlertsSwitch.setText(statusLabel(cpuAlertsSwitch.isChecked()));

        ramAlertsSwitch.setChecked(prefs.getBoolean("ram_active", false));
        ramAlertsSwitch.setText(statusLabel(ramAlertsSwitch.isChecked()));

        storageAlertsSwitch.setChecked(prefs.getBoolean("storage_active", false));
        storageAlertsSwitch.setText(statusLabel(storageAlertsSwitch.isChecked()));

        // Valorizzo le TextView con il valore rappresentato dall'alert corrispondente
        updateValueLabels();

        // Imposto il listener di cambiamento di stato degli switch
        batteryAlertsSwitch.setOnCheckedChangeListener(new BatteryAlertSwitchListener(this, batteryAlertsSwitch));
        // All listeners are attached after the setChecked calls above, so restoring saved states
        // does not fire them.
        cpuAlertsSwitch.setOnCheckedChangeListener(new CpuAlertSwitchListener(this, cpuAlertsSwitch));
        ramAlertsSwitch.setOnCheckedChangeListener(new RamAlertSwitchListener(this, ramAlertsSwitch));
        storageAlertsSwitch.setOnCheckedChangeListener(new StorageAlertSwitchListener(this, storageAlertsSwitch));

        // Imposto i listener per la gestione del click sui margini di valore
        batteryLayout.setOnClickListener(new BatteryAlertClickListener(this));
        cpuLayout.setOnClickListener(new CpuAlertClickListener(this));
        ramLayout.setOnClickListener(new MemoryAlertClickListener(this));
        storageLayout.setOnClickListener(new StorageAlertClickListener(this));
    }

    /**
     * Shared label text for switch states; being public and static, it is reachable from other
     * classes without an activity instance.
     */
    public static String statusLabel(boolean active) {
        return active ? "Active" : "Inactive";
    }

    /**
     * Rereads all four thresholds from prefs and redraws the labels, so it must run after prefs
     * and the value views are assigned. Missing keys fall back to 35 and 38 for the battery and
     * CPU temperatures (formatted through AppSettings) and to 85 and 10 for RAM and storage; for
     * example, no saved ram_value shows "85%".
     */
    public final void updateValueLabels() {
        batteryValueView.setText(
                AppSettings.formatTemperature(this, prefs.getInt("battery_value", 35)));
        cpuValueView.setText(
                AppSettings.formatTemperature(this, prefs.getInt("cpu_value", 38)));
        ramValueView.setText(prefs.getInt("ram_value", 85) + "%");
        storageValueView.setText(prefs.getInt("storage_value", 10) + "%");
    }

    /**
     * Mostra un dialog per la scelta del valore, salva la scelta nelle
     * SharedPreferences e aggiorna la TextView associata.
     *
     * @param key      chiave per le SharedPreferences
     * @param initial  valore predefinito del NumberPicker se non ne è stato salvato uno
     * @param min      valore minimo selezionabile
     * @param max      valore massimo selezionabile
     * @param isTemp   flag che indica se il valore è una temperatura
     */
    public final void showValuePicker(final String key, final int initial,
                                 final int min, final int max,
                                 final boolean isTemp) {

        Dialog dialog = new Dialog(this, R.style.Theme_AlertDialog_RedBox);
        dialog.setContentView(R.layout.dialog_select_value_layout);

        TextView valueUnit = dialog.findViewById(R.id.alert_value_unit);

        final NumberPicker picker = dialog.findViewById(R.id.alert_value_picker);

        // Read outside the picker branch because it is also passed to DialogConfirmListener along
        // with isTemp, so the picked value arrives together with the unit it was shown in.
        int temperatureUnit = AppSettings.temperatureUnit(getApplicationContext());

        // Without a picker in the layout the dialog still opens with its buttons, and the confirm
        // listener receives a null picker.
        if (picker != null) {
            // Recupero eventuale valore salvato
            int current = prefs.getInt(key, initial);
            // For temperatures, min, max and the stored value are treated as Celsius and converted
            // together, so the range and the selection stay in one unit.
            int adjMin = min;
            int adjMax = max;

            if (isTemp) {

                // Codes 1, 2 and 3 give Fahrenheit, Kelvin and Rankine, as the unit text each sets
                // shows; any other code leaves the values as Celsius and keeps the layout's unit
                // text.
                switch (temperatureUnit) {

                    case 1:
                        // Fahrenheit: 38 gives round(68.4 + 32) = round(100.4) = 100.
                        adjMin = Math.round(adjMin * 1.8f + 32);
                        adjMax = Math.round(adjMax * 1.8f + 32);
                        current = Math.round(current * 1.8f + 32);

                        valueUnit.setText("°F");
                        break;

                    case 2:
                        // Kelvin: 35 gives round(308.15) = 308, so the 0.15 is lost to rounding.
                        adjMin = Math.round(adjMin + 273.15f);
                        adjMax = Math.round(adjMax + 273.15f);
                        current = Math.round(current + 273.15f);

                        valueUnit.setText("K");
                        break;

                    case 3:
                        // Rankine is Fahrenheit counted from absolute zero: 38 gives round(1.8 ×
                        // 311.15) = round(560.07) = 560.
                        adjMin = Math.round(1.8f * (adjMin + 273.15f));
                        adjMax = Math.round(1.8f * (adjMax + 273.15f));
                        current = Math.round(1.8f * (current + 273.15f));

                        valueUnit.setText("°R");
                        break;
                }
            } else {
                // Values that are not temperatures are percentages and are shown unconverted.
                valueUnit.setText("%");
            }

            // NumberPicker keeps its value inside min..max, so the range is set before the saved
            // value, and a stored value outside the range ends up at the nearer bound.
            picker.setWrapSelectorWheel(false);
            picker.setMinValue(adjMin);
            picker.setMaxValue(adjMax);
            picker.setValue(current);
        }

        // Pulsanti
        Button cancelButton = dialog.findViewById(R.id.alert_value_cancel_button);
        Button confirmButton = dialog.findViewById(R.id.alert_value_confirm_button);

        // Both listeners receive the dialog. Confirm also receives this activity, the picker,
        // isTemp, the unit code and the preference key, which are its only inputs for saving the
        // choice.
        cancelButton.setOnClickListener(new DialogCancelListener(dialog));
        confirmButton.setOnClickListener(new DialogConfirmListener(this, picker, isTemp, temperatureUnit, key, dialog));

        dialog.show();
    }
}
