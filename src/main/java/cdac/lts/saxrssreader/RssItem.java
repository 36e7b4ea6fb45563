package cdac.lts.saxrssreader;

import java.io.Serializable;

/**
 * One item of an RSS feed. Serializable, since the feed list keeps its items in a cache file.
 */
public class RssItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String title = "";
	String description = "";

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
