package cdac.lts.logger;

import android.util.Log;

/**
 * Logging front for the whole app: each call goes to android.util.Log at its own level.
 */
public class Logger {

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logi(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logw(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void loge(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logv(String tag, String msg) {
		Log.v(tag, msg);
	}
}
