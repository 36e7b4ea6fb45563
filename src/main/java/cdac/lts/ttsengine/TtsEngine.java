/*
 * Runs the speech pipeline on one string: it normalizes the text, rewrites it with the TextProcess
 * rules, then passes the result to TTSSynthesis, printing progress along the way.
 */
package cdac.lts.ttsengine;

import java.io.IOException;

public class TtsEngine {

	public static void TtsEngineRun(String Iscii)throws IOException {

		System.out.println("Text to Speech starting....." + Iscii);
		Normalization norm = new Normalization();
		String outnorm = norm.normalization(Iscii);

		TextProcess in = new TextProcess();
		// textProcessRule1 adds a final period if the text lacks one, and returns an empty string
		// if an index error stops it.
		String outprocess = in.textProcessRule1(outnorm);

		System.out.println("==============Synthesis===============");
		TTSSynthesis tts = new TTSSynthesis();
		tts.ttsSynthesis(outprocess);
		System.out.println("Exiting...........");
	}
}
