/*
 * Robolectric tests of the splash and main screens on a freshly installed app. They cover the
 * first launch copying the map tables and database into the data dir and saving the default feed
 * links, the explorer falling back to the in-app Chooser, and opening picked EPUB files. They also
 * cover creating a new text file with and without an SD card, and choosing the reading mode from
 * the options menu. The feed list file is read and written here in the same serialized form
 * SubscriptionList uses.
 */
package cdac.lts.mtts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

	/**
	 * The four links the first launch saves, in this order.
	 */
	static final List<String> DEFAULT_LINKS = Arrays.asList("www.mathrubhumi.com/index.php", "www.mathrubhumi.com/sports/",
			"www.metrovaartha.com/RSS/SectionRssfeed.aspx?Id=143&Main=141",
			"www.metrovaartha.com/RSS/SectionRssfeed.aspx?Id=144&Main=141");

	@SuppressWarnings("unchecked")
	static List<String> savedLinks() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ObjectInputStream in = new ObjectInputStream(app.openFileInput("subscriptionlist.dat"));
		List<String> links = (List<String>) in.readObject();
		in.close();
		return links;
	}

	/**
	 * Writes a list in the same form, to set up a saved feed list before the main screen starts.
	 */
	static void saveLinks(ArrayList<String> links) throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("subscriptionlist.dat", Context.MODE_PRIVATE));
		out.writeObject(links);
		out.close();
	}

	@Test
	public void splashStartsTheMainScreenWithItsThreeButtons() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent next = null;
		// Polls up to 100 times at 100 ms, about 10 s, for the splash screen to start the next
		// screen.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			idle();
			next = nextStarted(splash);
		}
		assertEquals(MTTSActivity.class.getName(), next.getComponent().getClassName());
		MTTSActivity main = Robolectric.buildActivity(MTTSActivity.class, next).setup().get();
		assertEquals("Explorer", ((Button) main.findViewById(R.id.button_explorer)).getText().toString());
		assertEquals("New File", ((Button) main.findViewById(R.id.button_create_new_file)).getText().toString());
		assertEquals("My Feeds", ((Button) main.findViewById(R.id.button_myfeeds)).getText().toString());
	}

	@Test
	public void firstLaunchCopiesTheTablesAndWritesTheDefaultFeeds() throws Exception {
		MTTSActivity main = startMainScreen();
		String[] raws = { "mlw_to_unicode", "unicode_to_mlw", "mlw_to_iscii" };
		for (String raw : raws) {
			// Each raw table must be copied byte for byte to a file of the same name ending in
			// .map in the data dir.
			InputStream in = main.getResources().openRawResource(main.getResources().getIdentifier(raw, "raw", "cdac.lts.mtts"));
			assertArrayEquals(raw, in.readAllBytes(), Files.readAllBytes(new File(dataDir(), raw + ".map").toPath()));
		}
		// The raw database resource lands as database.bin.
		byte[] database = main.getResources().openRawResource(R.raw.database).readAllBytes();
		byte[] copied = Files.readAllBytes(new File(dataDir(), "database.bin").toPath());
		assertArrayEquals(database, copied);
		assertEquals(DEFAULT_LINKS, savedLinks());
	}

	@Test
	public void anExistingTableStaysAndAnEmptyFeedListGetsTheDefaults() throws Exception {
		// A table already on disk must survive the launch unchanged, while an empty saved list
		// still gets the defaults.
		writeFile(new File(dataDir(), "mlw_to_iscii.map"), "I\tx\n");
		saveLinks(new ArrayList<String>());
		startMainScreen();
		assertEquals("I\tx\n", readFile(new File(dataDir(), "mlw_to_iscii.map")));
		assertEquals(DEFAULT_LINKS, savedLinks());
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Casts every entry, which suits the Chooser's list of names since it holds only
			// strings.
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	static void clickRow(ListView list, String row) {
		// Makes child views so getChildAt finds the row. A row not listed gives position -1.
		shadowOf(list).populateItems();
		int position = rows(list).indexOf(row);
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void explorerWithoutAFileManagerBrowsesTheSdCardInTheChooser() throws Exception {
		new File(sdCard(), "books").mkdirs();
		writeFile(new File(sdCard(), "books/inner.txt"), "");
		writeFile(new File(sdCard(), "notes.txt"), "");
		writeFile(new File(sdCard(), "old.txt"), "");
		writeFile(new File(sdCard(), "book.epub"), "");
		writeFile(new File(sdCard(), "picture.png"), "");
		// With activity checking on, no file manager answers the explorer's intent, so it starts
		// Chooser for a result instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MTTSActivity main = startMainScreen();
		main.findViewById(R.id.button_explorer).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Chooser.class.getName(), pick.getComponent().getClassName());

		Chooser chooser = Robolectric.buildActivity(Chooser.class, pick).setup().get();
		ListView list = chooser.getListView();
		// BACK leads the list. Folders and .txt and .epub files are listed, but a .png is not.
		assertEquals("BACK", rows(list).get(0));
		assertTrue(rows(list).containsAll(Arrays.asList("books", "notes.txt", "old.txt", "book.epub")));
		assertFalse(rows(list).contains("picture.png"));
		clickRow(list, "books");
		assertEquals(Arrays.asList("BACK", "inner.txt"), rows(list));
		// BACK returns to the SD card root.
		clickRow(list, "BACK");
		assertTrue(rows(list).contains("notes.txt"));

		shadowOf(list).populateItems();
		int old = rows(list).indexOf("old.txt");
		// A long press asks to delete. Confirming removes the file from the card and the row from
		// the list.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(old), old, old);
		idle();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(sdCard(), "old.txt").exists());
		assertFalse(rows(list).contains("old.txt"));

		clickRow(list, "notes.txt");
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// Hands the chooser's result to the main screen, which opens the editor on the absolute
		// path.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		Intent editor = nextStarted(main);
		assertEquals(MalayalamnotepadActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(new File(sdCard(), "notes.txt").getAbsolutePath(), editor.getStringExtra("Pathtofilefromfilebrowser"));
	}

	@Test
	public void aPickedEpubOpensTheViewerAndOtherFilesNothing() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MTTSActivity main = startMainScreen();
		main.findViewById(R.id.button_explorer).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		// The .EPUB extension matches regardless of case and starts the viewer with the path
		// extra.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/Book.EPUB")));
		Intent viewer = nextStarted(main);
		assertEquals("com.dteviot.epubviewer.EpubMainActivity", viewer.getComponent().getClassName());
		assertEquals("/sdcard/Book.EPUB", viewer.getStringExtra("Pathtofilefromfilebrowser"));
		// For a .png and for a name with no extension, the next screen started is the Chooser
		// rather than the editor or the viewer.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/picture.png")));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/README")));
		assertEquals(Chooser.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	static void newFile(MTTSActivity main, String name) {
		main.findViewById(R.id.button_create_new_file).performClick();
		// Idling lets the file name dialog show before its field is looked up.
		idle();
		((EditText) latestDialog().findViewById(R.id.alert_dialog_edittext_filename)).setText(name);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void newFileIsCreatedOnTheSdCardAndOpensInTheEditor() {
		MTTSActivity main = startMainScreen();
		newFile(main, "notes");
		// The typed name gets .txt added and lands in the SD card root.
		File created = new File(sdCard(), "notes.txt");
		assertTrue(created.exists());
		Intent editor = nextStarted(main);
		assertEquals(MalayalamnotepadActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(created.getAbsolutePath(), new File(editor.getStringExtra("Pathtofilefromfilebrowser")).getAbsolutePath());
	}

	@Test
	public void newFileWithoutAnSdCardOnlyToasts() {
		// An unmounted card must stop the creation with a toast, leaving no file and no editor.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MTTSActivity main = startMainScreen();
		newFile(main, "notes");
		assertEquals("SDCARD not found or not writable !", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(main));
		assertFalse(new File(sdCard(), "notes.txt").exists());
	}

	@Test
	public void readingModeIsChosenInTheOptionsMenu() {
		MTTSActivity main = startMainScreen();
		shadowOf(main).clickMenuItem(R.id.menu_options);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		// readingMode is static, so it outlives the screen. Item 0 sets line by line reading and
		// item 1 paragraph reading.
		assertTrue(MTTSActivity.readingMode);
		assertEquals("Line by Line", ShadowToast.getTextOfLatestToast());
		shadowOf(main).clickMenuItem(R.id.menu_options);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(MTTSActivity.readingMode);
		assertEquals("Para by para", ShadowToast.getTextOfLatestToast());
	}
}
