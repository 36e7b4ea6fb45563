package cdac.lts.mclipboardmanager;

import android.content.Context;
import android.os.Build;

public class MclipboardManager {
	private Context context;

	public MclipboardManager(Context cont) {
		context = cont;
	}

	public String getFromClipBoard() {
		String copiedText;
		// Before Honeycomb only the text-only android.text clipboard exists. From Honeycomb on,
		// the text of the first item in the primary clip is returned. Null when there is no text.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			copiedText = clipboard.getText() == null ? null : clipboard.getText().toString();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (!clipboard.hasPrimaryClip()) return null;
			android.content.ClipData.Item item = clipboard.getPrimaryClip()
					.getItemAt(0);
			copiedText = item.getText() == null ? null : item.getText().toString();
		}
		return copiedText;

	}

}
