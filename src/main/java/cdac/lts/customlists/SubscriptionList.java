/*
 * Keeps the user's list of feed links in the private file subscriptionlist.dat and shows it as a
 * plain list. Reading the file at creation fills links, which the adapter then shows. Typing a
 * link or long-pressing a row changes links, and saveLinks then rewrites the whole file and
 * refreshes the list. Tapping a row hands its link to PullToRefreshListActivity under the extra
 * subscription_link.
 */
package cdac.lts.customlists;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cdac.lts.logger.Logger;
import cdac.lts.mtts.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * My Feeds: the news links saved in subscriptionlist.dat. A link typed in userText is added, a tap
 * opens its feed list and a long press removes it.
 */
public class SubscriptionList extends ListActivity {

	/**
	 * Replaced wholesale by readLinks, so anything holding the old list, such as an adapter built
	 * earlier, would go stale.
	 */
	ArrayList<String> links = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_list);
		// Must run before the adapter is made, because readLinks swaps in a new list object and
		// the adapter only sees the list it was given. With no file yet, the read fails and is
		// logged, and links stays empty.
		readLinks();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, links);
		setListAdapter(adapter);

		final EditText userText = (EditText) findViewById(R.id.userText);
		userText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action adds the trimmed text. Blank text adds nothing, and a link
				// already listed is added again.
				String link = userText.getText().toString().trim();
				if (link.length() > 0) {
					links.add(link);
					saveLinks();
					userText.setText("");
				}
				return true;
			}
		});

		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				links.remove(position);
				saveLinks();
				return true;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, PullToRefreshListActivity.class);
		intent.putExtra("subscription_link", links.get(position));
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	private void readLinks() {
		try {
			ObjectInputStream in = new ObjectInputStream(openFileInput("subscriptionlist.dat"));
			links = (ArrayList<String>) in.readObject();
			in.close();
		} catch (IOException e) {
			Logger.loge("SubscriptionList", "IOException when reading subscriptionlist.dat");
		} catch (ClassNotFoundException e) {
			Logger.loge("SubscriptionList", "ClassNotFoundException when reading subscriptionlist.dat");
		}
	}

	private void saveLinks() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput("subscriptionlist.dat", Context.MODE_PRIVATE));
			out.writeObject(links);
			out.close();
		} catch (IOException e) {
			Logger.loge("SubscriptionList", "IOException when writing subscriptionlist.dat");
		}
		adapter.notifyDataSetChanged();
	}
}
