package cdac.lts.mtts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utility {

	/**
	 * Returns the text after the last '.', or "" when the name has none.
	 */
	public static String getFileExtensions(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot == -1 ? "" : fileName.substring(dot + 1);
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			text.write(buffer, 0, count);
		}
		in.close();
		return text.toString("UTF-8");
	}
}
