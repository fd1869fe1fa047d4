package com.pelsanix.romscore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class DownloadUtil {

    /**
     * Get the directory to store roms
     *
     * @param context - Context
     * @return a File with the directory on external storage
     */
    public static File getRomsDir(Context context) {
        // The folder name comes from the "romsDir" preference, default "Roms", under the external
        // storage root. This does not create the directory.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return new File(Environment.getExternalStorageDirectory(), sp.getString("romsDir", "Roms") + "/");
    }

}
