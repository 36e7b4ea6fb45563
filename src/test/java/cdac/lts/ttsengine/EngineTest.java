package cdac.lts.ttsengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cdac.lts.converter.CharsetChanger;
import cdac.lts.converter.CodeConverter;
import cdac.lts.mtts.AppTestSupport;
import cdac.lts.mtts.MTTSActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules under Read: glyphs to ISCII, then the engine's normalization, text rules and synthesis. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest extends AppTestSupport {

	@Before
	public void firstLaunch() {
		Robolectric.buildActivity(MTTSActivity.class).setup();
	}

	/** Speaks the glyphs as the editor does, and returns the samples of the wav written. */
	static short[] speak(String glyphs) throws Exception {
		String iscii = new CodeConverter("mlw_to_iscii.map").getIscii(glyphs);
		TtsEngine.TtsEngineRun(iscii.substring(0, iscii.indexOf('\0')));
		byte[] wav = Files.readAllBytes(new File(Head.loc, "cdac.wav").toPath());
		short[] samples = new short[(wav.length - 44) / 2];
		ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
		return samples;
	}

	static int voiced(short[] samples) {
		int voiced = 0;
		for (short sample : samples) {
			if (sample != 0) voiced++;
		}
		return voiced;
	}

	@Test
	public void conversionsPutRaBeforeYaOrVaAndKeepDigitsAndLoneSigns() throws Exception {
		CodeConverter toIscii = new CodeConverter("mlw_to_iscii.map");
		assertEquals("\u00b3\u00e8\u00cf\u00e8\u00d4 \0", toIscii.getIscii("{Iz"));       // ക്ര്വ
		assertEquals("\u00b3\u00e8\u00c2\u00e8\u00c2\u00e8\u00cf \0", toIscii.getIscii("{IvXvX"));  // ക്ത്ത്ര
		assertEquals("\u00ae\u00b3 \0", toIscii.getIscii("\u00aeI"));  // a sign with no consonant before it
		assertArrayEquals(new byte[] { (byte) 0xf1, (byte) 0xfa, 0 }, new CharsetChanger().UnicodetoISCIIinByte("\u0d66\u0d6f"));
	}

	@Test
	public void abbreviationsAndNumbersAreWrittenOutInWords() throws Exception {
		Normalization normalization = new Normalization();
		assertEquals(NumberAbbr.abbrvexp[0], normalization.normalization(NumberAbbr.abbrv[0]));
		// 100123: one lakh and one hundred and twenty-three, with the "one" (ഒരു) before "hundred"
		String lakhAnd = "\u00d1\u00b3\u00e8\u00d6\u00c2\u00e8\u00c2\u00db";
		assertTrue(normalization.normalization("100123").contains(lakhAnd + "\u00af\u00cf\u00dd" + NumberAbbr.Hundreds[1]));
	}

	@Test
	public void taWithViramaBeforeRaIsJoinedLikeOtherConjuncts() {
		// ത്ര: the ra after a virama becomes rra, as after any other consonant
		assertEquals("\u00c2\u00d0\u00a4.", new TextProcess().textProcessRule1("\u00c2\u00e8\u00cf"));
		assertEquals("\u00c8\u00a4\u00c2\u00d0\u00a4.", new TextProcess().textProcessRule1("\u00c8\u00c2\u00e8\u00cf"));
	}

	@Test
	public void aShortVowelIsHeldShorterThanALongOne() throws Exception {
		assertTrue(speak("InI.").length < speak("IoI.").length);  // കികി, കീകി
	}

	@Test
	public void withShortVoiceSegmentsNoVowelIsLostOrSilent() throws Exception {
		// A voice whose every table entry points at one 162-sample segment: vowels get long periods.
		ByteBuffer voice = ByteBuffer.allocate(6400 + 4 + 324).order(ByteOrder.LITTLE_ENDIAN);
		for (int entry = 0; entry < 6400; entry += 4) voice.putInt(entry, 6400);
		voice.putInt(6400, 324);
		for (int i = 0; i < 162; i++) voice.putShort(6404 + 2 * i, (short) (i % 20 < 10 ? 3000 : -3000));
		Files.write(new File(Head.loc, "database.bin").toPath(), voice.array());

		assertTrue(speak("II.").length > speak("I.").length);
		// '#' after a vowel holds it long, so it is voiced at least as much as before ','
		assertTrue(voiced(speak("I#.")) >= voiced(speak("I,.")));
	}

	@Test
	public void synthesisLeavesTheVoiceDatabaseClosed() throws Exception {
		speak("tIcfw \\eve \\mSmWv.");
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				assertTrue(!Files.readSymbolicLink(fd.toPath()).toString().endsWith("database.bin"));
			} catch (java.nio.file.NoSuchFileException closedMeanwhile) {
			}
		}
	}
}
