/*
 * Ties the shared console search screen to this app's concrete activities. It returns
 * SettingsActivity for settings, RomsActivity for rom searches and RomActivity for showing a
 * single rom.
 */
package com.pelsanix.romspremium;

import android.app.Activity;

import com.pelsanix.romscore.AbstractConsoleSearchActivity;
import com.pelsanix.romscore.AbstractRomActivity;

public class MainActivity extends AbstractConsoleSearchActivity {

    /**
     * Gets the SettingsActivity class
     *
     * @return the settings activity class
     */
    @Override
    public Class<? extends Activity> getSettingsActivityClass() {
        return SettingsActivity.class;
    }

    /**
     * Searches started from the console list open RomsActivity rather than SearchActivity.
     */
    @Override
    public Class<? extends Activity> getRomsSearchActivity() {
        return RomsActivity.class;
    }

    @Override
    public Class<? extends AbstractRomActivity> getRomActivityClass() {
        return RomActivity.class;
    }

}
