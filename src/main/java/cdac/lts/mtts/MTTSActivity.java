package cdac.lts.mtts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cdac.lts.customlists.SubscriptionList;
import cdac.lts.logger.Logger;

import com.dteviot.epubviewer.EpubMainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * This is the main class that displays the opening UI.
 * Which is having three buttons.
 * 1)Explorer - Which is used to select the file to start the Text To Speech.
 * 2)New File - Which is used to open a new file.
 * 3)Feeds    - Which is used to view the selected News Feeds.
 *  
 */

public class MTTSActivity extends Activity {

	String tag = "MTTSActivity";
	BufferedInputStream bis;
	BufferedOutputStream bos;

	/**
	 * Request codes and dialog ids are separate numbering spaces, so PICK_FILE_RESULT_CODE and
	 * ALERT_DIALOG_OPTIONS_ID_READINGMODE can both be 1. The two dialog ids must differ from each
	 * other because onCreateDialog switches on them.
	 */
	final int PICK_FILE_RESULT_CODE = 1;
	final int ALERT_DIALOG_OPTIONS_ID_READINGMODE = 1;
	final int ALERT_DIALOG_OPTIONS_ID_NEWFILENAME = 2;
	/**
	 * Static, so it is shared by all instances. True means "Line by Line" and false means "Para by
	 * para". It stays false until a choice is made.
	 */
	static boolean readingMode; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This runs before anything else, so the feed list holds defaults whenever the file is
		// missing or holds an empty list.
		setDefaultSubscriptionListFile();
		
		File fileDatabase = null;
		File fileMlwToUnicode = null;
		File fileUnicodeToMlw = null;
		File fileMlwToIscii = null;

		// Each file is copied from raw resources only when it is absent. An existing file is never
		// overwritten, so the copy happens on first launch or after the file has been removed.
		fileDatabase = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/","database.bin");
		fileMlwToUnicode = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/", "mlw_to_unicode.map");
		fileUnicodeToMlw = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/", "unicode_to_mlw.map");
		fileMlwToIscii = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/", "mlw_to_iscii.map");

		/*
		 * Read required files from raw folder and write it in app-data during first application launch 
		 */
		if(!fileDatabase.exists())	
			resourceRestore(fileDatabase, R.raw.database, 1);
		if(!fileMlwToUnicode.exists())
			resourceRestore(fileMlwToUnicode, R.raw.mlw_to_unicode, 2);
		if(!fileUnicodeToMlw.exists())
			resourceRestore(fileUnicodeToMlw, R.raw.unicode_to_mlw, 2);
		if(!fileMlwToIscii.exists())
			resourceRestore(fileMlwToIscii, R.raw.mlw_to_iscii, 2);			

		// Capture buttons
		Button buttonExplorer = (Button) findViewById(R.id.button_explorer);
		Button buttonCreateNewFile = (Button) findViewById(R.id.button_create_new_file);

