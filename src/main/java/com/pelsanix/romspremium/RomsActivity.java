/*
 * Rom search screen of this app. It returns its own class as the search activity, so another
 * search started from it opens RomsActivity again, with the same settings and rom screens.
 */
package com.pelsanix.romspremium;

import android.app.Activity;

import com.pelsanix.romscore.AbstractRomActivity;
import com.pelsanix.romscore.AbstractSearchActivity;

public class RomsActivity extends AbstractSearchActivity {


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
     * Returning this same class keeps follow-up searches on this screen.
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
