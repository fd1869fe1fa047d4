/*
 * Splash screen whose only app-specific choice is to name MainActivity as the next activity.
 */
package com.pelsanix.romspremium;

import android.app.Activity;

import com.pelsanix.romscore.AbstractSplashScreenActivity;

public class SplashScreenActivity extends AbstractSplashScreenActivity {

    @Override
    public Class<? extends Activity> getNextActivityClass() {
        return MainActivity.class;
    }


}
