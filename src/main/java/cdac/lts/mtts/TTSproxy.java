package cdac.lts.mtts;

import cdac.lts.logger.Logger;
import cdac.lts.ttsengine.TtsEngine;

import java.io.IOException;

public class TTSproxy {
	/**
	 * Speaks the NUL-terminated ISCII bytes through the Java engine, which writes cdac.wav into
	 * PATH, the app's data dir.
	 */
	public static void TtsEngineRun(byte[] IsciiFile, String PATH)
	{
		try {
			String iscii = new String(IsciiFile, "ISO-8859-1");
			TtsEngine.TtsEngineRun(iscii.substring(0, iscii.indexOf('\0')));
		} catch (IOException e) {
			Logger.loge("TTSproxy", "IOException in the speech engine");
		}
	}
	
	public static void flite_call(String sdcard)
	{
		malayalam_flite_call(sdcard);
	}
	
	public static native void malayalam_flite_call(String sdcard);
	
 public static native void Text_Normalizationhdg071(byte[] IsciiFile, String PATH);
 
}
