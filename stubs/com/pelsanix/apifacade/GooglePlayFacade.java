/*
 * Stand-in for the maker's own apifacade library (served by no registry): a small working
 * replacement that opens the store's pages with ACTION_VIEW, as the app's own links do.
 */
package com.pelsanix.apifacade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class GooglePlayFacade {

    private GooglePlayFacade() {
    }

    public static void openGooglePlayDeveloperHome(Activity activity, String developer) {
        open(activity, "https://play.google.com/store/apps/developer?id=" + developer);
    }

    public static void openGooglePlayAppHome(Activity activity, String packageName) {
        open(activity, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
