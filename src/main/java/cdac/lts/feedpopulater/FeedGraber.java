package cdac.lts.feedpopulater;

import cdac.lts.mtts.Utility;
import cdac.lts.saxrssreader.RssItem;
import cdac.lts.saxrssreader.RssReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Finds the RSS feed of a web site and reads its items.
 */
public class FeedGraber {

	private static final Pattern LINK_TAG = Pattern.compile("<link\\s[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern HREF = Pattern.compile("href\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the absolute address that the page's &lt;link rel="alternate"
	 * type="application/rss+xml"&gt; names, or null when the page has none.
	 */
	public static String searchForFeedUrl(String siteUrl) throws MalformedURLException, IOException, SAXException {
		URL site = new URL(siteUrl);
		Matcher tag = LINK_TAG.matcher(Utility.readText(site.openStream()));
		while (tag.find()) {
			String link = tag.group().toLowerCase();
			Matcher href = HREF.matcher(tag.group());
			if (link.contains("alternate") && link.contains("application/rss+xml") && href.find()) {
				return new URL(site, href.group(1)).toString();
			}
		}
		return null;
	}

	/**
	 * Reads the RSS document at feedUrl into its items.
	 */
	public static ArrayList<RssItem> feedGrab(String feedUrl) throws MalformedURLException, IOException, SAXException {
		InputStream in = new URL(feedUrl).openStream();
		try {
			return RssReader.read(in);
		} finally {
			in.close();
		}
	}
}
