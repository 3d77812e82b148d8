/*
 * Robolectric tests of the settings screen. One counts the rows the preference fragment shows and
 * checks that choosing kelvin as the temperature unit changes how the alerts screen prints the CPU
 * alert value. The other clicks two store preferences and checks the intents they start.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.lanvarel.redboxsystemanalyzer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Settings2ActivityTest {

    /**
     * Idles the main looper before the lookup, so work posted during setup has run; the fragment
     * sits in the R.id.settings container.
     */
    private static PreferenceFragmentCompat open(Settings2Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void listsEveryPreferenceAndTheUnitReachesTheAlertsScreen() {
        Settings2Activity activity = Robolectric.setupActivity(Settings2Activity.class);
        PreferenceFragmentCompat fragment = open(activity);
        assertEquals(10, fragment.getListView().getAdapter().getItemCount());

        ListPreference unit = fragment.findPreference(activity.getString(R.string.settings_temperature_unit_key));
        // Runs the preference's change listener first, as a user choice would, and stores the
        // value only if the listener accepts it; setValue alone would skip the listener.
        if (unit.callChangeListener("kelvin")) {
            unit.setValue("kelvin");
        }
        AlertsManagerActivity alerts = Robolectric.setupActivity(AlertsManagerActivity.class);
        // A new AlertsManagerActivity is built after the unit is stored, so the value it prints
        // shows which unit it read.
        assertEquals("311.2 K", ((TextView) alerts.findViewById(R.id.cpu_alerts_value)).getText().toString());
    }

    @Test
    public void storeLinksStartViewIntents() {
        Settings2Activity activity = Robolectric.setupActivity(Settings2Activity.class);
        PreferenceFragmentCompat fragment = open(activity);
        // The keys are literal strings, so a renamed preference makes findPreference return null
        // and the click throw; the key also labels each failing assertion.
        for (String key : new String[]{"settings_rate_app", "settings_other_app"}) {
            fragment.findPreference(key).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(key, Intent.ACTION_VIEW, started.getAction());
            assertEquals(key, "market", started.getData().getScheme());
        }
    }
}
