/*
 * Preference click handler that opens this app's own store page. The link is built from the
 * package name of the attached fragment's context.
 */
package ui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/**
 * Opens the app's own store page, where it can be rated.
 */
public class RateAppClickListener implements Preference.OnPreferenceClickListener {
    public final Fragment fragment;

    public RateAppClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // package name makes the store link point at this app.
        String packageName = fragment.requireContext().getPackageName();
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        return true;
    }
}
