/*
 * Builds a small EPUB on the SD card and opens it the way a user picks it from the main screen's
 * explorer. It then checks that the viewer shows both chapters, with their titles, in spine order.
 */
package cdac.lts.mtts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpubViewerTest extends AppTestSupport {

	/**
	 * Writes one zip entry as UTF-8 text.
	 */
	static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	/**
	 * An XHTML chapter whose title appears both in the head and as the h1 heading.
	 */
	static String chapter(String title, String text) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + title
				+ "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}

	/** A book of two chapters whose spine reads them in the other order than the manifest lists them. */
	static File book() throws Exception {
		File file = new File(sdCard(), "book.epub");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "mimetype", "application/epub+zip");
		// The container file points the reader to OEBPS/content.opf, whose hrefs are relative to
		// OEBPS.
		put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
				+ "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
		put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
				+ "<manifest><item id=\"two\" href=\"text/two.xhtml\" media-type=\"application/xhtml+xml\"/>"
				+ "<item id=\"one\" href=\"text/one.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
				+ "<spine><itemref idref=\"one\"/><itemref idref=\"two\"/></spine></package>");
		put(zip, "OEBPS/text/one.xhtml", chapter("Chapter One", "കേരളം നല്ല നാട്."));
		// The escaped ampersand should show as a plain & in the viewer.
		put(zip, "OEBPS/text/two.xhtml", chapter("Chapter Two", "Rain &amp; rivers."));
		zip.close();
		return file;
	}

	static Activity openPicked(File file) {
		// With checkActivities on, Robolectric rejects intents that no declared activity handles,
		// as on a phone without a file manager.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MTTSActivity main = startMainScreen();
		main.findViewById(R.id.button_explorer).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		// Answers the pick with the book's path as data, which the main screen turns into a start
		// of the viewer.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(file.getAbsolutePath())));
		// The viewer is built from the very intent the main screen started, so it gets the same
		// path extra.
		return Robolectric.buildActivity(com.dteviot.epubviewer.EpubMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aPickedEpubShowsItsChaptersInSpineOrder() throws Exception {
		Activity viewer = openPicked(book());
		// The content's first child is the scroll view. Its first child is one text view holding
		// the whole book, with the chapters joined by blank lines.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Chapter One\n\nകേരളം നല്ല നാട്.\n\nChapter Two\n\nRain & rivers.", ((TextView) scroll.getChildAt(0)).getText().toString());
	}
}
