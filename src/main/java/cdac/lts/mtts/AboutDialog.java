/*
 * Dialog that fills its two text views with the raw resources info and legal, each read whole as
 * UTF-8 text.
 */
package cdac.lts.mtts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cdac.lts.logger.Logger;

import java.io.IOException;

/**
 * About box of the editor: shows the texts of raw info and raw legal.
 */
public class AboutDialog extends Dialog {

	public AboutDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.info_text)).setText(readRawText(R.raw.info));
		((TextView) findViewById(R.id.legal_text)).setText(readRawText(R.raw.legal));
	}

	/**
	 * A resource that fails to read is logged and shows as empty text, so the dialog still opens.
	 */
	private String readRawText(int resId) {
		try {
			return Utility.readText(getContext().getResources().openRawResource(resId));
		} catch (IOException e) {
			Logger.loge("AboutDialog", "IOException when reading the about texts");
			return "";
		}
	}
}
