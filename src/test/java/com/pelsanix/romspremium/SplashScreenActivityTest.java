/*
 * Robolectric tests for the splash warning and the first-run import. They parse the bundled raw
 * index XML with Simple XML themselves, then compare its consoles, its rom count and one console's
 * roms with what the database holds after accepting. A second launch then shows that nothing is
 * imported again.
 */
package com.pelsanix.romspremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.activeandroid.query.Select;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.xml.model.XmlConsole;
import com.pelsanix.romscore.xml.model.XmlData;
import com.pelsanix.romscore.xml.model.XmlRom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void closeAppFinishesTheSplash() throws Exception {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // The warning dialog is up as soon as the splash has started.
        assertEquals(splash.getString(R.string.intro_warning_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Declining finishes the splash and starts nothing.
        AppDriver.clickButton(AlertDialog.BUTTON_NEGATIVE);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void okImportsTheCatalogueOnceThenOpensMainActivity() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.clickButton(AlertDialog.BUTTON_POSITIVE);

        // Parses the bundled index resource to get the expected data independently of the app's
        // import.
        XmlData xml = new Persister().read(XmlData.class,
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.index));
        List<String> xmlConsoles = new ArrayList<String>();
        int xmlRoms = 0;
        for (XmlConsole console : xml.getConsoles()) {
            xmlConsoles.add(console.getName());
            xmlRoms += console.getRoms().size();
        }
        // Compared as ordered lists, so the stored console order must match the order in the file.
        List<FreeConsole1> rows = new Select().from(FreeConsole1.class).execute();
        List<String> consoles = new ArrayList<String>();
        for (FreeConsole1 console : rows) {
            consoles.add(console.getName());
        }
        assertEquals(xmlConsoles, consoles);
        assertEquals(xmlRoms, new Select().from(FreeRom1.class).execute().size());

        FreeConsole1 nes = new Select().from(FreeConsole1.class).where("name = ?", "Nintendo").executeSingle();
        XmlConsole xmlNes = xml.getConsoles().get(xmlConsoles.indexOf("Nintendo"));
        List<String> roms = new ArrayList<String>();
        // Each stored rom must carry the file's name and URL and link back to its console.
        for (FreeRom1 rom : nes.roms()) {
            roms.add(rom.getName() + " " + rom.getUrl() + " " + rom.getConsole().getName());
        }
        List<String> xmlNesRoms = new ArrayList<String>();
        for (XmlRom rom : xmlNes.getRoms()) {
            xmlNesRoms.add(rom.getName() + " " + rom.getUrl() + " Nintendo");
        }
        assertEquals(xmlNesRoms, roms);
        assertEquals(xmlNes.getEmulatorUrl(), nes.getEmulatorUrl());

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog's maximum equals the number of consoles in the file.
        assertEquals(xmlConsoles.size(), progress.getMax());
        // By the time the click returns, the dialog is closed, the splash is finishing and the
        // main screen has been started.
        assertFalse(progress.isShowing());
        assertTrue(splash.isFinishing());
        assertTrue(AppDriver.startNext(splash) instanceof MainActivity);

        // A second start finds the consoles and imports nothing.
        ShadowDialog.reset();
        Activity again = AppDriver.launch();
        AppDriver.clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(consoles.size(), new Select().from(FreeConsole1.class).execute().size());
        assertEquals(xmlRoms, new Select().from(FreeRom1.class).execute().size());
        // With no new import, no progress dialog appears after the reset.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(AppDriver.startNext(again) instanceof MainActivity);
    }
}
