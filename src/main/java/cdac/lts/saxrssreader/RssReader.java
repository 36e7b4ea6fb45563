/*
 * SAX handler that collects RSS items. startElement opens an item, characters gathers text, and
 * endElement stores the text as the open item's title or description, then adds the item when it
 * closes. Elements outside any item, like the channel's own title, are ignored.
 */
package cdac.lts.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the items of an RSS document with SAX: the title and description of each item element.
 */
public class RssReader extends DefaultHandler {

	private final ArrayList<RssItem> items = new ArrayList<RssItem>();
	private RssItem item;
	private StringBuilder text = new StringBuilder();

	public static ArrayList<RssItem> read(InputStream stream) throws SAXException, IOException {
		RssReader reader = new RssReader();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(stream, reader);
		} catch (ParserConfigurationException e) {
			// Wraps the parser setup error so callers only handle SAX and IO errors.
			throw new SAXException(e);
		}
		return reader.items;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			item = new RssItem();
		}
		// Cleared at every element start, so text holds only what followed the latest opening tag.
		// CDATA content also arrives through characters, markup and all.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (item == null) {
			return;
		}
		if (qName.equals("item")) {
			items.add(item);
			item = null;
		} else if (qName.equals("title")) {
			item.title = text.toString().trim();
		} else if (qName.equals("description")) {
			item.description = text.toString().trim();
		}
	}
}
