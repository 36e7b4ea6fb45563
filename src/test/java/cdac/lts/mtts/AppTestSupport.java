package cdac.lts.mtts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What every test starts from: the app freshly installed (its data dir made, as the installer
 * does, and empty) on a phone with a mounted SD card.
 */
public abstract class AppTestSupport {

	static File dataDir() {
		return new File(Environment.getDataDirectory(), "data/cdac.lts.mtts");
	}

	static File sdCard() {
		return Environment.getExternalStorageDirectory();
	}

	@Before
	public void installApp() throws IOException {
		delete(dataDir());
		dataDir().mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The main screen, as the splash screen starts it. */
	static MTTSActivity startMainScreen() {
		return Robolectric.buildActivity(MTTSActivity.class).setup().get();
	}

	/** The editor opened on a file, as MTTSActivity starts it, once the file is loaded. */
	static MalayalamnotepadActivity openEditor(String path) {
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("cdac.lts.mtts", MalayalamnotepadActivity.class.getName());
		Bundle extras = new Bundle();
		extras.putString("Pathtofilefromfilebrowser", path);
		intent.putExtras(extras);
		return startEditor(intent);
	}

	/** The editor after the main screen's first launch has laid out the map tables. */
	static MalayalamnotepadActivity startEditor(Intent intent) {
		startMainScreen();
		MalayalamnotepadActivity editor = Robolectric.buildActivity(MalayalamnotepadActivity.class, intent).setup().get();
		idle();
		return editor;
	}

	static File writeFile(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
		return file;
	}

	static String readFile(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs what the main thread has been handed, after the app's background work has finished. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
