package cdac.lts.mtts;

public class TTSproxy {
	public static void TtsEngineRun(byte[] IsciiFile, String PATH)
	{
		Text_Normalizationhdg071(IsciiFile,PATH);
	}
	
	public static void flite_call(String sdcard)
	{
		malayalam_flite_call(sdcard);
	}
	
	public static native void malayalam_flite_call(String sdcard);
	
 public static native void Text_Normalizationhdg071(byte[] IsciiFile, String PATH);

 static 
 { 
	 // Runs once when the class initialises; the native methods need this library loaded first.
	 System.loadLibrary("TTSproxy");  
 }
 
}
