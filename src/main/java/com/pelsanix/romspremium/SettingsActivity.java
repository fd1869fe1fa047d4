package com.pelsanix.romspremium;

import com.pelsanix.romscore.AbstractSettingsActivity;

/**
 * This is the class that represents the settings activity (options)
 */
public class SettingsActivity extends AbstractSettingsActivity {



}
