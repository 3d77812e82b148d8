/*
 * Preference click handler that starts a view intent for the store's search of one publisher's
 * apps, from the fragment it was built with.
 */
package links;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/**
 * Opens the store's list of the maker's other apps.
 */
public class OtherAppClickListener implements Preference.OnPreferenceClickListener {
    public final Fragment fragment;

    public OtherAppClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Lanvarel")));
        // Returning true tells the preference that the click was handled.
        return true;
    }
}
