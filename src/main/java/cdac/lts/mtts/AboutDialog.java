package cdac.lts.mtts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cdac.lts.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

	private String readRawText(int resId) {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try {
			InputStream in = getContext().getResources().openRawResource(resId);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				text.write(buffer, 0, count);
			}
			in.close();
			return text.toString("UTF-8");
		} catch (IOException e) {
			Logger.loge("AboutDialog", "IOException when reading the about texts");
			return "";
		}
	}
}
