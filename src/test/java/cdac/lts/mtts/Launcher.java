package cdac.lts.mtts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a phone does when its icon is tapped, on Robolectric standing in for the
 * phone: the installer's data dir, a mounted SD card, the launcher activity, then the screen that
 * it asks for. Prints what that screen shows. Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		new File(Environment.getDataDirectory(), "data/cdac.lts.mtts").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		MTTSActivity main = Robolectric.buildActivity(MTTSActivity.class, next).setup().get();
		System.out.println("Malayalam TTS main screen: " + main.getTitle());
		for (int id : new int[] { R.id.button_explorer, R.id.button_create_new_file, R.id.button_myfeeds }) {
			System.out.println("[ " + ((Button) main.findViewById(id)).getText() + " ]");
		}
	}
}
