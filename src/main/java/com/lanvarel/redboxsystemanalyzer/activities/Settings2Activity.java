package com.lanvarel.redboxsystemanalyzer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.a0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.lanvarel.redboxsystemanalyzer.R;

import g.h_2;
import g.i0_2;

import links.OtherAppClickListener;
import ui.RateAppClickListener;

/**
 * Hosts SettingsFragment in R.id.settings and sets the action bar title.
 */
public class Settings2Activity extends h_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // Only on first creation. After recreation, the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            a0_2 fragmentManager = p();
            androidx.fragment.app.a_2 fragTrans = new androidx.fragment.app.a_2(fragmentManager);
            fragTrans.d(R.id.settings, new SettingsFragment());
            fragTrans.f();
        }
        if (t() != null) {

            String newValue = getString(R.string.title_activity_settings2);

            ((i0_2) t()).e.setTitle(newValue);
        }
    }

    public static class SettingsFragment extends androidx.preference.b_2 {
        @Override
        public final void Z(String rootKey) {
            androidx.preference.e_2 preferenceManager = this.l0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = n();
            // e stays true only while the inflated hierarchy is attached. Afterwards, editor d is
            // applied once if present.
            preferenceManager.e = true;
            d1.f inflater = new d1.f(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            Preference inflate;
            try {
                inflate = inflater.c(xml);
            } finally {
                // The parser is closed even when inflation throws.
                xml.close();
            }
            PreferenceScreen rootScreen = (PreferenceScreen) inflate;
            Preference selected = rootScreen;
            selected.m(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            boolean changed = false;
            preferenceManager.e = false;
            if (rootKey != null) {
                selected = rootScreen.A(rootKey);
                // rootKey must name a PreferenceScreen, otherwise an IllegalArgumentException is
                // thrown.
                if (!(selected instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) selected;
            androidx.preference.e_2 currentManager = this.l0;
            PreferenceGroup previousScreen = currentManager.g;
            // Setting the same screen again changes nothing. A replaced screen gets p() called
            // before the swap.
            if (preferenceScreen != previousScreen) {
                if (previousScreen != null) {
                    previousScreen.p();
                }
                currentManager.g = preferenceScreen;
                changed = true;
            }
            if (changed && preferenceScreen != null) {
                this.n0 = true;
                if (this.o0) {
                    Handler handler = this.q0;
                    // Message 1 is posted only while o0 is set and none is queued yet, so repeated
                    // calls never queue duplicates.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // The lookups run after the screen is set, so a key absent from the shown screen
            // simply gets no listener.
            Preference rateApp = b("settings_rate_app");

            if(rateApp != null) {

                rateApp.w = new RateAppClickListener(this);

            }

            Preference otherApp = b("settings_other_app");

            if(otherApp != null) {

                otherApp.w = new OtherAppClickListener(this);

            }
        }
    }

}
