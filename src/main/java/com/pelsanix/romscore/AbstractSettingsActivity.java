/*
 * Builds the preference screen from the settings XML resource at creation; the stored values are
 * used outside this class.
 */
package com.pelsanix.romscore;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows res/xml/settings.xml; its "romsDir" preference is what DownloadUtil.getRomsDir reads.
 */
public abstract class AbstractSettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
