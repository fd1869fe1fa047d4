/*
 * General search screen of this app. Searches from it reopen SearchActivity, it links to the
 * shared settings and rom screens, and it also exposes RomsActivity as its roms screen.
 */
package com.pelsanix.romspremium;

import android.app.Activity;

import com.pelsanix.romscore.AbstractRomActivity;
import com.pelsanix.romscore.AbstractSearchActivity;

public class SearchActivity extends AbstractSearchActivity {

    @Override
    public Class<? extends Activity> getSettingsActivityClass() {
        return SettingsActivity.class;
    }

    @Override
    public Class<? extends Activity> getRomsSearchActivity() {
        return SearchActivity.class;
    }

    /**
     * Points to RomsActivity, while getRomsSearchActivity returns this class itself.
     */
    public Class<? extends Activity> getRomsActivityClass() {
        return RomsActivity.class;
    }

    @Override
    public Class<? extends AbstractRomActivity> getRomActivityClass() {
        return RomActivity.class;
    }

}
