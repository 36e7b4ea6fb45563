/*
 * Shows a text note in an editor, reads it aloud sentence by sentence, and saves or sends it. Text
 * comes either from a .txt file or from an intent extra. On load it is passed through
 * CharsetChanger with the "unicode_to_mlw.map" table, and on save it is passed back through
 * unicodeEncoder and written as UTF-8. Reading runs in the PlayDocument task. That task splits the
 * text at periods, converts each piece to ISCII bytes for TTSproxy.TtsEngineRun, then plays the
 * resulting cdac.wav with a MediaPlayer while the spoken span is highlighted. The UI thread and
 * the worker share selStart, selEnd, ttsPlayer and playThread. editFlag, set only by edits made
 * after loading, decides whether a save or a save prompt happens.
 */
package cdac.lts.mtts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cdac.lts.converter.CharsetChanger;
import cdac.lts.converter.CodeConverter;
import cdac.lts.logger.Logger;
import cdac.lts.mclipboardmanager.MclipboardManager;
import cdac.lts.sms.Sms;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.StringTokenizer;

public class MalayalamnotepadActivity extends Activity {
	/**
	 * Progress dialog shown by OpenFile and OpenFeed in onPreExecute and cancelled in their
	 * onPostExecute.
	 */
	ProgressDialog loadingFileProgress;
	/**
	 * Set by OpenFile.doInBackground. It keeps its old value, null at first, when the file cannot
	 * be read, and OpenFile.onPostExecute checks for that null.
	 */
	String document;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int ALERT_DIALOG_OPTIONS_ID_FONTRESIZE = 1;
	static final int ALERT_DIALOG_OPTIONS_ID_SAVE = 2;
	static final int ALERT_DIALOG_OPTIONS_ID_SEND_SMS= 3;
	/**
	 * Request code for the contact picker started in sendTextAsSMS and matched in
	 * onActivityResult.
	 */
	static final int SMS_REQUEST_CODE=1;
	/**
	 * Preferences file holding "fontsize" and "keyboard_activation_flag".
	 */
	public static final String MALAYALAMNOTEPAD_PREF = "malayalamnotepad_pref";
	/**
	 * Created in onCreate on the UI thread. Worker threads post selection and button updates
	 * through it.
	 */
	Handler handler;
	EditText editor;
	Button readButton;
	/**
	 * Set by onResume when a saved playback position exists. It makes the next reading start at
	 * selEnd and keeps PlayDocument from resetting selEnd to the cursor. PlayDocument clears it.
	 */
	Boolean flagOnRestoreInstanceState = false;
	/**
	 * The reading task that is running. stopAllThreads and the task's own onPostExecute set it to
	 * null.
	 */
	PlayDocument playThread;
	/**
	 * Player of the current cdac.wav. Both threads touch it, and setting it to null ends the wait
	 * loops in play() and myPlay().
	 */
	MediaPlayer ttsPlayer;
	/**
	 * selStart and selEnd mark the span of editor text being spoken and advance one sentence at a
	 * time. wavePosition is the playback offset in milliseconds restored from saved state.
	 */
	int selStart, selEnd, wavePosition;
	String readButtonState;
	/**
	 * Path of the open file. It stays null for a note that came from a feed, and saveFile then
	 * writes nothing.
	 */
	String filePath = null;
	Boolean isUni = false;
	/**
	 * Turns true on the first text change after loading. The save button and the back button both
	 * check it.
	 */
	boolean editFlag = false;
	TextView fontSizePercent;
	/**
	 * Converts text to ISCII for the speech engine. It stays null if its map table fails to load.
	 */
	CodeConverter mToi;
	Keyboard keyboard;
	LinearLayout buttonBoard;
	Button saveButton;
	MclipboardManager clipboardManager;

