/*
 * Shows a list of feed item titles for a site address and opens a tapped item's description in
 * another activity. onCreate builds the pull-to-refresh list and starts a GetDataTask, and each
 * pull starts another. Online, the task finds the feed, fetches it, writes the items to a file in
 * external cache and converts each title with a map table. Offline, it reads the items back from
 * that file, which only accepts classes from a fixed set of packages. The task fills its own lists
 * off the main thread, and onPostExecute moves them into feedTitleListing and
 * feedDescriptionListing and redraws the list.
 */
package cdac.lts.customlists;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cdac.lts.converter.CharsetChanger;
import cdac.lts.feedpopulater.FeedGraber;
import cdac.lts.logger.Logger;
import cdac.lts.mtts.R;
import cdac.lts.saxrssreader.RssItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.SoundPullEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.xml.sax.SAXException;

public final class PullToRefreshListActivity extends ListActivity {

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

	private LinkedList<String> mListItems;
	 private String[] mStrings ;
	private ArrayAdapter<String> mAdapter;
	private PullToRefreshListView mPullRefreshListView;

	String defaultUrl = "www.mathrubhumi.com/index.php";

	// This contains a list of feed titles to be displayed on screen
	LinkedList<String> feedTitleListing = new LinkedList<String>();

	// This contains a list of feed description to be previewed on MalayalamNotepad (another activity)
	LinkedList<String> feedDescriptionListing = new LinkedList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pull_to_refresh_list);
		Bundle extras = getIntent().getExtras();
		final String subscriptionLink = extras.getString("subscription_link");

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Each pull starts a new GetDataTask, whose onPostExecute ends the refreshing
				// state through onRefreshComplete.
				if(subscriptionLink.length() >1)
				{
					new GetDataTask().execute("http://"+subscriptionLink);
				}
				else 
				{
					new GetDataTask().execute("http://"+defaultUrl);
				}


			}
		});

		// Add an end-of-list listener
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				Toast.makeText(PullToRefreshListActivity.this, "End of List!", Toast.LENGTH_SHORT).show();
			}
		});



		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// Need to use the Actual ListView when registering for Context Menu
		registerForContextMenu(actualListView);

		mListItems = new LinkedList<String>();
		// Starts the list with a single empty row, which stays until the first task completes and
		// replaces the contents.
		mListItems.addAll(Arrays.asList(""));

		// The adapter shares mListItems, so onPostExecute changes what it shows by editing that
		// list and calling notifyDataSetChanged.
		mAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, mListItems){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textview=(TextView) view;
				// Titles are converted with unicode_to_mlw.map, so rows are drawn in this
				// font for them to read correctly.
				textview.setTypeface(Typeface.createFromAsset(getAssets(),"MLW-Panini.ttf"));
				return textview;

			}
		};

		/**
		 * Add Sound Event Listener
		 */
		SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(this);
		soundListener.addSoundEvent(State.PULL_TO_REFRESH, R.raw.pull_event);
		soundListener.addSoundEvent(State.RESET, R.raw.reset_sound);
		soundListener.addSoundEvent(State.REFRESHING, R.raw.refreshing_sound);
		mPullRefreshListView.setOnPullEventListener(soundListener);


		// You can also just use setListAdapter(mAdapter) or
		// mPullRefreshListView.setAdapter(mAdapter)
		actualListView.setAdapter(mAdapter);


		//////////////////////Checking internet connection, if offline it will grab from cache

		if(subscriptionLink.length() > 1)
		{
			// Loads the feed once at startup; setRefreshing puts the header into its refreshing
			// state until onPostExecute calls onRefreshComplete.
			new GetDataTask().execute("http://"+subscriptionLink);
			mPullRefreshListView.setRefreshing(false);

		}
		else
		{
			new GetDataTask().execute("http://"+defaultUrl);
			mPullRefreshListView.setRefreshing(false);
		}
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try{
			// The listings are read at one less than the list position; any index out of range, or
			// any other failure below, ends in the catch, which finishes this activity.
			String str = feedTitleListing.get(position-1);

			String feedDescription = feedDescriptionListing.get(position-1);

			Logger.logi("DESC", feedDescription);
			Logger.logi("TITLE",str);

			// Keeping only the part of feedDescription before the first <div tag
			feedDescription = feedDescription.split("<div")[0];
			// Starts the activity registered for this action string and passes the trimmed
			// description under the key "feed_Description".
			Intent i = new Intent("cdac.lts.malayalamnotepad");
			Bundle datafor_notepad = new Bundle(); // constructing package for MalayalamNotepad activity

			datafor_notepad.putString("feed_Description", feedDescription); //packaging feed description for MalayalamNotepad
			i.putExtras(datafor_notepad); //attaching package to intent
			startActivity(i);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.loge("MTTSActivity.onActivityResult", "MalayalamnotepadActivity cannot be started");
			finish();
		}
	}


	/**
	 * One instance is created for each load. Its result value is not used by onPostExecute; the
	 * titles and descriptions fields carry the data instead.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String[]> {

		// Filled off the main thread and handed to the activity's listings in onPostExecute, so a
		// row tapped meanwhile reads the listings that the list shows.
		LinkedList<String> titles;
		/**
		 * Both stay null when no items were obtained, which tells onPostExecute to keep the
		 * previous listings.
		 */
		LinkedList<String> descriptions;

		@Override
		protected String[] doInBackground(String... params) {

			String siteUrl = params[0];

			// Runs on a background thread, so every toast from this method is posted with
			// runOnUiThread.
			if(isNetworkAvailable())
			{
				String  feedUrl = null;

				try {
					// Any failure to find a feed link, or a null result, falls back to fetching
					// the entered address itself as the feed.
					feedUrl = FeedGraber.searchForFeedUrl(siteUrl);
					// No feed link found, so the entered url itself is used
					if (feedUrl == null) {
						feedUrl = siteUrl;
					}
				} catch (MalformedURLException e1) {
					feedUrl = siteUrl;
					e1.printStackTrace();
				} catch (IOException e1) {
					feedUrl = siteUrl;
					e1.printStackTrace();
				} catch (SAXException e1) {
					feedUrl = siteUrl;
					e1.printStackTrace();
				}

				if (feedUrl != null) {
					try
					{
						ArrayList<RssItem> rssItems = FeedGraber.feedGrab(feedUrl);


						//Storing feed list in cache
						updateCache(siteUrl,rssItems);


						// Assigned only after fetching and caching have succeeded, so an exception
						// thrown before this point leaves both fields null.
						titles = new LinkedList<String>();
						descriptions = new LinkedList<String>();

						for (RssItem item : rssItems)
						{

							//************************** CHARACTER ENCODER CONVERTER CODE START 

							CharsetChanger unicodeConvert = new CharsetChanger(item.getTitle());  

							// try to load mapping table
							// catch an IOException or a FileNotFoundException
							try {
								unicodeConvert.readMaptable("unicode_to_mlw.map");
							} catch (IOException e) {
								Logger.loge("PullToRefreshListActivity.GetDataTask", "IOException when reading mapfile");
								e.printStackTrace();
							}

							// call the conversion method, text in a unicode
							for (int i = 0; i < item.getTitle().length(); i++) {
								// The converter is called once for each character index of the
								// title, and the converted title is then read from its text field.
								unicodeConvert.unicodeDecoder(i);
							}


							//************************** CHARACTER ENCODER CONVERTER CODE END
							//Adding graphical font titles for listing; Adding description for MalayalamNotepad

							titles.add(unicodeConvert.text.toString());
							// Descriptions are added in the same order as titles, so one index
							// matches a row in both listings.
							descriptions.add(item.getDescription());

						}
					}
					catch (MalformedURLException e) {
						Logger.loge("FEED FETCH FAILURE", "Cannot fetch feed link from entered url or cannot fetch feed data from feed link");
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "Cannot fetch feed link from entered url or cannot fetch feed data from feed link or try again", Toast.LENGTH_LONG).show();
							}
						});
						e.printStackTrace();
					} catch (IOException e) {
						Logger.loge("FEED FETCH FAILURE", "Cannot fetch feed link from entered url or cannot fetch feed data from feed link");
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "Cannot fetch feed link from entered url or cannot fetch feed data from feed link or try again", Toast.LENGTH_LONG).show();
							}
						});
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				// A null result, from a missing file, a read error or storage that is not mounted,
				// leads to the "No backup found in cache" toast.
				ArrayList<RssItem> rssItems =  updateFromCacheIfNetworkNotPresent(siteUrl);
				if(rssItems!=null)
				{
					titles = new LinkedList<String>();
					descriptions = new LinkedList<String>();

					for (RssItem item : rssItems) {
						// The cache holds the titles in Unicode: converted as on the online path
						CharsetChanger unicodeConvert = new CharsetChanger(item.getTitle());
						try {
							unicodeConvert.readMaptable("unicode_to_mlw.map");
						} catch (IOException e) {
							Logger.loge("PullToRefreshListActivity.GetDataTask", "IOException when reading mapfile");
							e.printStackTrace();
						}
						for (int i = 0; i < item.getTitle().length(); i++) {
							unicodeConvert.unicodeDecoder(i);
						}
						// Adding graphical font titles for listing; Adding description for MalayalamNotepad
						titles.add(unicodeConvert.text.toString());
						descriptions.add(item.getDescription());
					}
				}
				else 
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "No backup found in cache", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			return mStrings;


		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread. If nothing was loaded, the rows are rebuilt from the old
			// listings; on a first load that fails, this empties the list, since the initial empty
			// row is cleared.
			if (titles != null) {
				feedTitleListing = titles;
				feedDescriptionListing = descriptions;
			}
			mListItems.clear();
			//Adding  graphical font titles for listing
			mListItems.addAll(feedTitleListing);
			mAdapter.notifyDataSetChanged();

			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();



			super.onPostExecute(result);
		}
	}

	/**
	 * Reads the items cached for key. Returns null when the storage is not mounted read-write,
	 * when no file exists, or when reading fails.
	 */
	private ArrayList<RssItem> updateFromCacheIfNetworkNotPresent(String key) 
	{
		ArrayList<RssItem> fromFileRssItems = new ArrayList<RssItem>() ;

		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) 
		{
			File CacheDir = getExternalCacheDir();
			// The file name is the key's hashCode, for example "-1402931637", so the same address
			// always maps to the same file.
			String path = CacheDir.getAbsolutePath()+"/"+key.hashCode();
			File cacheFile = new File(path);
			if(cacheFile.exists())
			{
				try {

					ObjectInputStream ois= openCacheStream(cacheFile);
					try {
						// A class rejected by openCacheStream throws InvalidClassException, an
						// IOException, which is caught below and ends in a null return.
						fromFileRssItems=(ArrayList<RssItem>) ois.readObject();
					} finally {
						ois.close();
					}
					return fromFileRssItems;

				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
			else
			{
				return null;
			}
			return null;
		} 
		// read only mode
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
		{
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "ExternalStorage is read only", Toast.LENGTH_SHORT).show();
				}
			});
		} 
		else 
		{
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "ExternalStorage is neither readable or writable ", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return null;
	}



	/**
	 * Wraps the file in an object stream that resolves only permitted classes. The leading '['
	 * characters are counted to strip array dimensions: "[I" has one dimension and a one-letter
	 * element, so it passes as a primitive array; "[Ljava.lang.String;" becomes "java.lang.String"
	 * and is checked by package.
	 */
	private static ObjectInputStream openCacheStream(File cacheFile) throws IOException
	{
		return new ObjectInputStream(new FileInputStream(cacheFile)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				while (dims < name.length() && name.charAt(dims) == '[') {
					dims++;
				}
				String element = name.substring(dims);
				boolean allowed;
				if (dims > 0 && element.length() == 1) {
					allowed = true; // primitive array
				} else {
					if (dims > 0 && element.startsWith("L") && element.endsWith(";")) {
						element = element.substring(1, element.length() - 1);
					}
					// Only names under java.lang., java.util. or cdac.lts.saxrssreader. are
					// resolved; any other name throws before the class is looked up.
					allowed = element.startsWith("java.lang.")
							|| element.startsWith("java.util.")
							|| element.startsWith("cdac.lts.saxrssreader.");
				}
				if (!allowed) {
					throw new InvalidClassException(name, "Unexpected class in cache file");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Overwrites the file for key with the serialized list, using the same hashCode name that
	 * updateFromCacheIfNetworkNotPresent reads. Write errors are only printed.
	 */
	private void updateCache(String key,ArrayList<RssItem> Items)
	{
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) 
		{
			File CacheDir = getExternalCacheDir();
			String path = CacheDir.getAbsolutePath()+"/"+key.hashCode();
			File cacheFile = new File(path);


			try {
				FileOutputStream fos = new FileOutputStream(cacheFile);
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(Items);
					// Closing the object stream first pushes its buffered data to the file; the
					// finally block then closes the file stream even when the write fails.
					oos.close(); //closing the stream
				} finally {
					fos.close();
				}

			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		} 
		// read only mode
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
		{
			// Called from doInBackground, so the toasts are posted to the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "ExternalStorage is read only", Toast.LENGTH_SHORT).show();
				}
			});
		} 
		else 
		{
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "ExternalStorage is neither readable or writable ", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts as offline, so the
	 * task reads from cache.
	 */
	private boolean isNetworkAvailable() 
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		return ( activeNetwork != null && activeNetwork.isConnected() );
	}


}
