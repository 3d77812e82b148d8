/*
 * Hosts a preference screen. onCreate places a SettingsFragment into the settings container and
 * sets the action bar title; the fragment inflates root_preferences and, when the entries exist,
 * attaches click listeners to the rate-app and other-app preferences.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lanvarel.redboxsystemanalyzer.R;

import links.OtherAppClickListener;
import ui.RateAppClickListener;

public class Settings2Activity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragTrans = fragmentManager.beginTransaction();
            fragTrans.replace(R.id.settings, new SettingsFragment());
            fragTrans.commit();
        }
        if (getSupportActionBar() != null) {

            String newValue = getString(R.string.title_activity_settings2);

            getSupportActionBar().setTitle(newValue);
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            Preference rateApp = findPreference("settings_rate_app");

            // findPreference returns null when no preference with that key is in the inflated
            // hierarchy; in that case no listener is set.
            if(rateApp != null) {

                rateApp.setOnPreferenceClickListener(new RateAppClickListener(this));

            }

            Preference otherApp = findPreference("settings_other_app");

            if(otherApp != null) {

                otherApp.setOnPreferenceClickListener(new OtherAppClickListener(this));

            }
        }
    }

}
