/*
 * Lists the files and folders of external storage, starting at its root, and returns the path the
 * user taps. createList fills the shared fileListing for currentDir, with a fixed "BACK" entry
 * first, and installs a new adapter over it. A tap either moves currentDir and rebuilds the list,
 * or sets the result and finishes. A long press stores the pressed name and File in the del
 * fields, then shows a confirm dialog built from them; deleting refreshes the list.
 */
package cdac.lts.mtts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class Chooser extends ListActivity {
	/**
	 * currentDir is the folder being shown; every path here is built by joining its absolute path
	 * and a list entry with "/".
	 */
	File sdCard, currentDir;
	TextView delTextView;
	String delListClickFile;
	File delFileLink;
	final int ALERT_DELETE_DIALOG_FLAG = 1;
	/**
	 * Cleared and refilled on each createList call; the adapter reads this same list.
	 */
	List<String> fileListing = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdCard = Environment.getExternalStorageDirectory();
		currentDir = sdCard;
		createList(sdCard);

		getListView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id) {

						// Reads the shown name rather than fileListing, so the label and the
						// deleted path always match.
						delTextView = (TextView) v.findViewById(R.id.text1);
						delListClickFile = (String) delTextView.getText();
						delFileLink = new File(currentDir.getAbsolutePath()
								+ "/" + delListClickFile);
						deleteFile();
						// Returning true consumes the long press, so onListItemClick does not also
						// run for it.
						return true;
					}
				});

	}

	private void deleteFile() {
		openAlertOptionsDialog(ALERT_DELETE_DIALOG_FLAG);
	}

	private void openAlertOptionsDialog(int id) {
		// Rebuild the dialog so its title names the current file
		removeDialog(id);
		showDialog(id);

	}

	/**
	 * Returns null for any id other than the delete flag.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case ALERT_DELETE_DIALOG_FLAG:
			dialog = openDeleteFileDialog();
			break;
		default:
			break;
		}
		return dialog;

	}

	private AlertDialog openDeleteFileDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete file " + delListClickFile + " !");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// File.delete fails on a non-empty folder; then the list is left as it is.
						boolean deleted = delFileLink.delete();
						if (deleted) {
							createList(currentDir);
						}
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});
		return builder.create();

	}

	private void createList(File DIR) {

		// list returns null when the folder can't be read, and the list then holds only "BACK".
		String[] ms = DIR.list(new fileFilter());
		fileListing.clear();
		fileListing.add("BACK");
		if (ms != null) {
			for (String msi : ms) {
				fileListing.add(msi);
			}
		}
		FileChooserAdapter fca = new FileChooserAdapter(this,
				fileListing);
		setListAdapter(fca);

	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		TextView tx = (TextView) v.findViewById(R.id.text1);
		String s = (String) tx.getText();
		File link = new File(currentDir.getAbsolutePath() + "/" + s);
		if (s.equals("BACK")) {
			File temp = currentDir.getParentFile();
			// At the storage root getParentFile can be null, so "BACK" keeps currentDir and just
			// redraws it.
			if (temp != null)
				currentDir = temp;
			createList(currentDir);
		} else {
			if (link.isDirectory()) {
				currentDir = link;
				createList(currentDir);
			} else {
				String path = currentDir.getAbsolutePath() + "/" + s;
				Intent idata = new Intent();
				// The data is a bare absolute path with no scheme, e.g. "/mnt/sdcard/book.epub".
				idata.setData(Uri.parse(path));
				setResult(RESULT_OK, idata);
				finish();
			}
		}
	}

	/**
	 * Draws each entry as a name with an icon picked from its text; the four bitmaps are decoded
	 * once per adapter.
	 */
	private static class FileChooserAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private List<String> DATA;

		private Bitmap dirIcon, txtIcon, backIcon,epubIcon;

		public FileChooserAdapter(Context context, List<String> fileList) {
			DATA = fileList;
			mInflater = LayoutInflater.from(context);
			txtIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tts_filebrowser_txt);
			dirIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tts_filebrowser_folder);
			backIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tts_filebrowser_back);
			epubIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tts_filebrowser_epub);

		}
		public int getCount() {
			return DATA.size();
		}

		public Object getItem(int position) {
			return DATA.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				// Rows are inflated once and reused through the ViewHolder kept in the tag.
				convertView = mInflater.inflate(R.layout.list_file, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text1);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(DATA.get(position));
			// Names that don't end in .txt or .epub and aren't "BACK" get the folder icon.
			if (DATA.get(position).endsWith(".txt")) {
				holder.icon.setImageBitmap(txtIcon);
			} 
			else if (DATA.get(position).endsWith(".epub")) {
				holder.icon.setImageBitmap(epubIcon);
			}
			else if (DATA.get(position).equals("BACK")) {
				holder.icon.setImageBitmap(backIcon);
			} else {
				holder.icon.setImageBitmap(dirIcon);
			}
			return convertView;
		}

		static class ViewHolder {
			TextView text;
			ImageView icon;

		}

	}

	public static class fileFilter implements FilenameFilter {
		public boolean accept(File dir, String filename) {
			// The unescaped "." matches any one character, and (?i) makes the extension
			// case-blind, so "notes.TXT" passes but "my notes.txt" fails, since a space is not \w.
			// The third pattern passes names with no dot at all.
			return (filename.matches("\\w+.(?i)txt")
					|| filename.matches("\\w+.(?i)epub") || filename
					.matches("[a-zA-Z_0-9_ ]+"));
		}
	}

}
