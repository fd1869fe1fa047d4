/*
 * main hands this class to JUnit so that the Robolectric runner sets up the Android environment,
 * then prints each failure's stack trace to standard error and exits with 0 only when the run
 * passed.
 */
package com.pelsanix.romspremium;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: runs the app in Robolectric from its launcher, accepts
 * the warning as a user would, and prints the screen that the app then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launchAndAccept();
        System.out.println(screen.getTitle());
        // Each row is printed under the title, indented by two spaces, in the form name | info.
        for (String row : AppDriver.rows(screen)) {
            System.out.println("  " + row);
        }
    }
}
