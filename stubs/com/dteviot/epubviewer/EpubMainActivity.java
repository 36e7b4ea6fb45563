/*
 * Stand-in for the outside EPUB viewer that the app embeds (com.dteviot.epubviewer), which no
 * package registry serves. Written from its one caller: MTTSActivity starts it with the book's path
 * under "Pathtofilefromfilebrowser". It opens the EPUB (a zip whose META-INF/container.xml names
 * the package file, whose spine gives the reading order of its XHTML files) and shows the book's
 * text in that order; an unreadable file shows a toast.
 */
package com.dteviot.epubviewer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import cdac.lts.mtts.Utility;

public class EpubMainActivity extends Activity {

	private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getExtras().getString("Pathtofilefromfilebrowser");
		TextView bookView = new TextView(this);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(bookView);
		setContentView(scroll);
		try {
			bookView.setText(readBook(path));
			setTitle(path.substring(path.lastIndexOf('/') + 1));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Cannot read the EPUB file " + path, Toast.LENGTH_LONG).show();
		}
	}

	/** The text of every spine document, in spine order, one after another. */
	static String readBook(String path) throws Exception {
		ZipFile zip = new ZipFile(path);
		try {
			Element rootfile = (Element) parse(zip, "META-INF/container.xml").getElementsByTagName("rootfile").item(0);
			String opfPath = rootfile.getAttribute("full-path");
			String opfDir = opfPath.substring(0, opfPath.lastIndexOf('/') + 1);
			Document opf = parse(zip, opfPath);
			HashMap<String, String> hrefs = new HashMap<String, String>();
			NodeList items = opf.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				hrefs.put(item.getAttribute("id"), item.getAttribute("href"));
			}
			StringBuilder book = new StringBuilder();
			NodeList spine = opf.getElementsByTagName("itemref");
			for (int i = 0; i < spine.getLength(); i++) {
				String href = hrefs.get(((Element) spine.item(i)).getAttribute("idref"));
				Matcher body = BODY.matcher(Utility.readText(stream(zip, opfDir + href)));
				if (body.find()) {
					book.append(Html.fromHtml(body.group(1)).toString().trim()).append("\n\n");
				}
			}
			return book.toString().trim();
		} finally {
			zip.close();
		}
	}

	private static Document parse(ZipFile zip, String name) throws Exception {
		InputStream in = stream(zip, name);
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}

	private static InputStream stream(ZipFile zip, String name) throws IOException {
		ZipEntry entry = zip.getEntry(name);
		if (entry == null) {
			throw new IOException(name + " is missing");
		}
		return zip.getInputStream(entry);
	}
}
