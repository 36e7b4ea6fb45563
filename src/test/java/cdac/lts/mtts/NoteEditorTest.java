/*
 * Robolectric tests that drive MalayalamnotepadActivity only through its views, menu items,
 * dialogs and intents, then read back the note's EditText, toasts, dialogs and the files on disk.
 * The editor shows text in a glyph encoding, so the note is compared with glyph strings such as
 * GLYPHS, while saved files and sent messages are compared with Unicode such as UNICODE. Files are
 * written under sdCard() before each editor is opened, and several tests open a second editor on
 * the same path to check what outlives an activity. The static helpers reduce each test to a
 * sequence of key presses and the text expected from it. Contacts answers the phone lookups that
 * the SMS test triggers.
 */
package cdac.lts.mtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest extends AppTestSupport {

	/** Consonants, vowel signs (pre-base േ, split ൊ), chillus, a virama conjunct and a ra sign. */
	static final String UNICODE = "കേരളം നല്ല നാട്. അവൻ പൊതു പ്രവർത്തകൻ.";
	/**
	 * The text of UNICODE in the editor's glyph encoding; the first test requires exactly this in
	 * the note after opening UNICODE, and the save test requires the reverse mapping to give
	 * UNICODE back.
	 */
	static final String GLYPHS = "tIcfw \\eve \\mSv. Ah\u00b3 s]mXp {]h\u00c0XvXI\u00b3.";

	/**
	 * The view is looked up on every call rather than cached, so the helper works for any activity
	 * instance, including a second editor opened on the same file.
	 */
	static EditText note(MalayalamnotepadActivity editor) {
		return (EditText) editor.findViewById(R.id.malayalamnote);
	}

	/**
	 * Clicks happen in argument order, and the order matters: sign keys rearrange glyphs around
	 * what was typed just before them.
	 */
	static void press(MalayalamnotepadActivity editor, int... keys) {
		for (int key : keys) {
			editor.findViewById(key).performClick();
		}
	}

	static void touch(View view) {
		// Only an ACTION_DOWN at (1,1) is dispatched, with no ACTION_UP; the keyboard tests rely
		// on that single down event being enough to bring the keyboard up.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * All three conditions must hold, so a layout that is only half switched fails the check.
	 */
	static boolean keyboardShown(MalayalamnotepadActivity editor) {
		return editor.findViewById(R.id.xKeyBoard).getVisibility() == View.VISIBLE
				&& editor.findViewById(R.id.xK1).getVisibility() == View.VISIBLE
				&& editor.findViewById(R.id.LinearLayout1).getVisibility() == View.GONE;
	}

	@Test
	public void aUnicodeFileOpensInGlyphEncodingUnderItsName() throws Exception {
		File file = writeFile(new File(sdCard(), "kerala.txt"), UNICODE);
		MalayalamnotepadActivity editor = openEditor(file.getAbsolutePath());
		// Opening by path sets the title to the bare file name with no directory, and the note
		// holds the glyph conversion rather than the raw Unicode.
		assertEquals("kerala.txt", editor.getTitle().toString());
		assertEquals(GLYPHS, note(editor).getText().toString());

		// The same file reached through an ACTION_VIEW intent with a file Uri, aimed explicitly at
		// the activity class, must give the identical glyph text.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClassName("cdac.lts.mtts", MalayalamnotepadActivity.class.getName());
		assertEquals(GLYPHS, note(startEditor(view)).getText().toString());
	}

	@Test
	public void aFileNotEndingInTxtOrThatCannotBeReadOnlyToasts() throws Exception {
		// The contents are valid, but the .html name alone is refused: the note stays empty and
		// the extension toast appears.
		File file = writeFile(new File(sdCard(), "kerala.html"), UNICODE);
		MalayalamnotepadActivity editor = openEditor(file.getAbsolutePath());
		assertEquals("", note(editor).getText().toString());
		assertEquals("Only Text file are supported or the file should have \".txt\" extension, Try again", ShadowToast.getTextOfLatestToast());

		// gone.txt is never written, so it passes the extension check and then fails on reading,
		// which gives the second toast.
		MalayalamnotepadActivity gone = openEditor(new File(sdCard(), "gone.txt").getAbsolutePath());
		assertEquals("", note(gone).getText().toString());
		assertEquals("File cannot be opened", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theKeyboardTypesMalayalamIntoTheEditor() {
		MalayalamnotepadActivity editor = openEditor(writeEmpty("word.txt"));
		EditText note = note(editor);
		// The keyboard starts hidden, and only a touch on the note shows it.
		assertFalse(keyboardShown(editor));
		touch(note);
		assertTrue(keyboardShown(editor));

		press(editor, R.id.xD);                 // capitals: അ
		press(editor, R.id.xChange);            // small letters
		// After xChange the label of xH switches, showing that the key layer changed.
		assertEquals("]", ((TextView) editor.findViewById(R.id.xH)).getText().toString());
		press(editor, R.id.xK, R.id.xD, R.id.xK, R.id.xX);  // ക ് ക ം
		assertEquals("AIvIw", note.getText().toString());
		press(editor, R.id.xNum, R.id.xO);      // 12#: the digit 9
		// While the digit layer is active, xNum's own label reads ABC, so pressing the same key
		// again switches back.
		assertEquals("ABC", ((TextView) editor.findViewById(R.id.xNum)).getText().toString());
		assertEquals("AIvIw9", note.getText().toString());
		// xBack deletes the character before the caret, here the digit that was just typed.
		press(editor, R.id.xBack);
		assertEquals("AIvIw", note.getText().toString());
		press(editor, R.id.xNum, R.id.xLeft, R.id.xD);  // back to capitals, insert അ before ം
		assertEquals("AIvIAw", note.getText().toString());
		press(editor, R.id.xSpace, R.id.xEntre);
		// The caret sits after the inserted A and before w, so both space and newline land before
		// w.
		assertEquals("AIvIA \nw", note.getText().toString());

		press(editor, R.id.xDone);
		// xDone hides the keyboard.
		assertFalse(keyboardShown(editor));
	}

	@Test
	public void signKeysGoAroundTheirConsonant() {
		MalayalamnotepadActivity editor = openEditor(writeEmpty("word.txt"));
		EditText note = note(editor);
		press(editor, R.id.xChange, R.id.xH, R.id.xD, R.id.xJ);  // പ ് ര: the ra sign goes before
		// Three keys leave only two glyphs, so the virama is absorbed into the ra-sign form
		// instead of being typed as a glyph of its own.
		assertEquals("{]", note.getText().toString());
		press(editor, R.id.xK, R.id.xZ);                         // ക െ: the pre-base sign goes before
		// The new glyph lands before I, the consonant typed just before it, rather than at the
		// end, and the earlier {] is left untouched.
		assertEquals("{]sI", note.getText().toString());
		press(editor, R.id.xL, R.id.xD, R.id.xB);                // ത ് വ: the va sign replaces the virama
		assertEquals("{]sIXz", note.getText().toString());
	}

	/**
	 * Replaces the whole note and places the caret before pressing, so each case starts from fixed
	 * glyphs whatever was typed earlier; caret is an index into the glyph string.
	 */
	static void typeAt(MalayalamnotepadActivity editor, String glyphs, int caret, int... keys) {
		note(editor).setText(glyphs);
		note(editor).setSelection(caret);
		press(editor, keys);
	}

	@Test
	public void keysAfterALoneViramaOrBeforeOtherTextStayInPlace() {
		MalayalamnotepadActivity editor = openEditor(writeEmpty("word.txt"));
		typeAt(editor, "v", 1, R.id.xJ);                // റ after a lone virama
		// With only a virama before the caret there is no consonant to combine with, so the key's
		// glyph is simply appended.
		assertEquals("vd", note(editor).getText().toString());
		typeAt(editor, "\\vA", 2, R.id.xJ);            // ന ് റ before അ: one glyph in their place
		// The two glyphs before the caret become one conjunct glyph, and the A after the caret
		// stays where it is.
		assertEquals("\u00e2A", note(editor).getText().toString());
		// The small-letter layer stays active for the next two cases, because typeAt resets only
		// the text and the caret.
		press(editor, R.id.xChange);
		typeAt(editor, "vI", 2, R.id.xZ);               // െ after a lone virama and ക
		assertEquals("vsI", note(editor).getText().toString());
		typeAt(editor, "vIv", 3, R.id.xJ);              // ര after a lone virama, ക and virama
		assertEquals("v{I", note(editor).getText().toString());
	}

	@Test
	public void aLongPressTurnsTheKeyboardOffForGood() {
		String path = writeEmpty("word.txt");
		MalayalamnotepadActivity editor = openEditor(path);
		// After a long press, the next touch no longer shows the keyboard.
		note(editor).performLongClick();
		touch(note(editor));
		assertFalse(keyboardShown(editor));

		// A fresh editor on the same file still has the keyboard off, so the setting outlives the
		// activity; a second long press turns it back on.
		MalayalamnotepadActivity again = openEditor(path);
		touch(note(again));
		assertFalse(keyboardShown(again));
		note(again).performLongClick();
		touch(note(again));
		assertTrue(keyboardShown(again));
	}

	static String writeEmpty(String name) {
		// The checked IOException is wrapped in AssertionError so the call can sit inline as an
		// argument to openEditor.
		try {
			return writeFile(new File(sdCard(), name), "").getAbsolutePath();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void saveWritesTheTextBackAsUnicode() throws Exception {
		File file = writeFile(new File(sdCard(), "kerala.txt"), UNICODE);
		MalayalamnotepadActivity editor = openEditor(file.getAbsolutePath());
		// The file changes on disk after opening, and a save with no edit in the editor leaves
		// that change in place.
		writeFile(file, "changed elsewhere");
		press(editor, R.id.button_save);
		assertEquals("changed elsewhere", readFile(file));

		note(editor).setSelection(note(editor).length());
		// Space then back restores the text but counts as an edit, so this save rewrites the file
		// from the glyphs, which must convert back to exactly UNICODE.
		press(editor, R.id.xSpace, R.id.xBack);
		press(editor, R.id.button_save);
		assertEquals(UNICODE, readFile(file));

		// The caret is still at the end, so the new ka is appended and saved after UNICODE.
		press(editor, R.id.xChange, R.id.xK);
		press(editor, R.id.button_save);
		assertEquals(UNICODE + "ക", readFile(file));

		note(editor).setText("{Iz {IvXvX");  // the ra sign goes back after ya or va, before the rest
		press(editor, R.id.button_save);
		assertEquals("ക്ര്വ ക്ത്ത്ര", readFile(file));
	}

	@Test
	public void backWithUnsavedEditsAsksToSave() throws Exception {
		File file = writeFile(new File(sdCard(), "kerala.txt"), UNICODE);
		MalayalamnotepadActivity editor = openEditor(file.getAbsolutePath());
		note(editor).setSelection(note(editor).length());
		press(editor, R.id.xChange, R.id.xK);
		// With an unsaved edit, back does not finish the activity; it raises the save dialog, and
		// the positive button both writes the file and finishes.
		editor.onBackPressed();
		idle();
		assertFalse(editor.isFinishing());
		assertEquals("Do you want to save ? ", shadowOf(latestDialog()).getTitle().toString());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		assertEquals(UNICODE + "ക", readFile(file));

		MalayalamnotepadActivity unchanged = openEditor(file.getAbsolutePath());
		// A fresh editor on the just-saved file has no edits, so back finishes at once with no
		// dialog.
		unchanged.onBackPressed();
		assertTrue(unchanged.isFinishing());

		// Text can also arrive as the feed_Description extra of a cdac.lts.malayalamnotepad intent
		// instead of a file; typing into it still counts as an edit, so back still asks.
		MalayalamnotepadActivity feed = startEditor(new Intent("cdac.lts.malayalamnotepad").putExtra("feed_Description", UNICODE));
		press(feed, R.id.xChange, R.id.xK);
		feed.onBackPressed();
		idle();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);  // a feed has no file: nothing is written
		assertTrue(feed.isFinishing());
	}

	@Test
	public void theFontSizeBarSetsAndKeepsTheTextSize() {
		String path = writeEmpty("word.txt");
		MalayalamnotepadActivity editor = openEditor(path);
		// The starting size for a file that has never had a size chosen.
		assertEquals(30f, note(editor).getTextSize(), 0.01f);
		shadowOf(editor).clickMenuItem(R.id.font_resize);
		idle();
		Dialog dialog = latestDialog();
		((SeekBar) dialog.findViewById(R.id.fontResizeSeekBar)).setProgress(42);
		// The label shows the raw progress with a percent sign, and that same number becomes the
		// text size: progress 42 gives size 42, not 42% of 30.
		assertEquals("42%", ((TextView) dialog.findViewById(R.id.progressPrecent)).getText().toString());
		assertEquals(42f, note(editor).getTextSize(), 0.01f);
		// A new editor on the same path starts at 42, so the chosen size is stored beyond the
		// activity.
		assertEquals(42f, note(openEditor(path)).getTextSize(), 0.01f);
	}

	@Test
	public void aboutShowsTheInfoAndLegalTexts() throws Exception {
		MalayalamnotepadActivity editor = openEditor(writeEmpty("word.txt"));
		shadowOf(editor).clickMenuItem(R.id.about);
		idle();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The expected texts are read directly from the raw resources as UTF-8, so the dialog must
		// show them unchanged.
		String info = new String(editor.getResources().openRawResource(R.raw.info).readAllBytes(), "UTF-8");
		String legal = new String(editor.getResources().openRawResource(R.raw.legal).readAllBytes(), "UTF-8");
		assertEquals(info, ((TextView) about.findViewById(R.id.info_text)).getText().toString());
		assertEquals(legal, ((TextView) about.findViewById(R.id.legal_text)).getText().toString());
	}

	/** The phone's contacts: phone rows 7 (mobile) and 8 (home), answered from these rows. */
	public static class Contacts extends ContentProvider {
		/**
		 * TYPE is held as the string form of the Phone constant so that it compares equal to the
		 * selection arguments, which are strings.
		 */
		static final Object[][] ROWS = { { "7", String.valueOf(Phone.TYPE_MOBILE), "+919400000007" },
				{ "8", String.valueOf(Phone.TYPE_HOME), "+914710000008" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.TYPE, Phone.NUMBER });
			for (Object[] row : ROWS) {
				// Only args[0], as the row id, and args[1], as the type, are matched; uri,
				// projection and the selection text are ignored, and with no match the cursor is
				// empty.
				if (row[0].equals(args[0]) && row[1].equals(args[1])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		/**
		 * Only query answers; the other operations return null or 0 and change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Runs the whole send flow: the menu, the confirming dialog, a check that the editor asked to
	 * pick a phone, then a result Uri of Phone.CONTENT_URI plus phoneRow, which Contacts resolves.
	 */
	static void pickContact(MalayalamnotepadActivity editor, String phoneRow) {
		shadowOf(editor).clickMenuItem(R.id.send_sms);
		idle();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Phone.CONTENT_URI, pick.getData());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, phoneRow)));
	}

	@Test
	public void sendSmsSendsTheClipboardAsUnicodeToAPickedMobile() {
		// Registers Contacts under the contacts authority so that the editor's phone lookup is
		// answered from ROWS.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {  // the phone's SMS service
			public IBinder asBinder() { return new Binder(); }
		});
		MalayalamnotepadActivity editor = openEditor(writeEmpty("word.txt"));
		ClipboardManager clipboard = editor.getSystemService(ClipboardManager.class);

		// With an empty clipboard the contact is still picked, but only the copy toast appears.
		pickContact(editor, "7");
		assertTrue(ShadowToast.showedToast("Please copy text to send"));
		// A clip that holds only a Uri and no text counts as nothing to send; the toast record is
		// reset first, so showedToast proves that this second attempt toasted too.
		clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("http://127.0.0.1/")));
		ShadowToast.reset();
		pickContact(editor, "7");
		assertTrue(ShadowToast.showedToast("Please copy text to send"));
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		clipboard.setPrimaryClip(ClipData.newPlainText("note", "AIvIw"));
		// Text is on the clipboard, but row 8 is TYPE_HOME, so the send is refused and nothing
		// reaches SmsManager.
		pickContact(editor, "8");
		assertEquals("Please choose a Mobile phone number, Try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		pickContact(editor, "7");
		assertEquals("+919400000007", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// The clipboard glyphs are converted to Unicode before sending: AIvIw, the text the
		// keyboard test typed, goes out as അക്കം.
		assertEquals("അക്കം", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
