/*
 * Robolectric tests of the Read button. read() presses it and, while the label says Stop, waits
 * for each new MediaPlayer that the editor puts in ttsPlayer, copies the wav written for that
 * piece along with the note's current selection, then advances the main looper past the fake play
 * time so the next piece can start. The Before method registers the wav's file Uri with
 * ShadowMediaPlayer as lasting PLAY_MS, which is what lets playback end in fake time. The tests
 * check the selected glyph spans, the piece counts, and each wav's header, length and loudness.
 */
package cdac.lts.mtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends AppTestSupport {

	/**
	 * The fake length of each playback; read advances the looper by PLAY_MS + 10 so that the
	 * player is certainly past its end.
	 */
	static final int PLAY_MS = 500;

	static File wav() {
		return new File(dataDir(), "cdac.wav");
	}

	/** What the phone's player knows of the engine's wav: it plays for PLAY_MS. */
	@Before
	public void playerKnowsTheWav() {
		// Keyed by the same data source that read asserts on the player, so this applies only when
		// the editor plays wav() through a file Uri.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav())),
				new ShadowMediaPlayer.MediaInfo(PLAY_MS, 0));
	}

	/** One sentence, or piece of one, as it was played: the wav and the selection meanwhile. */
	static class Played {
		/**
		 * Copied from disk while the piece plays, because the next piece overwrites the same
		 * cdac.wav.
		 */
		byte[] wav;
		/**
		 * The glyph text between the note's selection bounds while this piece plays.
		 */
		String selected;
	}

	static String buttonText(MalayalamnotepadActivity editor) {
		return ((Button) editor.findViewById(R.id.button_read)).getText().toString();
	}

	/** Presses Read and lets every sentence play to its end, or stops after stopAfter pieces. */
	static List<Played> read(MalayalamnotepadActivity editor, int stopAfter) throws Exception {
		// The label turns to Stop on the click itself; the loop ends once it returns to Read, or
		// after a 60 s wall-clock limit.
		editor.findViewById(R.id.button_read).performClick();
		assertEquals("Stop", buttonText(editor));
		List<Played> played = new ArrayList<Played>();
		// The last player recorded, so a piece is not recorded twice while it stays playing.
		MediaPlayer last = null;
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && buttonText(editor).equals("Stop");) {
			MediaPlayer player = editor.ttsPlayer;
			if (player != null && player != last && player.isPlaying()) {
				last = player;
				assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav())), shadowOf(player).getDataSource());
				// A short wait and an idle pass before capturing, so the selection reflects this
				// piece.
				Thread.sleep(50);
				idle();
				Played piece = new Played();
				piece.wav = Files.readAllBytes(wav().toPath());
				EditText note = (EditText) editor.findViewById(R.id.malayalamnote);
				piece.selected = note.getText().subSequence(note.getSelectionStart(), note.getSelectionEnd()).toString();
				played.add(piece);
				// A stopAfter of 0 never equals a size of one or more, so 0 means reading to the
				// end; otherwise this second click is the Stop press.
				if (played.size() == stopAfter) {
					editor.findViewById(R.id.button_read).performClick();
					break;
				}
				// Lets the shadow player reach its end and complete, which moves reading on to the
				// next piece.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PLAY_MS + 10));
			}
			Thread.sleep(10);
			idle();
		}
		return played;
	}

	/** The 16-bit samples of a RIFF/WAVE file, checked to be one. */
	static short[] samples(byte[] wav) {
		// Checks the fixed 44-byte header: the RIFF size is the length minus 8, PCM format 1,
		// 22050 Hz, 16 bits, and a data size of the length minus 44; a 1044-byte file gives
		// (1044-44)/2 = 500 samples.
		ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4));
		assertEquals(wav.length - 8, buffer.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		assertEquals(1, buffer.getShort(20));
		assertEquals(22050, buffer.getInt(24));
		assertEquals(16, buffer.getShort(34));
		assertEquals("data", new String(wav, 36, 4));
		assertEquals(wav.length - 44, buffer.getInt(40));
		short[] samples = new short[(wav.length - 44) / 2];
		buffer.position(44);
		buffer.asShortBuffer().get(samples);
		return samples;
	}

	static int loudest(short[] samples) {
		// The peak absolute sample; an empty or silent wav gives 0, so a value above 1000 shows
		// real sound.
		int loudest = 0;
		for (short sample : samples) {
			loudest = Math.max(loudest, Math.abs(sample));
		}
		return loudest;
	}

	static MalayalamnotepadActivity editorWith(String unicode) throws Exception {
		// Every call overwrites the same read.txt, so only the latest text is on disk.
		return openEditor(writeFile(new File(sdCard(), "read.txt"), unicode).getAbsolutePath());
	}

	/** Two sentences, each ending in a word too long to be taken for an abbreviation. */
	static final String SENTENCES = "കേരളം നല്ല നാടാണ്. അവൻ പൊതു പ്രവർത്തകൻ ആയിരുന്നു.";

	@Test
	public void readSpeaksEachSentenceWhileSelectingIt() throws Exception {
		MalayalamnotepadActivity editor = editorWith(SENTENCES);
		List<Played> played = read(editor, 0);
		assertEquals(3, played.size());  // and the "." that Read appends to the text
		// Each selection ends with its full stop, and the second starts with the space after the
		// first stop, so sentences are cut right after '.'.
		assertEquals("tIcfw \\eve \\mSmWv.", played.get(0).selected);
		assertEquals(" Ah\u00b3 s]mXp {]h\u00c0XvXI\u00b3 Bbncp\\v\\p.", played.get(1).selected);
		short[] first = samples(played.get(0).wav);
		short[] second = samples(played.get(1).wav);
		assertTrue(loudest(first) > 1000);
		assertTrue(loudest(second) > 1000);
		// The second sentence is the longer one, so its wav has more samples.
		assertTrue(second.length > first.length);
		assertEquals("Read", buttonText(editor));
	}

	@Test
	public void stopHaltsTheReading() throws Exception {
		MalayalamnotepadActivity editor = editorWith(SENTENCES);
		// Stopping after the first piece returns just that piece, and the label goes back to Read.
		assertEquals(1, read(editor, 1).size());
		assertEquals("Read", buttonText(editor));
		// playThread is polled for up to 100 rounds of 50 ms, about 5 s, before its finished
		// status is required.
		for (int i = 0; i < 100 && ((AsyncTask<?, ?, ?>) editor.playThread).getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, ((AsyncTask<?, ?, ?>) editor.playThread).getStatus());
		// The player may already be gone, or at least must not be playing.
		assertTrue(editor.ttsPlayer == null || !editor.ttsPlayer.isPlaying());
		assertEquals("Read", buttonText(editor));
	}

	@Test
	public void numbersAreSpokenAsWords() throws Exception {
		// The number must add over 10000 samples, about 0.45 s at 22050 Hz, so the digits are
		// spoken and not dropped.
		short[] words = samples(read(editorWith("കുട്ടികൾ വന്നു."), 0).get(0).wav);
		short[] number = samples(read(editorWith("25 കുട്ടികൾ വന്നു."), 0).get(0).wav);
		assertTrue(number.length > words.length + 10000);
	}

	@Test
	public void aLongSentenceIsSpokenInPiecesCutAtSpaces() throws Exception {
		StringBuilder sentence = new StringBuilder();
		// The five-character unit is appended until the length reaches 650, which takes 130 units
		// exactly.
		while (sentence.length() < 650) {
			sentence.append("അവൻ, ");
		}
		List<Played> played = read(editorWith(sentence + "പ്രവർത്തകൻ."), 0);
		assertEquals(4, played.size());  // three pieces and the appended "."
		// Only the three pieces are checked for sound; the fourth is the appended '.'.
		for (Played piece : played.subList(0, 3)) {
			assertNotNull(piece.wav);
			assertTrue(loudest(samples(piece.wav)) > 1000);
		}

		// 58 times 5 glyphs and a 10-glyph last word: a sentence of exactly 300 is one piece
		played = read(editorWith(sentence.substring(0, 58 * 5) + "പ്രവർത്തകൻ."), 0);
		// The whole sentence plus the appended '.', so a cut happens only above 300.
		assertEquals(2, played.size());
		assertEquals(300, played.get(0).selected.length());
	}
}
