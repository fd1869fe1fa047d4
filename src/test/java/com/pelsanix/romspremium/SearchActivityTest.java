/*
 * Robolectric tests for the search screens: the console list shown after the warning, typed and
 * voice searches that each open a new result screen, a console's rom list whose installed state
 * comes from files in storage, and the adapter that mixes console and rom rows. openConsole and
 * touch are shared with the rom screen tests. openConsole also checks that the started intent
 * carries the tapped console's id, looked up in the same name order the list uses.
 */
package com.pelsanix.romspremium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.pelsanix.romscore.AbstractSearchActivity;
import com.pelsanix.romscore.adapter.RomsModeltemAdapter;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.model.RomsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void mainActivityListsEveryConsoleByName() throws Exception {
        Activity main = AppDriver.launchAndAccept();

        // Consoles appear in name order, each labelled view roms.
        assertEquals(Arrays.asList("Atari 2600 | View roms", "Game Boy | View roms",
                "Nintendo | View roms", "Super Nintendo | View roms"), AppDriver.rows(main));
        ListView list = main.findViewById(R.id.searchActivityResultList);
        // The row icon is a generated letter bitmap, so its width must match the dimension
        // resource.
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.consoleListItemConsoleIcon);
        Bitmap letter = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.letter_bitmap_width), letter.getWidth());
        // The progress bar is hidden once loading has finished.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.activitySearchProgressBar).getVisibility());
    }

    @Test
    public void typedTextSearchesInANewScreenAndEmptyTextIsIgnored() throws Exception {
        Activity main = AppDriver.launchAndAccept();

        // Upper-case input still matches, so the search ignores case, and the results open in a
        // new MainActivity screen.
        Activity found = type(main, "NINTENDO");
        assertTrue(found instanceof MainActivity);
        assertEquals(Arrays.asList("Nintendo | View roms", "Super Nintendo | View roms"), AppDriver.rows(found));

        // A query with no match shows the no-results view instead of rows.
        Activity none = type(main, "zzz");
        assertTrue(AppDriver.rows(none).isEmpty());
        assertEquals(View.VISIBLE, none.findViewById(R.id.activitySearchNoResults).getVisibility());

        // Empty text starts no activity.
        clickType(main, "");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void voiceSearchNeedsARecognizerAndSearchesEveryPhraseWithinTheConsole() throws Exception {
        Activity main = AppDriver.launchAndAccept();
        // The talk button stays disabled while no activity handles speech recognition.
        assertFalse(main.findViewById(R.id.activitySearchTalkButton).isEnabled());

        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a speech handler before the console screen opens lets that screen's talk
        // button be enabled.
        AppDriver.installActivity("com.example.speech", speech);
        RomsActivity nintendo = openConsole(main, 2).get();

        assertTrue(nintendo.findViewById(R.id.activitySearchTalkButton).performClick());
        // The talk button asks for a result with the recognition action.
        Intent asked = shadowOf(nintendo).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        // Star Harbor is a Super Nintendo rom.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("blue", "star")));
        // Each heard phrase is searched within the open console only, so only that console's roms
        // matching either word are listed.
        shadowOf(nintendo).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals(Arrays.asList("Blue Meadow | Download now", "Star Pilot | Download now"),
                AppDriver.rows(AppDriver.startNext(nintendo)));
    }

    @Test
    public void tappingAConsoleListsItsRomsWithTheirState() throws Exception {
        Activity main = AppDriver.launchAndAccept();
        ActivityController<RomsActivity> roms = openConsole(main, 2);

        assertEquals(Arrays.asList("Blue Meadow | Download now", "Castle Run | Download now",
                "Star Pilot | Download now"), AppDriver.rows(roms.get()));

        // An empty file at the rom's destination is enough for the row to read installed once the
        // list refreshes.
        touch("Roms/Nintendo/Castle Run.nes");
        roms.pause().resume();
        AppDriver.idle();
        assertEquals("Castle Run | Installed", AppDriver.rows(roms.get()).get(1));
    }

    @Test
    public void romModeWithoutAConsoleCloses() throws Exception {
        // Rom mode with no console id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RomsActivity.class)
                .putExtra(AbstractSearchActivity.SEARCH_MODE, AbstractSearchActivity.MODE_ROMS);

        // Created only: Android skips onResume for an activity that finishes in onCreate.
        assertTrue(Robolectric.buildActivity(RomsActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void mixedAdapterDrawsConsolesAndRoms() throws Exception {
        Activity main = AppDriver.launchAndAccept();
        // The console is taken from the rom's own relation, so both rows belong together.
        FreeRom1 rom = new Select().from(FreeRom1.class).where("name = ?", "Tiny Tanks").executeSingle();

        // Built directly, outside any screen, so that one adapter handles both model types in a
        // single array.
        RomsModeltemAdapter adapter = new RomsModeltemAdapter(main, R.layout.list_item,
                new RomsModel[] {rom.getConsole(), rom});

        assertArrayEquals(new String[] {"Game Boy | View roms", "Tiny Tanks | Download now"},
                new String[] {AppDriver.row(adapter.getView(0, null, null)), AppDriver.row(adapter.getView(1, null, null))});
        // The installed check happens in getView, so the next call shows the new file without a
        // refresh.
        touch("Roms/Game Boy/Tiny Tanks.gb");
        assertEquals("Tiny Tanks | Installed", AppDriver.row(adapter.getView(1, null, null)));
    }

    /** Taps the console row at the position and opens the screen it starts. */
    static ActivityController<RomsActivity> openConsole(Activity main, int position) throws Exception {
        ListView list = main.findViewById(R.id.searchActivityResultList);
        // The item click only records the started intent; it is read back here and built below.
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Uses the same name order as the list, so the position picks the matching record.
        FreeConsole1 console = new Select().from(FreeConsole1.class).orderBy("name ASC").<FreeConsole1>execute().get(position);
        assertEquals(console.getId().longValue(), intent.getLongExtra(AbstractSearchActivity.PARAM_ID_CONSOLE, 0));
        return AppDriver.start(intent);
    }

    private static Activity type(Activity search, String text) throws Exception {
        clickType(search, text);
        // Typing starts a new screen, which is built here as the system would build it.
        return AppDriver.startNext(search);
    }

    private static void clickType(Activity search, String text) {
        search.findViewById(R.id.activitySearchTypeButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        AppDriver.clickButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** Makes an empty file under the external storage root. */
    static void touch(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Both calls must succeed, and mkdirs returns false when the folder already exists, so
        // each path used here needs a folder that does not exist yet.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
    }
}
