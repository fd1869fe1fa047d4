/*
 * Robolectric tests for the rom screen and for the option menu on each row of a console's rom
 * list. A local HTTP server on the loopback interface returns fixed bytes for any path, and
 * openNintendo rewrites one test rom's stored URL to point at it before opening that console's
 * list; downloads then land under the emulated external storage. Options are picked through the
 * latest alert dialog and checked through the intent the application started next, and the server
 * is stopped after each test.
 */
package com.pelsanix.romspremium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.pelsanix.romscore.model.FreeRom1;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RomActivityTest {

    /**
     * Arbitrary bytes returned by the server; saved files are compared with them byte for byte.
     */
    private static final byte[] ROM = "NES\u001a rom bytes".getBytes(StandardCharsets.UTF_8);

    /**
     * Set by serve and by the retry test; stopServer checks for null because tests that never
     * serve leave it unset.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadNowSavesTheRomThenItReadsInstalled() throws Exception {
        // The path ends in .nes, which is where the saved file gets its extension.
        ActivityController<RomsActivity> roms = openNintendo(serve("/castle-run.nes"));

        // Row 1 is the test rom, since rows are sorted by name. The chosen option starts the rom
        // screen with MODE 1, so it downloads during creation, and with the inline executor the
        // file is complete when this returns.
        Activity romActivity = chooseOption(roms.get(), 1, 0);
        assertTrue(romActivity instanceof RomActivity);
        assertEquals(1, romActivity.getIntent().getIntExtra("MODE", 0));
        // The rom's name plus the URL's extension, under the default Roms folder and the console's
        // folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "Roms/Nintendo/Castle Run.nes");
        assertEquals(romActivity.getString(R.string.download_destination, saved.getPath()),
                ((TextView) romActivity.findViewById(R.id.activityRomDownloadDestination)).getText().toString());
        assertArrayEquals(ROM, Files.readAllBytes(saved.toPath()));

        // Pausing and resuming refreshes the list, so the row now finds the file and its first
        // option becomes play now.
        roms.pause().resume();
        AppDriver.idle();
        assertEquals("Castle Run | Installed", AppDriver.rows(roms.get()).get(1));
        assertEquals(roms.get().getString(R.string.play_now), optionItems(roms.get(), 1)[0]);
    }

    @Test
    public void aFailedDownloadSaysSoAndTryAgainRetries() throws Exception {
        // The URL is built while the server runs so that it carries a real port; the server is
        // then stopped so the first attempt cannot connect.
        String url = serve("/castle-run.nes");
        server.stop(0);
        ActivityController<RomsActivity> roms = openNintendo(url);
        tapRom(roms.get(), 1);
        Activity romActivity = AppDriver.startNext(roms.get());
        File saved = new File(Environment.getExternalStorageDirectory(), "Roms/Nintendo/Castle Run.nes");

        // The first attempt fails, so the retry dialog appears and the part file is deleted,
        // leaving nothing at the destination.
        romActivity.findViewById(R.id.romDownloadButton).performClick();
        AppDriver.idle();
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(romActivity.getString(R.string.could_not_download), shadowOf(failure).getMessage());
        assertFalse(saved.exists());

        // Binds a new server on the same port, because the rom's stored URL still names that port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()), 0);
        serveRom();
        // Try again starts a new download task, which now succeeds.
        AppDriver.clickButton(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(ROM, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void defaultEmulatorLaunchesTheInstalledAppElseItsPage() throws Exception {
        // No URL rewrite is needed: this test only looks at emulator options, which never
        // download.
        ActivityController<RomsActivity> roms = openNintendo(null);

        // With the emulator app absent, option 1 on row 0 views the emulator's page.
        Intent page = chooseOptionIntent(roms.get(), 0, 1);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/apps/details?id=com.example.nesemulator", page.getDataString());

        // Once a launcher activity exists for that package, the same option starts the app
        // instead.
        installApp("com.example.nesemulator");
        Intent launch = chooseOptionIntent(roms.get(), 0, 1);
        assertEquals("com.example.nesemulator", launch.getComponent().getPackageName());
    }

    @Test
    public void emulatorsLaunchesTheAppElseItsStorePageElseAToast() throws Exception {
        Activity main = AppDriver.launchAndAccept();
        // Atari 2600 has no emulator URL, so open default emulator goes to emulators.
        RomsActivity atari = SearchActivityTest.openConsole(main, 0).get();
        // Makes starting an activity fail when no installed activity can handle the intent, which
        // is what leads to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Option 1 falls through to the emulators path, and with nothing to handle the store page
        // it shows the not-installed toast.
        chooseOption(atari, 0, 1);
        assertEquals(atari.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("https");
        // An installed app that handles https views lets option 2 start the store page instead of
        // showing the toast.
        AppDriver.installActivity("com.example.store", store);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.emulators",
                chooseOptionIntent(atari, 0, 2).getDataString());

        installApp("com.example.emulators");
        // With the emulators app installed, option 1 launches it directly.
        assertEquals("com.example.emulators", chooseOptionIntent(atari, 0, 1).getComponent().getPackageName());
    }

    @Test
    public void moreAppsRateAndShareStartTheirIntents() throws Exception {
        ActivityController<RomsActivity> roms = openNintendo(null);

        // Options 3 and 4 view the developer's page and this app's own store page.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                chooseOptionIntent(roms.get(), 0, 3).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelsanix.romspremium",
                chooseOptionIntent(roms.get(), 0, 4).getDataString());
        // Option 5 wraps a send intent in a chooser; the shared text is read from the wrapped
        // intent.
        Intent chooser = chooseOptionIntent(roms.get(), 0, 5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(roms.get().getString(R.string.appShareDescription), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsRomsDirMovesTheNextDownload() throws Exception {
        Activity main = AppDriver.launchAndAccept();
        // The settings menu item starts the settings screen, which is then built so its preference
        // can be edited.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        PreferenceActivity settings = AppDriver.startNext(main);
        assertTrue(settings instanceof SettingsActivity);
        @SuppressWarnings("deprecation")
        EditTextPreference romsDir = (EditTextPreference) settings.findPreference("romsDir");
        assertEquals("Roms", romsDir.getText());
        // Setting the text stores the preference that the download path is built from, so the next
        // download goes under the new folder.
        romsDir.setText("Games");

        ActivityController<RomsActivity> roms = openNintendo(serve("/castle-run.nes"));
        chooseOption(roms.get(), 1, 0);
        File saved = new File(Environment.getExternalStorageDirectory(), "Games/Nintendo/Castle Run.nes");
        assertArrayEquals(ROM, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void menuOpensTheStorePages() throws Exception {
        Activity main = AppDriver.launchAndAccept();

        shadowOf(main).clickMenuItem(R.id.action_apps);
        // getNextStartedActivity also removes the intent it returns, so the second check sees only
        // the second menu item's intent.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
                shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_noel);
        Intent noel = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, noel.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.christmaswallpapers", noel.getDataString());
    }

    /** Serves the rom's bytes on 127.0.0.1 and returns the URL of the path. */
    private String serve(String path) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serveRom();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void serveRom() {
        // The root context matches every path, so any rom URL on this server gets the same bytes;
        // the declared length lets the client read to a clean end of stream.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, ROM.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(ROM);
            }
        });
        server.start();
    }

    /** Starts the app and opens the Nintendo roms; Castle Run's URL is set first when given. */
    private static ActivityController<RomsActivity> openNintendo(String castleRunUrl) throws Exception {
        Activity main = AppDriver.launchAndAccept();
        if (castleRunUrl != null) {
            // Looks up the seeded rom row and saves the new URL, so both the list and the rom
            // screen read it from the database.
            FreeRom1 rom = new Select().from(FreeRom1.class).where("name = ?", "Castle Run").executeSingle();
            rom.setUrl(castleRunUrl);
            rom.save();
        }
        // Position 2 in the console list, which is sorted by name.
        return SearchActivityTest.openConsole(main, 2);
    }

    private static void installApp(String packageName) {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        AppDriver.installActivity(packageName, launcher);
    }

    private static void tapRom(Activity roms, int position) {
        ListView list = roms.findViewById(R.id.searchActivityResultList);
        shadowOf(list).performItemClick(position);
    }

    /** Taps the row's status text and returns the options it offers. */
    private static CharSequence[] optionItems(Activity roms, int position) {
        ListView list = roms.findViewById(R.id.searchActivityResultList);
        // The info text takes its own click, which opens the options dialog instead of the row's
        // item click.
        list.getAdapter().getView(position, null, list).findViewById(R.id.rowListItemInfoText).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    private static Intent chooseOptionIntent(Activity roms, int position, int option) {
        // Every row's option dialog offers six choices.
        assertEquals(6, optionItems(roms, position).length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        AppDriver.idle();
        // Returns null when the choice started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity chooseOption(Activity roms, int position, int option) throws Exception {
        Intent intent = chooseOptionIntent(roms, position, option);
        // A null intent means nothing was started, for example when the option only showed a
        // toast.
        return intent == null ? null : AppDriver.start(intent).get();
    }
}