	/**
	 * Returns the button row looked up in setActivityLayout.
	 */
	public LinearLayout getButtonBoard() {
		return buttonBoard;
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logi("MalayalamnotepadActivity", "on Create");
		// Must run first, because it creates the editor, the keyboard and the handler that the
		// later steps use.
		setActivityLayout();
		setActivityLayoutButtons();
		filterTouchesOnKeyboard();
		// Starts an asynchronous load, so the editor is still empty when onCreate returns.
		openFile();
		try {
			// Only reading aloud uses this converter, so a failed load here does not affect
			// opening or saving.
			mToi = new CodeConverter("mlw_to_iscii.map");
		} catch (IOException e) {
			Logger.loge("MalayalamnotepadActivity", "Exception CodeConverter");
		}
		// The keyboard exists at this point because setActivityLayout created it. The stored
		// on/off choice defaults to true.
		keyboard.activationFlag = getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE).getBoolean("keyboard_activation_flag", true);
		clipboardManager = new MclipboardManager(getApplicationContext());
	}
	/**
	 * An empty click listener makes the keyboard container clickable, so taps in the gaps between
	 * keys are consumed by it rather than reaching the views beneath.
	 */
	private void filterTouchesOnKeyboard() {
		RelativeLayout keyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
		keyboardLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}			
		});
	}
	private void setActivityLayoutButtons() {
		readButton = (Button) findViewById(R.id.button_read);
		saveButton = (Button) findViewById(R.id.button_save);
		readButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The reading state is taken from the button label by comparing it with literal
				// strings. The string resources button_read and button_stop must therefore give
				// exactly "Read" and "Stop".
				if (readButton.getText().toString().compareTo("Read") == 0) {
					if (!flagOnRestoreInstanceState) {
						// Reads from the cursor (selection start) to the end of the text.
						playThread = (PlayDocument) new PlayDocument().execute(editor.getText().subSequence(editor.getSelectionStart(), editor.length()).toString());
					} else {
						// After a restore, resumes from selEnd, the end of the sentence last
						// spoken.
						playThread = (PlayDocument) new PlayDocument().execute(editor.getText().subSequence(selEnd, editor.length()).toString());
					}
					readButton.setText(R.string.button_stop);
				} else if (readButton.getText().toString().compareTo("Stop") == 0) {
					// The reading is cancelled before its player stops, so the worker, which
					// goes on when the player stops, finds it cancelled and starts no next sentence.
					if (playThread != null && !playThread.isCancelled()) {
						playThread.cancel(true);
						readButton.setText(R.string.button_read);
					}
					if (ttsPlayer != null && ttsPlayer.isPlaying()) {
						ttsPlayer.stop();
						readButton.setText(R.string.button_read);
					}
				}
			}
		});
		saveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Saves only when there are edits that have not been saved.
				if (editFlag) {
					saveFile();
				}
			}
		});
	}
	private void setActivityLayout() {
		try {		
			setContentView(R.layout.malayalamnotepad);
			Logger.logi("onCreate", "Default Keyboard Hided");
			Logger.loge("Keyboard", "Starting.....");	
			editor = (EditText) findViewById(R.id.malayalamnote);
			setEditTextFont();
			// The stored font size defaults to 30 and is passed to setTextSize, which treats it as
			// scaled pixels.
			editor.setTextSize(getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE).getFloat("fontsize", 30.0f));
			buttonBoard = (LinearLayout)findViewById(R.id.LinearLayout1);
			keyboardInitialize();
			// A long press toggles the custom keyboard and stores the new state right away.
			// Returning false leaves the long press unconsumed, so the editor's own long-press
			// handling still runs.
			editor.setOnLongClickListener(new OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					if(!keyboard.activationFlag) {
						keyboard.activationFlag = true;
						Toast.makeText(getApplicationContext(), "Keyboard Activated", Toast.LENGTH_SHORT).show();
						SharedPreferences settings = getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("keyboard_activation_flag", keyboard.activationFlag);
						editor.commit();
					} else {
						keyboard.activationFlag = false;
						keyboard.disableKeyboard();
						Toast.makeText(getApplicationContext(), "Keyboard Deactivated", Toast.LENGTH_SHORT).show();
						SharedPreferences settings = getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("keyboard_activation_flag", keyboard.activationFlag);
						editor.commit();
					}
					return false;
				}
			});
		} catch (Exception e) {
			Logger.logw(this.getClass().getName(), e.toString());
		}
		// With FLAG_NOT_FOCUSABLE unset, this flag makes the window behave as if it need not
		// interact with the system input method, which leaves text entry to the custom keyboard.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Bound to the UI thread's looper because it is created during onCreate.
		handler = new Handler();
	}
	private void keyboardInitialize() {
		keyboard = new Keyboard(this, editor);		
	}
	public void setEditTextFont() {
		try {
			// If the asset cannot be loaded, the editor keeps its default typeface and only a log
			// line is written.
			Typeface face = Typeface.createFromAsset(getAssets(), "MLW-Panini.ttf");
			editor.setTypeface(face);
		} catch (Exception e) {
			Logger.loge("Keyboard", "Font TextEdit Initilized:" + e.toString());
		}
	}
	private void saveFile() {
		// A note opened from a feed has no file to be saved to.
		if (filePath == null) {
			Logger.loge("MalayalamnotepadActivity", "No file for saving a feed");
			return;
		}
		try {
			// The editor text is passed back through CharsetChanger.unicodeEncoder, the reverse of
			// the decoding done on load.
			CharsetChanger mlwToUni = new CharsetChanger(editor.getText().toString());
			// Passing false truncates the file, so the save replaces the whole file, written as
			// UTF-8.
			Writer fout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, false), "UTF8"));
			try {
				fout.write(mlwToUni.unicodeEncoder());
			} finally {
				fout.close();
			}
			// Cleared only after a write that succeeded, so a failed save still triggers the save
			// prompt on back press.
			editFlag = false;
		} catch (UnsupportedEncodingException e) {
		} catch (FileNotFoundException e) {
			Logger.loge("MalayalamnotepadActivity", "File not found for saving");
			e.printStackTrace();
		} catch (IOException e) {
			Logger.loge("MalayalamnotepadActivity", "IOException");
			e.printStackTrace();
		}
	}
	private void openFile() {
		Intent intent = getIntent();
		String action = intent.getAction();
		// A feed carries its text in an extra instead of a file. filePath stays null on that
		// route, and save then writes nothing.
		if ("cdac.lts.malayalamnotepad".equals(action)) {
			Bundle datafrom = getIntent().getExtras();
			new OpenFeed().execute(datafrom.getString("feed_Description"));
		} else {
			// Edit and view intents carry the file as a URI, and only its path part is used.
			if (Intent.ACTION_EDIT.equals(action) || Intent.ACTION_VIEW.equals(action)) {
				Uri uri = intent.getData();
				filePath = uri.getPath();
			} else {
				// Any other intent is expected to carry the path in the
				// "Pathtofilefromfilebrowser" extra.
				filePath = getIntent().getExtras().getString("Pathtofilefromfilebrowser");
			}
			// Only names ending in ".txt" are loaded. Any other name shows a toast and leaves the
			// editor empty.
			if (filePath.endsWith(".txt")) {
				setTitle(new File(filePath).getName());
				new OpenFile().execute(filePath);
			} else {
				Toast.makeText(getApplicationContext(), "Only Text file are supported " + "or the file should have \".txt\" extension, " + "Try again", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.logi("MalayalamnotepadActivity", "on restart");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// wavePosition is non-zero only when state was restored while the player was running.
		if (wavePosition != 0) {
			flagOnRestoreInstanceState = true;
			// The label is set to "Stop" first, so the check in the posted runnable below passes
			// unless the user presses Stop in the meantime.
			handler.post(new Runnable() {
				public void run() {
					readButton.setText(R.string.button_stop);
				}
			});
			// myPlay blocks until the clip ends, so it runs on its own thread. Once it finishes,
			// reading goes on from selEnd on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					myPlay();
					handler.post(new Runnable() {
						public void run() {
							if (readButton.getText().toString().compareTo("Stop") == 0) {
								playThread = (PlayDocument) new PlayDocument().execute(editor.getText().subSequence(selEnd, editor.length()).toString());
								readButton.setText(R.string.button_stop);
							}
						}
					});
				}
			}).start();
		}
		// Restores the highlight once the current message is handled. An IndexOutOfBoundsException
		// is caught for the case where the span lies beyond the text loaded so far.
		handler.post(new Runnable() {
			public void run() {
				try {
					editor.setSelection(selStart, selEnd);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		});
		Logger.logi("MalayalamnotepadActivity", "on Resume");
	}
	@Override
	protected void onStart() {
		super.onStart();
		Logger.logi("MalayalamnotepadActivity", "on Start");
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Playback stops as soon as the screen is no longer visible.
		stopAllThreads();
		Logger.logi("MalayalamnotepadActivity", "on onStop");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAllThreads();
		Logger.logi("MalayalamnotepadActivity", "on Destroy");
	}
	/**
	 * Stops the player, which ends the worker's wait loop, and cancels the task so its loop stops
	 * before the next sentence. In both steps the Read label is restored.
	 */
	private void stopAllThreads() {
		if (ttsPlayer != null) {
			try {
				ttsPlayer.stop();
				ttsPlayer = null;
				readButton.setText(R.string.button_read);
			} catch (IllegalStateException e) {
				Logger.loge("MalayalamnotepadActivity.onStop()", "Player in Illegal State");
				e.printStackTrace();
			}
		}
		if (playThread != null && !playThread.isCancelled()) {
			playThread.cancel(true);
			playThread = null;
			readButton.setText(R.string.button_read);
		}
	}
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.logi("MalayalamnotepadActivity", "onRestoreInstanceState");
		selStart = savedInstanceState.getInt("selStart");
		selEnd = savedInstanceState.getInt("selEnd");
		wavePosition = savedInstanceState.getInt("waveposition");
		readButtonState = savedInstanceState.getString("readButton");
	}
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		Logger.logi("MalayalamnotepadActivity", "onSaveInstanceState");
		outState.putInt("selStart", selStart);
		outState.putInt("selEnd", selEnd);
		// The offset is saved only while audio is playing.
		if (ttsPlayer != null && ttsPlayer.isPlaying()) {
			outState.putInt("waveposition", ttsPlayer.getCurrentPosition());
		}
		outState.putString("readButton", readButton.getText().toString());
		super.onSaveInstanceState(outState);
	}	
	/**
	 * Replays the cdac.wav left from the last sentence, starting at wavePosition, and blocks until
	 * it ends. It follows the same steps as PlayDocument.play but does no highlighting.
	 */
	private void myPlay() {
		try {
			File cdacAudioDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/cdac.lts.mtts");
			File audioFile = new File(cdacAudioDir, "cdac.wav");
			// Exits the whole process if there is no audio file.
			if (!audioFile.isFile()) System.exit(1);
			Uri myUri = Uri.fromFile(audioFile);
			ttsPlayer = new MediaPlayer();
			ttsPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				ttsPlayer.setDataSource(getApplicationContext(), myUri);
				ttsPlayer.prepare();
			} catch (IllegalArgumentException e) {
				Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "IllegalArgument");
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "IllegalState");
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "Audio file not found");
				e.printStackTrace();
			} catch (EOFException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "Mediaplayer generating IOException");
			}
			// wavePosition is in milliseconds, as returned by getCurrentPosition when state was
			// saved.
			ttsPlayer.seekTo(wavePosition);
			ttsPlayer.start();
			while (ttsPlayer != null && ttsPlayer.isPlaying()) ;
			if (ttsPlayer != null) {
				ttsPlayer.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}
			// As in play(): the player has finished, so it is released before the field is reused.
			if (ttsPlayer != null) {
				ttsPlayer.release();
				ttsPlayer = null;
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.malayalamnotepadactivity_list_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) { 
		case R.id.about:
			AboutDialog about = new AboutDialog(this);
			about.setTitle("About");
			about.show();
			consumed = true;
			break;
		case R.id.send_sms:
			openAlertOptionsDialog(ALERT_DIALOG_OPTIONS_ID_SEND_SMS);
			consumed = true;
			break;
		case R.id.font_resize:
			openAlertOptionsDialog(ALERT_DIALOG_OPTIONS_ID_FONTRESIZE);
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	private void openAlertOptionsDialog(int id) {
		showDialog(id);
	}
	/**
	 * showDialog caches each dialog after its first creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch(id) {
		// The font dialog is built once. Its seek bar and label start from the stored size.
		case ALERT_DIALOG_OPTIONS_ID_FONTRESIZE:
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.font_size_adjuster, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
			SeekBar sb = (SeekBar) view.findViewById(R.id.fontResizeSeekBar);
			fontSizePercent = (TextView) view.findViewById(R.id.progressPrecent);
			float fontSize = getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE).getFloat("fontsize", 30.0f);
			sb.setProgress((int)fontSize);
			// The label shows the size value itself followed by "%". For example, a stored 30
			// shows "30%".
			fontSizePercent.setText(Integer.toString((int)fontSize) + "%");		
			sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
				// Each move applies the new size and stores it at once, so the dialog has no
				// confirm button.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					editor.setTextSize(progress);
					fontSizePercent.setText(Integer.toString(progress) + "%");
					SharedPreferences settings = getSharedPreferences(MALAYALAMNOTEPAD_PREF, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("fontsize", progress);
					editor.commit();
				}
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onStopTrackingTouch(SeekBar seekBar) {}
			});
			dialog = builder.create(); 
			break;
		// Shown from onBackPressed when there are edits that have not been saved.
		case ALERT_DIALOG_OPTIONS_ID_SAVE:dialog = openDoYouWantToSaveFileDialog(); break;
		case ALERT_DIALOG_OPTIONS_ID_SEND_SMS:dialog = openSendSmsDialog(); break;
			default : break;
		}
		return dialog;
	}
	private AlertDialog openSendSmsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("SMS");
		builder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendTextAsSMS();
			}
		}) ;
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int id) {
				dialog.cancel();
			}
		});
		return builder.create();
	}
	private void sendTextAsSMS() {
		   // Opens the phone-number picker. The chosen row comes back through onActivityResult
		   // under SMS_REQUEST_CODE.
		   Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		   this.startActivityForResult(intent, SMS_REQUEST_CODE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick for the SMS request is handled. Other results are ignored.
		if (requestCode == SMS_REQUEST_CODE && resultCode == Activity.RESULT_OK) { 
		   Uri uri = data.getData();
		   Logger.logi("SMS", "URI: " + uri);
		   // The last segment of the returned URI is used as the phone row's _ID.
		   String destinationAddress = getContactPhoneNumber(this, uri.getLastPathSegment());
		   if (destinationAddress == null) {
			  Toast.makeText(getApplicationContext(), "Please choose a Mobile phone number, Try again", Toast.LENGTH_SHORT).show();
		   } else {
			  Logger.logi("SMS", "Sending SMS to" + destinationAddress);
				Sms sms = new Sms();
				// The message body is the clipboard text, not the editor text, passed through
				// unicodeEncoder before sending.
				String temp = clipboardManager.getFromClipBoard();
				if (temp != null) {
					CharsetChanger mlwToUni = new CharsetChanger(temp);
					sms.sendSms(destinationAddress, mlwToUni.unicodeEncoder());
				} else {
					Toast.makeText(getApplicationContext(), "Please copy text to send", Toast.LENGTH_LONG).show();
				}
			  Toast.makeText(getApplicationContext(), "SMS send..", Toast.LENGTH_SHORT).show();
		   }
		}
	}
	/**
	 * Looks up the phone row with this _ID, and only if its type is TYPE_MOBILE. It returns that
	 * row's number, or null when there is no such row, for example when a non-mobile number was
	 * picked.
	 */
	public String getContactPhoneNumber(Context context, String contactId) {
		String phoneNumber = null;
		String[] whereArgs = {
				String.valueOf(contactId),
				String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
		};
		Logger.logd("CONTACT", "Got contact id: " + contactId);
		Cursor cursor = context.getContentResolver().
				query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone._ID + " = ? and " + ContactsContract.CommonDataKinds.Phone.TYPE + " = ?",
						whereArgs,
						null
	        	);
	    if (cursor != null) {
	         // getColumnIndexOrThrow throws if the NUMBER column is missing from the result.
	         int phoneNumberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
	         Logger.logd("CONTACT", "Returned contact count: " + cursor.getCount());
	         try {
	             // Only the first matching row is used, and the cursor is closed even if reading
	             // it fails.
	             if (cursor.moveToFirst()) phoneNumber = cursor.getString(phoneNumberIndex);
	         } finally {
	             cursor.close();
	         }
	    }
	    Logger.logd("CONTACT", "Returning phone number: " + phoneNumber);
	    return phoneNumber;
	}
	private AlertDialog openDoYouWantToSaveFileDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Do you want to save ? ");
		// Yes saves and then closes. For a feed note saveFile writes nothing, so the screen just
		// closes.
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveFile();
				MalayalamnotepadActivity.this.finish();
			}
		}) ;
		// No closes the screen and discards the edits.
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int id) {
				dialog.cancel();
				MalayalamnotepadActivity.this.finish();
			}
		});
		return builder.create();
	}
	@Override
	public void onBackPressed() {
		// Leaves at once when there is nothing to save, and asks first otherwise.
		if(editFlag) {
			openAlertOptionsDialog(ALERT_DIALOG_OPTIONS_ID_SAVE);
		}
		else {
			finish();
		}		
	}
	/**
	 * Loads a feed's text. doInBackground passes the string through unchanged, and the conversion
	 * runs on the UI thread in onPostExecute.
	 */
	private class OpenFeed extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			loadingFileProgress = ProgressDialog.show(MalayalamnotepadActivity.this, "", "Please wait..");
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... feedDESC) {
			return feedDESC[0];
		}  
		protected void onPostExecute(final String feedDesc) {
			CharsetChanger uniToMlw = new CharsetChanger(feedDesc);
			try {
				// If the map table fails to load, the failure is only logged and decoding still
				// runs.
				uniToMlw.readMaptable("unicode_to_mlw.map");
			} catch (IOException e) {
				Logger.loge("MalayalamnotepadActivity.openFile.onPostExecute", "IOException");
				e.printStackTrace();
			}
			// unicodeDecoder is called once for each index of the input, and text is read only
			// after the last one.
			for (int i = 0, len = feedDesc.length(); i < len; i++) {
				uniToMlw.unicodeDecoder(i);
			}
			editor.setText(uniToMlw.text);
			// The watcher is added after setText, so the loaded text itself does not set editFlag.
			// Only later edits do.
			editor.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				}
				public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {						
				}
				public void afterTextChanged(final Editable s) {
					editFlag = true;
				}
			});
			loadingFileProgress.cancel();
			super.onPostExecute(document);
		}
	}
	/**
	 * Reads a file as UTF-8 on a worker thread and converts it into the editor on the UI thread,
	 * as OpenFeed does.
	 */
	private class OpenFile extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			loadingFileProgress = ProgressDialog.show(MalayalamnotepadActivity.this, "", "Please wait..");
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... filePATH) {
			File inputfile = new File(filePATH[0]);
			// The buffer is sized from the file length and filled by a single read call.
			byte[] buffer = new byte[(int) inputfile.length()];
			try {
				FileInputStream fin = new FileInputStream(inputfile);
				BufferedInputStream bis = new BufferedInputStream(fin);
				int x = bis.read(buffer);
				bis.close(); 	
				// An empty file gives an empty document rather than null.
				if (x == 0 || x == -1) {
					document = "";
				} else {
					document = new String(buffer, "UTF-8");
				}
			} catch (FileNotFoundException e) {
				Logger.loge("MalayalamnotepadActivity.openFile.doInBackground", "File not found while opening");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.loge("MalayalamnotepadActivity.openFile.doInBackground", "IOException");
				e.printStackTrace();
			}
			// Returns the shared field, which is still null if the file could not be opened.
			return document;
		}  
		@Override
		protected void onPostExecute(final String document) {
			// A file that could not be read loads nothing, and with no watcher nothing is saved over it.
			if (document == null) {
				Toast.makeText(getApplicationContext(), "File cannot be opened", Toast.LENGTH_LONG).show();
				loadingFileProgress.cancel();
				return;
			}
			CharsetChanger uniToMlw = new CharsetChanger(document);
			try {
				uniToMlw.readMaptable("unicode_to_mlw.map");
			} catch (IOException e) {
				Logger.loge("MalayalamnotepadActivity.openFile.onPostExecute", "IOException");
				e.printStackTrace();
			}
			// Decodes one index at a time, as in OpenFeed, before the result is placed in the
			// editor.
			for (int i = 0, len = document.length(); i < len; i++) {
				uniToMlw.unicodeDecoder(i);
			}
			editor.setText(uniToMlw.text);
			// Added after setText, so only edits made by the user mark the note as changed.
			editor.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				}
				public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {						
				}
				public void afterTextChanged(final Editable s) {
					editFlag = true;
				}
			});
			loadingFileProgress.cancel();
			super.onPostExecute(document);
		}
	}
	/**
	 * Speaks text on a worker thread, one period-ended sentence at a time, and stops between
	 * sentences once cancelled.
	 */
	private class PlayDocument extends AsyncTask<String, Void, Void> {
		protected Void doInBackground(final String... inputSTREAM) {
			// The added period makes the last sentence end with a delimiter, like the others.
			String mlwinput = inputSTREAM[0] + ".";
			final String PATH = Environment.getDataDirectory().getAbsolutePath() + "/data/cdac.lts.mtts/";
			// On a normal start selEnd becomes the cursor position, where the spoken text begins.
			// After a restore the restored selEnd is kept.
			if (!flagOnRestoreInstanceState) {
				selEnd = editor.getSelectionStart();			
			}
			flagOnRestoreInstanceState = false;
			// Delimiters come back as tokens, so each loop joins a piece with the period after it.
			// For example, "A.B." plus the added "." gives the tokens A . B . . and so the pieces
			// "A.", "B." and ".".
			StringTokenizer sTokenizer = new StringTokenizer(mlwinput, ".", true);
			while (sTokenizer.hasMoreTokens() && !isCancelled()) {
				String tmpmlwinput = sTokenizer.nextToken();
				if (sTokenizer.hasMoreTokens())	tmpmlwinput += sTokenizer.nextToken();
				// Each normalization step receives the tokenizer as well as the sentence.
				tmpmlwinput = TextNormalization.checkForDecimals(tmpmlwinput, sTokenizer);
				tmpmlwinput = TextNormalization.handleAbrevation(tmpmlwinput, sTokenizer);
				tmpmlwinput = TextNormalization.handleUnlistedAbbreviation(tmpmlwinput, sTokenizer);
				int startPosition, endPosition;
				int	length = tmpmlwinput.length();
				// The highlight moves by the length of the normalized sentence, so each sentence
				// starts where the last one ended.
				selStart = selEnd;
				selEnd += length;
				// A sentence under 300 characters is spoken in one call. It is converted to ISCII,
				// ended with a NUL, and encoded as ISO-8859-1 so that each char becomes one byte.
				if (length < 300) {
					String s = mToi.getIscii(tmpmlwinput) + '\0';
					try {
						// The engine is given the app data directory, and play() then opens
						// cdac.wav in that same directory.
						TTSproxy.TtsEngineRun(s.getBytes("ISO-8859-1"), PATH);
					} catch (UnsupportedEncodingException e) {
						Logger.loge("MalayalamnotepadActivity", "Unsupported Encoding Exception");
						e.printStackTrace();
					}
					play();
				} else {
					// split long sentences into chunks of at most 300 chars, breaking at spaces
					int windowCount = length / 300;
					// windowCount counts full 300-char windows. Each window's end is moved back to
					// the nearest space, and that space begins the next window. For example, with
					// length 650, windowCount is 2: roughly [0,295), [295,590), and then the
					// remainder [590,650).
					startPosition = 0;
					endPosition = 0;
					for (int x = 1; x <= windowCount; x++) {
						// Cancelling stops the remaining windows of a long sentence as well.
						if (isCancelled()) break;
						startPosition = endPosition;
						endPosition = Math.min(startPosition + 300, length);
						// A window that ends inside a word is moved back to the previous space. If
						// no space is found, the position ends at -1.
						if (endPosition < length && tmpmlwinput.charAt(endPosition) != ' ') {
							while (endPosition != -1 && tmpmlwinput.charAt(endPosition) != ' ') endPosition--;
						}
						// A window is skipped when the backward search went before its start.
						if(endPosition >= startPosition) {
							String s = mToi.getIscii(tmpmlwinput.substring(startPosition, endPosition)) + '\0';
							try {
								TTSproxy.TtsEngineRun(s.getBytes("ISO-8859-1"), PATH);
							} catch (UnsupportedEncodingException e) {
								Logger.loge("MalayalamnotepadActivity", "Unsupported Encoding Exception");
								e.printStackTrace();
							}
							play();
						}
					}
					// The remainder is spoken only if a break point was found and text is left after it.
					if (endPosition != -1 && endPosition < length - 1) {
						String s = mToi.getIscii(tmpmlwinput.substring(endPosition, length)) + '\0';
						try {
							TTSproxy.TtsEngineRun(s.getBytes("ISO-8859-1"), PATH);
						} catch (UnsupportedEncodingException e) {
							Logger.loge("MalayalamnotepadActivity", "Unsupported Encoding Exception");
							e.printStackTrace();
						}
						play();
					}
				}
			}
			return null;
		}  
		/**
		 * AsyncTask runs this only when the loop ends without being cancelled. After a cancel, the
		 * Stop handler and stopAllThreads restore the label themselves.
		 */
		protected void onPostExecute(Void result) {
			playThread = null;
			ttsPlayer = null;
			readButton.setText(R.string.button_read);
			super.onPostExecute(result);
		}
		/**
		 * Plays the cdac.wav just written by the engine, highlights the span being spoken, and
		 * waits for the end before returning. Each sentence rewrites the same file, so the next
		 * one cannot be generated until this playback ends.
		 */
		private void play() {
			try {
				File cdacAudioDir = new File(Environment.getDataDirectory().getAbsolutePath()  + "/data/cdac.lts.mtts");
				File audioFile = new File(cdacAudioDir, "cdac.wav");
				if (!audioFile.isFile()) {
					Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "audio creation by ttsengine failed");
					// Exits the whole process when the engine left no audio file.
					System.exit(1);
				}
				Uri myUri = Uri.fromFile(audioFile);
				ttsPlayer = new MediaPlayer();
				ttsPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					ttsPlayer.setDataSource(getApplicationContext(), myUri);
				} catch (IllegalArgumentException e) {
					Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "IllegalArgument");
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "IllegalState");
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "Audio file not found");
					e.printStackTrace();
				} catch (EOFException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					Logger.loge("MalayalamnotepadActivity.PlayDocument.play()", "Mediaplayer generating IOException");
				}
				try {
					// Preparation errors are only printed, and start is still called.
					ttsPlayer.prepare();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				ttsPlayer.start();
				// The highlight is posted after start so that it appears as the audio begins.
				handler.post(new Runnable() {
					public void run() {
						try {
							editor.setSelection(selStart, selEnd);
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				});
				while (ttsPlayer != null && ttsPlayer.isPlaying()) ;
				if (ttsPlayer != null) {
					ttsPlayer.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				}
				// Releases the player once it has finished and clears the field before the next
				// sentence makes a new one.
				if (ttsPlayer != null) {
					Logger.logi("MEDIAPLAYER", "MEDIA PLAYER RELEASING");
					ttsPlayer.release();
					ttsPlayer = null;
				}
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		}
	}
}