		// Register listener for UI element button_explorer
		buttonExplorer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openFileManager();
			}
		});

		// Register listener for UI element button_create_new_file
		buttonCreateNewFile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openNewFile();
			}
		});
		
		Button buttonMyFeeds = (Button) findViewById(R.id.button_myfeeds);
		buttonMyFeeds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MTTSActivity.this, SubscriptionList.class);
				startActivity(intent);
			}
		});
	
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Logger.logd(tag, "onStart");
	}

	@Override
	public void onRestart(){
		super.onRestart();
		Logger.logd(tag, "onRestart");
	}
	@Override
	public void onStop(){
		super.onStop();
		Logger.logd(tag, "onStop");
	}

	@Override
	public void onPause(){
		super.onPause();
		Logger.logd(tag, "onPause");
	}
	
	@Override
	public void onResume(){
		super.onResume();
			
		Logger.logd(tag, "onResume()");
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		Logger.logd(tag, "onDestroy()");
		
		// These files are deleted when this activity is destroyed, so they never outlive it.
		File f = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/","Speech.bin");
		if(f.exists()) {
			f.delete();
		}
		
		File f1 = new File(Environment.getDataDirectory()+"/data/cdac.lts.mtts/","cdac.wav");
		if(f1.exists()) {
			f1.delete();
		}
	}
	
	/**
	 * Initializing the subscriptionlist.dat file ..
	 */
	private void setDefaultSubscriptionListFile() {
		try {
			// A missing file or an empty list leads to writing the defaults. Other read errors
			// leave the file untouched.
			ObjectInputStream in = new ObjectInputStream(openFileInput("subscriptionlist.dat"));
			ArrayList<String> tmp;
			
			try {
				tmp = (ArrayList<String>) in.readObject();
				if(tmp.isEmpty())
					writeToSubscriptionlist();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				in.close();
			}
	    } catch (FileNotFoundException e) {
	       writeToSubscriptionlist();
	    }  catch (IOException e) {
		    e.printStackTrace();
	    }
	}
	
	/**
	 * Based on the situation it is called we are initializing the subscriptionlist.dat 
	 * with default news feeds.
	 */
	private void writeToSubscriptionlist() {
		ArrayList<String> mStrings = new ArrayList<String>();
		mStrings.add("www.mathrubhumi.com/index.php");
		mStrings.add("www.mathrubhumi.com/sports/");
		mStrings.add("www.metrovaartha.com/RSS/SectionRssfeed.aspx?Id=143&Main=141");
		mStrings.add("www.metrovaartha.com/RSS/SectionRssfeed.aspx?Id=144&Main=141");
		
	    try {
	    	// MODE_PRIVATE replaces any existing content of the file with this list.
	    	ObjectOutputStream out = new ObjectOutputStream(openFileOutput("subscriptionlist.dat", Context.MODE_PRIVATE));
		    out.writeObject(mStrings);
			out.close();
	    } catch (IOException e1) {
		    e1.printStackTrace();
	    }
	}

	/**
	 * This creates the required files by copying them from the raw resources.
	 * The mode decides how the resource is copied.
	 * Eg-for Database.bin : mode is 1
	 *    for *.map  : mode is 2
	 *     
	 */
	private void resourceRestore(File file, int resId, int mode) {
		// Only modes 1 and 2 copy anything. Any other mode returns without creating the file.
		byte[] buffer;
		switch (mode) {
		case 1:
			buffer = new byte[2860604];
			try {
				bis = new BufferedInputStream(getResources().openRawResource(resId));
				bos = new BufferedOutputStream(new FileOutputStream(file));
				int count;
				while ((count = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, count);
				}
				Logger.logv("FILEOPERATION","Written");
			} 
			catch (FileNotFoundException e) {
				Logger.loge("MTTSActivity", "FileNotFoundException when restoring database.bin files");
				e.printStackTrace();
			}
			catch (IOException e) {
				Logger.loge("MTTSActivity", "IOException when restoring database.bin");
				e.printStackTrace();
			}
			finally {
				try {
					if (bis != null)
						bis.close();
					if (bos != null)
						bos.close();
				} catch (IOException e) {
					// ignored
				}
			}
			break;
		case 2:
			try {
				bis = new BufferedInputStream(getResources().openRawResource(resId));
				bos = new BufferedOutputStream(new FileOutputStream(file));
				int cBuffer;
				// read() returns -1 at end of stream. Buffering keeps the byte-by-byte loop from
				// writing to disk once per byte.
				while((cBuffer = bis.read()) != -1) {
					bos.write(cBuffer);
				}
			}
			catch (FileNotFoundException e) {
				Logger.loge("MTTSActivity", "FileNotFoundException when restoring *.map files");
				e.printStackTrace();
			}
			catch (IOException e) {
				Logger.loge("MTTSActivity", "IOException when restoring *.map files");
				e.printStackTrace();
			}
			finally {
				try {
					if (bis != null)
						bis.close();
					if (bos != null)
						bos.close();
				} catch (IOException e) {
					// ignored
				}
			}
			break;
		}

	}

	/**
	 * Creates the reading mode dialog and the new file name dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		// Based on ALERT_DIALOG_OPTIONS_ID_READINGMODE we are using the switch 
		case ALERT_DIALOG_OPTIONS_ID_READINGMODE:
			// The chosen label is compared with the text below. Renaming "Line by Line" requires
			// changing both places.
			final CharSequence[] items = {"Line by Line","Para by para"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Reading Modes");
			
			// -1 leaves no item preselected.
			builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_LONG).show();
					if(items[which].equals("Line by Line")) {
						readingMode = true;						
					}
					else
						readingMode = false;
					
					dialog.dismiss();					
				}
			});

			dialog = builder.create();
			break;
		case ALERT_DIALOG_OPTIONS_ID_NEWFILENAME:
			// showDialog creates each dialog only once and then reuses it, so the field still
			// holds the text typed the previous time.
			dialog = openNewFileDialog();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items handled here return true. All other items are passed on to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_explorer:
			openFileManager();
			break;
		case R.id.menu_options:
			openAlertOptionsDialog(ALERT_DIALOG_OPTIONS_ID_READINGMODE);
			break;
		case R.id.menu_newfile:
			openNewFile();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void openAlertOptionsDialog(int id) {
		showDialog(id);
	}

	/*
	 * Launch Intent for PICK_FILE using EXTRA_TITLE
	 */
	private void openFileManager() {
		// When no installed app handles this action, the app's own Chooser is started instead. It
		// uses the same request code, so onActivityResult treats both pickers the same way.
		Intent intent = new Intent("org.openintents.action.PICK_FILE");
		intent.putExtra("org.openintents.extra.TITLE", "Please select a file");
		try{
			startActivityForResult(intent, PICK_FILE_RESULT_CODE);
		} catch (ActivityNotFoundException e) {
			Logger.logi("File Manager","Using TTS File Manager");
			Intent intent2 = new Intent(this, Chooser.class);
			startActivityForResult(intent2, PICK_FILE_RESULT_CODE);
		}
	}

	private void openNewFile() {
		openAlertOptionsDialog(ALERT_DIALOG_OPTIONS_ID_NEWFILENAME);
	}

	/*
	 * Create AlertDialog for open new file, where the user is asked to input a file name
	 */
	private AlertDialog openNewFileDialog() {
		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("New file name")
		.setView(textEntryView)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				boolean mExternalStorageAvailable = false;
				String state = Environment.getExternalStorageState();
				final EditText FILENAME = (EditText) textEntryView.findViewById(R.id.alert_dialog_edittext_filename);
				String fileName = FILENAME.getText().toString();

				// The check is case-sensitive. For example, "notes" becomes "notes.txt", while
				// "notes.TXT" becomes "notes.TXT.txt".
				if(!fileName.endsWith(".txt"))
					fileName += ".txt";

				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					mExternalStorageAvailable = true;
				}
				File SDCARD = Environment.getExternalStorageDirectory();
				// The editor opens only when storage is mounted and its root directory exists.
				// Otherwise only a toast is shown.
				if(SDCARD.exists() && mExternalStorageAvailable){	
					final File newFile = new File(SDCARD, fileName);
					try {
						// If the file already exists, createNewFile leaves it as it is, so the
						// existing file gets opened. An IOException is ignored, and the editor is
						// started anyway.
						newFile.createNewFile();
					} catch (IOException e) {
					}
					try {
						Intent i = new Intent(MTTSActivity.this, MalayalamnotepadActivity.class);
						Bundle datafor = new Bundle();
						// This path names the same file as newFile, and it is passed under the
						// same key that onActivityResult uses.
						datafor.putString("Pathtofilefromfilebrowser", Environment.getExternalStorageDirectory() + "/" + fileName);
						i.putExtras(datafor);
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.loge("MTTSActivity.onCreateDialog", "MalayalamnotepadActivity cannot be started");
						// If the editor cannot start, this main activity is closed as well.
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(), "SDCARD not found or not writable !", Toast.LENGTH_SHORT).show();
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		})
		.create();

		return dialog;
	}

	/* 
	 * Handles the incoming file PATH and redirects to malayalamnotepadActivity or EpubMainActivity depending on the file extension
	 * The selected file name is passed to the started activity using a bundle so that it can be read using getExtras() 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PICK_FILE_RESULT_CODE: {
			// If the user presses the Back button, RESULT will be set to RESULT_CANCELED
			if (resultCode == RESULT_OK) {
				// Obtain the filename from the data passed to the activity
				if (data != null) {
					// Get the URI of the selected file 
					final Uri uri = data.getData();
					if (uri != null) {
						// Get the path of the selected file 
						String FilePath = uri.getPath();

						// The extension is compared without regard to case, so "book.EPUB" opens
						// the EPUB viewer. Files with any other extension are ignored without a
						// message.
						if(Utility.getFileExtensions(FilePath).equalsIgnoreCase("txt") == true)
							startMalayalamnotepadActivity(FilePath);
						else if (Utility.getFileExtensions(FilePath).equalsIgnoreCase("epub") == true)
							startEpubMainActivity(FilePath);
					}
				}
			}
		}
		}
	}


	private void startMalayalamnotepadActivity(String FilePath) {
		try {
			Intent i = new Intent(MTTSActivity.this, MalayalamnotepadActivity.class);
			//Convert File path to "String" format so that it can be passed to malayalamnotepad activity using bundle
			Bundle datafor = new Bundle();
			// Both viewers receive the path under the key "Pathtofilefromfilebrowser".
			datafor.putString("Pathtofilefromfilebrowser", FilePath);
			i.putExtras(datafor);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.loge("MTTSActivity.onActivityResult" , "MalayalamnotepadActivity cannot be started");
			finish();
		}		
	}

	private void startEpubMainActivity(String FilePath) {
		try {
			Intent i = new Intent(MTTSActivity.this, EpubMainActivity.class);
			//Convert File path to "String" format so that it can be passed to EpubMainActivity using bundle
			Bundle datafor = new Bundle();
			datafor.putString("Pathtofilefromfilebrowser", FilePath);
			i.putExtras(datafor);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.loge("MTTSActivity.onActivityResult" , "EpubMainActivity cannot be started");
			finish();
		}		
	}

}
