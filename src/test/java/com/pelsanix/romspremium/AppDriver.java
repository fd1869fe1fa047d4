/*
 * Test helper that starts activities the way the system would while keeping everything on the
 * calling thread: AsyncTasks are forced to run inline, and the main looper is drained after each
 * step. launch installs that executor, so tests go through it before any step that starts a task.
 * The other helpers chain screens by taking the intent an activity started last and building it
 * with Robolectric, and rows and row turn list items into strings that can be compared.
 */
package com.pelsanix.romspremium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app in Robolectric as a user does: from the launcher, through the warning, to the
 * screens that each screen starts. AsyncTasks run at once, so every step has finished on return.
 */
final class AppDriver {

    private AppDriver() {
    }

    /** Starts the launcher activity that the package manager names. */
    static Activity launch() throws Exception {
        // Runs every AsyncTask inline on the caller, so a download or import has finished by the
        // time the triggering click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent).get();
    }

    /** Starts the app, accepts the warning and returns the screen that the splash opens. */
    static Activity launchAndAccept() throws Exception {
        Activity splash = launch();
        // Accepts the warning dialog that the splash shows on start.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        return startNext(splash);
    }

    static void clickButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return AppDriver.<T>start(next).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The intent must name an explicit component; loading the class from that name lets any
        // screen be built without knowing its type in advance.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Drains posted work, so that lists and dialogs set up after resume are in place before
        // the caller looks at them.
        idle();
        return controller;
    }

    /** Installs an app whose activity takes the filter's intents, as a host app on a device. */
    static void installActivity(String packageName, IntentFilter filter) {
        // The component gets a fixed .Main class name inside the given package.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, filter);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a search screen's list shows, each as "name | info". */
    static List<String> rows(Activity search) {
        ListView list = search.findViewById(R.id.searchActivityResultList);
        List<String> rows = new ArrayList<String>();
        // A missing adapter gives an empty list rather than an error; getView gets no convertView,
        // so each row is inflated fresh.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(row(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static String row(View row) {
        TextView name = row.findViewById(R.id.consoleListItemTextView);
        // Console rows and rom rows keep the name in different text views; the console one is
        // tried first.
        if (name == null) {
            name = row.findViewById(R.id.listItemTextView);
        }
        TextView info = row.findViewById(R.id.rowListItemInfoText);
        return name.getText() + " | " + info.getText();
    }
}
