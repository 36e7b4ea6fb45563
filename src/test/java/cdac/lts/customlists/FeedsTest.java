/*
 * Robolectric tests of the feed screens against a local HTTP server. One path serves an HTML page
 * whose alternate link points to a relative feed address, and the other serves an RSS document
 * built from feedItems at each request. The tests add, open and remove saved links, list a site's
 * feed, tap an item into the editor, refresh with a pull, and reread the list from the cache when
 * offline. Each test first starts MTTSActivity, which on first launch writes the default links and
 * the map tables.
 */
package cdac.lts.customlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cdac.lts.mtts.MTTSActivity;
import cdac.lts.mtts.MalayalamnotepadActivity;
import cdac.lts.mtts.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The news sites are a server on 127.0.0.1 that this test runs. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	HttpServer server;
	String host;
	/**
	 * Read by the feed handler at every request, so changing it makes the next fetch return other
	 * items.
	 */
	String feedItems;

	static String item(String title, String description) {
		// Wraps the description in CDATA so its markup reaches the parser as plain text.
		return "<item><title>" + title + "</title><description><![CDATA[" + description + "]]></description></item>";
	}

	@Before
	public void startSites() throws Exception {
		new File(Environment.getDataDirectory(), "data/cdac.lts.mtts").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		feedItems = item("കേരളം", "അവൻ പൊതു പ്രവർത്തകൻ.<div class=\"ad\">x</div>") + item("അവൻ", "നല്ല നാട്.");
		// Port 0 lets the system pick a free port, and host is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "127.0.0.1:" + server.getAddress().getPort();
		// The href is relative, so finding the feed depends on resolving it against the page
		// address.
		server.createContext("/site", exchange -> reply(exchange, "<html><head><title>News</title>"
				+ "<link rel=\"alternate\" type=\"application/rss+xml\" title=\"RSS\" href=\"/news/feed.xml\"></head><body></body></html>"));
		server.createContext("/news/feed.xml", exchange -> reply(exchange, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
				+ "<title>News</title><link>http://" + host + "/site</link>" + feedItems + "</channel></rss>"));
		server.start();
	}

	static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@After
	public void stopSites() {
		server.stop(0);
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Skips any entry that is not a String, so only the title rows are compared.
			if (adapter.getItem(i) instanceof String) {
				rows.add((String) adapter.getItem(i));
			}
		}
		return rows;
	}

	static PullToRefreshListActivity feedList(String link) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullToRefreshListActivity.class).putExtra("subscription_link", link);
		return Robolectric.buildActivity(PullToRefreshListActivity.class, intent).setup().get();
	}

	/** Lets the app's background work and the main thread run until done, for 10 s at most. */
	static boolean await(BooleanSupplier done) throws InterruptedException {
		// Runs at most 400 rounds of 25 ms, about 10 s. The sleep lets the app's network threads
		// make progress, and idling the main looper runs whatever they posted back.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	/**
	 * The two item titles in glyph encoding and in feed order, as the list is expected to show
	 * them.
	 */
	static final List<String> TITLES = Arrays.asList("tIcfw", "Ah\u00b3");

	@Test
	public void myFeedsListsAddsOpensAndRemovesLinks() throws Exception {
		// The main screen's first launch saves the four default links, so the list starts with
		// four rows.
		Robolectric.buildActivity(MTTSActivity.class).setup();
		SubscriptionList feeds = Robolectric.buildActivity(SubscriptionList.class).setup().get();
		assertEquals(4, feeds.getListView().getAdapter().getCount());
		assertEquals("www.mathrubhumi.com/index.php", feeds.getListView().getAdapter().getItem(0));

		EditText userText = (EditText) feeds.findViewById(R.id.userText);
		userText.setText(host + "/site");
		userText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(5, feeds.getListView().getAdapter().getCount());
		assertEquals("", userText.getText().toString());

		// A new instance reads the file again, so finding the link at index 4 proves it was saved.
		SubscriptionList again = Robolectric.buildActivity(SubscriptionList.class).setup().get();
		ListView list = again.getListView();
		assertEquals(host + "/site", list.getAdapter().getItem(4));
		// Gives the list child views, so getChildAt returns a row to click.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(4), 4, 4);
		Intent open = shadowOf(again).getNextStartedActivity();
		assertEquals(PullToRefreshListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(host + "/site", open.getStringExtra("subscription_link"));

		// Always removes row 0. Each removal rewrites the file, so the loop ends with an empty
		// saved list.
		while (list.getAdapter().getCount() > 0) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		}
		assertEquals(0, Robolectric.buildActivity(SubscriptionList.class).setup().get().getListView().getAdapter().getCount());
		// Launching the main screen again refills an empty saved list with the four defaults.
		Robolectric.buildActivity(MTTSActivity.class).setup();
		assertEquals(4, Robolectric.buildActivity(SubscriptionList.class).setup().get().getListView().getAdapter().getCount());
	}

	@Test
	public void aSiteFeedIsListedInGlyphEncodingAndAnItemOpensInTheEditor() throws Exception {
		Robolectric.buildActivity(MTTSActivity.class).setup();
		PullToRefreshListActivity feeds = feedList(host + "/site");
		assertTrue(await(() -> rows(feeds.getListView()).equals(TITLES)));

		// Position 1 opens the first feed item, as the expected description shows. That
		// description must arrive without the div element the feed carried.
		feeds.getListView().performItemClick(null, 1, 1);
		Intent open = shadowOf(feeds).getNextStartedActivity();
		assertEquals("cdac.lts.malayalamnotepad", open.getAction());
		assertEquals("അവൻ പൊതു പ്രവർത്തകൻ.", open.getStringExtra("feed_Description"));
		MalayalamnotepadActivity editor = Robolectric.buildActivity(MalayalamnotepadActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The editor shows the description converted into glyph encoding.
		assertEquals("Ah\u00b3 s]mXp {]h\u00c0XvXI\u00b3.", ((EditText) editor.findViewById(R.id.malayalamnote)).getText().toString());
	}

	/** A finger pulling the list down from its top and letting go. */
	static void pullDown(View list) {
		// Touches down at y 10, then moves from 60 in steps of 50 up to 960, nineteen moves in
		// all, then lifts at 1000.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 1000; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 1000, 0));
	}

	@Test
	public void aFeedAddressWorksAsWellAndAPullFetchesAgain() throws Exception {
		Robolectric.buildActivity(MTTSActivity.class).setup();
		// Opening the feed address itself, rather than a site page, gives the same titles.
		PullToRefreshListActivity feeds = feedList(host + "/news/feed.xml");
		assertTrue(await(() -> rows(feeds.getListView()).equals(TITLES)));

		// Puts a new first item with an empty description into every later fetch.
		feedItems = item("നല്ല", "") + feedItems;
		PausedExecutorService executor = new PausedExecutorService();
		// Queues the refresh task instead of running it, so the test controls when the fetch
		// happens.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		pullDown(feeds.findViewById(R.id.pull_refresh_list));
		assertTrue(await(executor::hasQueuedTasks));
		// Runs the queued fetch on this thread. What it posts waits on the main looper until the
		// next idle.
		executor.runAll();
		// A row tapped before the refreshed list shows opens the item that the row shows.
		feeds.getListView().performItemClick(null, 1, 1);
		assertEquals("അവൻ പൊതു പ്രവർത്തകൻ.", shadowOf(feeds).getNextStartedActivity().getStringExtra("feed_Description"));
		// After idling, the new item heads the list.
		assertTrue(await(() -> rows(feeds.getListView()).equals(Arrays.asList("\\eve", "tIcfw", "Ah\u00b3"))));
	}

	@Test
	public void offlineTheListComesFromTheCache() throws Exception {
		Robolectric.buildActivity(MTTSActivity.class).setup();
		PullToRefreshListActivity online = feedList(host + "/site");
		assertTrue(await(() -> rows(online.getListView()).equals(TITLES)));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and no server, the next screen must fall back to what the first
		// one cached.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		server.stop(0);

		PullToRefreshListActivity offline = feedList(host + "/site");
		assertTrue(await(() -> rows(offline.getListView()).equals(TITLES)));
		// A link never fetched has nothing cached, so only a toast appears.
		feedList(host + "/other");
		assertTrue(await(() -> ShadowToast.showedToast("No backup found in cache")));
	}
}
