package cdac.lts.mtts;

public class Utility {

	/**
	 * Returns the text after the last '.', or "" when the name has none.
	 */
	public static String getFileExtensions(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot == -1 ? "" : fileName.substring(dot + 1);
	}
}
