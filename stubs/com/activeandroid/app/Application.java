/*
 * Stand-in for ActiveAndroid's Application (the ORM is served by no registry here): the
 * Application class the manifest names, which opens the database.
 */
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
