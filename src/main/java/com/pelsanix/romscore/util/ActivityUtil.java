/*
 * Two package-manager lookups: one finds out whether a package exists by catching the not-found
 * exception, the other fetches the package's launch intent.
 */
package com.pelsanix.romscore.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ActivityUtil {

    /**
     * Whether the package manager knows the package, i.e. the app is installed.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // The returned info is discarded; reaching the next line only shows that the lookup
            // succeeded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The intent that starts the package's launcher activity, or null when it has none.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

}
