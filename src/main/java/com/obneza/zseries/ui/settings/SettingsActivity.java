/*
 * Hosts a preference screen in the content frame. Its values are stored under a shared preferences
 * name equal to the app name.
 */
package com.obneza.zseries.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;

/**
 * The member's settings, kept in the preferences file that Preferences reads.
 */
public class SettingsActivity extends MenuDrawerActivity {

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added only on a first start. After recreation the fragment manager restores the existing
        // fragment, so no duplicate is stacked.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The name must be set before addPreferencesFromResource so that the preferences read
            // and write that file.
            getPreferenceManager().setSharedPreferencesName(getString(R.string.app_name));
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
