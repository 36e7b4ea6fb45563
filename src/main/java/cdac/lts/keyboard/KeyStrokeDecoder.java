/*
 * Converts Malayalam Unicode keystrokes, one character at a time, into the glyph codes of an
 * ASCII-style Malayalam font, and edits an Editable at a given caret to match. unicodeDecoder
 * stores the text and caret in fields, then dispatches on the character. Consonants go through
 * setVynjan, setYaVa or setRa, which look for a virama glyph 'v' before the caret to fuse or
 * reorder glyphs. Prefix vowel signs are moved in front of their consonant cluster by setVowelSym
 * and getPos4VowelSym, and a zero width joiner turns a consonant glyph plus 'v' into a chillu
 * glyph. Conjunct replacements come from a tab-separated table loaded by readMaptable; while that
 * table is empty, setVynjan never fuses and only inserts.
 */
package cdac.lts.keyboard;

import android.os.Environment;
import android.text.Editable;

import cdac.lts.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * 
 * This class is used to decode the Key strokes from Unicode Malayalam
 * 
 * 
 */
public class KeyStrokeDecoder {

	

	/**
	 * Conjunct table filled by readMaptable. setVynjan and setYaVa build each key from the glyph
	 * before a 'v' plus the newly typed glyph. The value replaces that glyph and the 'v', and the
	 * typed glyph itself is not inserted.
	 */
	Map<String, String> Map =new HashMap<String,String>();
	/**
	 * Target text and caret of the current unicodeDecoder call. backLookupForOsign and
	 * notVowelorRightVowelsign read these fields instead of taking parameters, so they are
	 * meaningful only during that call. No insertion here advances the caret field.
	 */
	Editable text;
	int caretPos;
	/**
	 * 
	 * Converts a Unicode Malayalam character to the corresponding ASCII font
	 * characters and inserts them into the text.
	 * 
	 * 
	 * @param FontChar -character from Unicode Malayalam Fonts
	 * @param edText -text to insert into
	 * @param pos -caret position in the text
	 */
	public void unicodeDecoder(char FontChar, Editable edText,int pos) {
		caretPos = pos;
		text = edText;
		/** For vynjanas **/
		if ((FontChar >= '\u0D15') && (FontChar <= '\u0D39')) {
			if (FontChar == '\u0D15') {
				// With text "Iv" and caret 2, typing U+0D15 looks up "II" in Map. On a hit, "Iv"
				// is replaced by the mapped value; on a miss, "I" is inserted at the caret.
				setVynjan(caretPos, "I", "\u0D15");
			} else if (FontChar == '\u0D16') {
				setVynjan(caretPos, "J", "\u0D16");
			} else if (FontChar == '\u0D17') {
				setVynjan(caretPos, "K", "\u0D17");
			} else if (FontChar == '\u0D18') {
				setVynjan(caretPos, "L", "\u0D18");
			} else if (FontChar == '\u0D19') {
				setVynjan(caretPos, "M", "\u0D19");
			} else if (FontChar == '\u0D1A') {
				setVynjan(caretPos, "N", "\u0D1A");
			} else if (FontChar == '\u0D1B') {
				setVynjan(caretPos, "O", "\u0D1B");
			} else if (FontChar == '\u0D1C') {
				setVynjan(caretPos, "P", "\u0D1C");
			} else if (FontChar == '\u0D1D') {
				setVynjan(caretPos, "Q", "\u0D1D");
			} else if (FontChar == '\u0D1E') {
				setVynjan(caretPos, "R", "\u0D1E");
			} else if (FontChar == '\'') {
				setVynjan(caretPos, "S", "\u0D1F");
			} else if (FontChar == '\u0D1F') {
				setVynjan(caretPos, "S", "\u0D1F");
			} else if (FontChar == '\u0D20') {
				setVynjan(caretPos, "T", "\u0D20");
			} else if (FontChar == '\u0D21') {
				setVynjan(caretPos, "U", "\u0D21");
			} else if (FontChar == '\u0D22') {
				setVynjan(caretPos, "V", "\u0D22");
			} else if (FontChar == '\u0D23') {
				setVynjan(caretPos, "W", "\u0D23");
			} else if (FontChar == '\u0D24') {
				setVynjan(caretPos, "X", "\u0D24");
			} else if (FontChar == '\u0D25') {
				setVynjan(caretPos, "Y", "\u0D25");
			} else if (FontChar == '\u0D26') {
				setVynjan(caretPos, "Z", "\u0D26");
			} else if (FontChar == '\u0D27') {
				setVynjan(caretPos, "[", "\u0D27");
			} else if (FontChar == '\u0D28') {
				setVynjan(caretPos, "\\", "\u0D28");
			} else if (FontChar == '\u0D2A') {
				setVynjan(caretPos, "]", "\u0D2A");
			} else if (FontChar == '\u0D2B') {
				setVynjan(caretPos, "" + '^', "\u0D2B");
			} else if (FontChar == '\u0D2C') {
				setVynjan(caretPos, "" + '_', "\u0D2C");
			} else if (FontChar == '\u0D2D') {
				setVynjan(caretPos, "" + '`', "\u0D2D");
			} else if (FontChar == '\u0D2E') {
				setVynjan(caretPos, "a", "\u0D2E");
			} else if (FontChar == '\u0D2F') {
				// Ya and va have a second form, 'y' and 'z', which replaces a preceding 'v' when
				// Map has no conjunct; getPos4VowelSym steps over these forms through isConSign.
				setYaVa(caretPos, "b", "y", "\u0D2F");
			} else if (FontChar == '\u0D30') {
				// Ra after a virama becomes the sign '{', which setRa places before the consonant
				// it attaches to rather than at the caret.
				setRa(caretPos, "c", "{", "\u0D30");
			} else if (FontChar == '\u0D31') {
				// The two characters before the caret are replaced by 'â'.
				if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) ==  '\\')) {
					text.delete(caretPos - 2, caretPos);
					text.insert(caretPos - 2, String.valueOf('â'));
				} else {
					// Chillu N glyph '³' followed by rra becomes 'â'; the first test keeps the
					// lookup from going before index 0.
					if((caretPos-1 != -1)&&(text.charAt(caretPos - 1) == '³'))
					{
						text.delete(caretPos - 1, caretPos);
						text.insert(caretPos - 1, "â");
					}else{
						setVynjan(caretPos, "d", "\u0D31");
					}
				}

			} else if (FontChar == '\u0D32') {
				setVynjan(caretPos, "e", "\u0D32");
			} else if (FontChar == '\u0D33') {
				setVynjan(caretPos, "f", "\u0D33");
			} else if (FontChar == '\u0D34') {
				setVynjan(caretPos, "g", "\u0D34");
			} else if (FontChar == '\u0D35') {
				setYaVa(caretPos, "h", "z", "\u0D35");
			} else if (FontChar == '\u0D36') {
				setVynjan(caretPos, "i", "\u0D36");
			} else if (FontChar == '\u0D37') {
				setVynjan(caretPos, "j", "\u0D37");
			} else if (FontChar == '\u0D38') {
				setVynjan(caretPos, "k", "\u0D38");
			} else if (FontChar == '\u0D39') {
				setVynjan(caretPos, "l", "\u0D39");
			}

		}

		/** For vowels characters **/
		else if ((FontChar >= '\u0D05') && (FontChar <= '\u0D14')) {
			// A code point in this range with no branch below, such as U+0D0C, inserts nothing.
			// Long vowels reuse the short glyph plus a length mark, so U+0D08 gives "C" then "u".
			if (FontChar == '\u0D05') {
				text.insert(caretPos, "A");
			} else if (FontChar == '\u0D06') {
				text.insert(caretPos, "B");
			} else if (FontChar == '\u0D07') {
				text.insert(caretPos, "C");
			} else if (FontChar == '\u0D08') {
				text.insert(caretPos, "Cu");
			} else if (FontChar == '\u0D09') {
				text.insert(caretPos, "D");
			} else if (FontChar == '\u0D0A') {
				text.insert(caretPos, "Du");
			} else if (FontChar == '\u0D0B') {
				text.insert(caretPos, "E");
			} else if (FontChar == '\u0D0E') {
				text.insert(caretPos, "F");
			} else if (FontChar == '\u0D0F') {
				text.insert(caretPos, "G");
			} else if (FontChar == '\u0D10') {
				// AI is written as the prefix sign 's' followed by the E glyph 'F'.
				text.insert(caretPos, "sF");
			} else if (FontChar == '\u0D12') {
				text.insert(caretPos, "H");
			} else if (FontChar == '\u0D13') {
				text.insert(caretPos, "Hm");
			} else if (FontChar == '\u0D14') {
				text.insert(caretPos, "Hu");
			}
		} else if (FontChar == '\u0D7A') {
			// Atomic chillu code points give single glyphs; the joiner branch below builds the
			// same glyphs from a consonant glyph, 'v' and a joiner.
			text.insert(caretPos, "¬");
		} else if (FontChar == '\u0D7B') {
			text.insert(caretPos, "³");
		} else if (FontChar == '\u0D7C') {
			text.insert(caretPos, "À");
		} else if (FontChar == '\u0D7D') {
			text.insert(caretPos, "ð");
		} else if (FontChar == '\u0D7E') {
			text.insert(caretPos, "Ä");
		}

		/** For vowel signs **/
		else if (FontChar == '\u0D3E') {
			// Right-side vowel signs are inserted at the caret, after the consonant glyph already
			// typed.
			setVowel(caretPos, "m", "\u0D3E");
		} else if (FontChar == '\u0D3F') {
			setVowel(caretPos, "n", "\u0D3F");
		} else if (FontChar == '\u0D40') {
			setVowel(caretPos, "o", "\u0D40");
		} else if (FontChar == '\u0D41') {
			setVowel(caretPos, "p", "\u0D41");
		} else if (FontChar == '\u0D42') {
			setVowel(caretPos, "q", "\u0D42");
		} else if (FontChar == '\u0D43') {
			setVowel(caretPos, "r", "\u0D43");
		} else if (FontChar == '\u0D46') {
			// Index 0 is handled first because backLookupForOsign reads caretPos - 1; at 0 the
			// sign goes at the caret.
			if (caretPos == 0) {
				text.insert(caretPos, "s");
			} 
			else if (backLookupForOsign()) {
				// The prefix sign is moved left only when the glyph before the caret is
				// consonant-like; after a space, vowel, vowel sign or chillu it stays at the
				// caret.
				setVowelSym(caretPos, "s", "");
			} else {
				text.insert(caretPos, "s");
			}
		} else if (FontChar == '\u0D47') {
			if (caretPos == 0) {
				text.insert(caretPos, "t");
			} 
			else if (backLookupForOsign()) {
				setVowelSym(caretPos, "t", "");
			} else {
				text.insert(caretPos, "t");
			}
		} else if (FontChar == '\u0D48') {
			if (caretPos == 0) {
				text.insert(caretPos, "ss");
			} 
			else if (backLookupForOsign()) {
				setVowelSym(caretPos, "ss", "");
			} else {
				text.insert(caretPos, "ss");
			}
		} else if (FontChar == '\u0D4A') {
			if (caretPos == 0)
			{
				text.insert(caretPos, "s");
				text.insert(caretPos + 1, " ");
				text.insert(caretPos + 2, "m");
			}
			else if (backLookupForOsign()) {
				// O is split into the prefix 's' and the AA glyph 'm' after the cluster. With text
				// "I" and caret 1, setVowelSym puts "s" at 0 and "m" at 2, giving "sIm". At the
				// start, or after a non-consonant, "s", a space and "m" are written at the caret
				// instead.
				setVowelSym(caretPos, "s", "m");
			} else {
				text.insert(caretPos, "s");
				text.insert(caretPos + 1, " ");
				text.insert(caretPos + 2, "m");

			}
		} else if (FontChar == '\u0D4B') {
			if (caretPos == 0)
			{
				text.insert(caretPos, "t");
				text.insert(caretPos + 1, " ");
				text.insert(caretPos + 2, "m");
			}
			else if (backLookupForOsign()) {
				setVowelSym(caretPos, "t", "m");
			} else {
				text.insert(caretPos, "t");
				text.insert(caretPos + 1, " ");
				text.insert(caretPos + 2, "m");
			}
		} else if (FontChar == '\u0D4C' || FontChar == '\u0D57') { // au sign
																	// or au
																	// length
																	// mark
			setVowel(caretPos, "u", "\u0D57");
		}

		/** For special symbols **/
		else if (FontChar == '\u0D02') { // Anuswaram

			if (!setVowel(caretPos, "w", "\u0D02")) {
				if (("mnopq".indexOf(text.charAt(caretPos - 1))) != -1) {
					text.insert(caretPos, "w");
				}
			}
		} else if (FontChar == '\u0D03') {
			setVowel(caretPos, "x", "\u0D03");
		} else if (FontChar == '\u0D4D') {
			// The virama is stored as the glyph 'v'. Every later isChandraBindu test looks for
			// this glyph just before a position.
			text.insert(caretPos, "v");
		} else if (FontChar == '\u0D02') {
		} else if (FontChar == '\u0D28') {// Chillu N

			setChillu(caretPos, String.valueOf('³'), "\u0D28\u0D4D\u200D");

		} else if (FontChar == '\n') {
			text.insert(caretPos, "\n");
		} else if (FontChar == '|') {// Chillu R
			// '|' is handled as chillu R; setChillu writes 'À' only when the glyph before the
			// caret is not 'v'.
			setChillu(caretPos, String.valueOf('À'), "\u0D30\u0D4D\u200D");
		} else if (FontChar == ' ') {
			text.insert(caretPos, " ");
		} else if (FontChar == '\u200D') {// Zero width joiner. Used in chillu
											// and conjunct. Symbol is not
											// displayed in Unicode.

			// To add Chillu NN and Chillu N.
			if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) == 'W')) {
				// Each chillu case needs a consonant glyph, then 'v', then the joiner. The glyph
				// and 'v' are replaced by one chillu glyph, so "cv" becomes "À".
				text.delete(caretPos - 2, caretPos);
				text.insert(caretPos - 2, String.valueOf('¬'));
			} else if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) ==  '\\') ) {
				text.delete(caretPos - 2, caretPos);
				text.insert(caretPos - 2, String.valueOf('³'));
			}
			// To add Chillu R.
			else if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) == 'c')) {
				text.delete(caretPos - 2, caretPos);
				text.insert(caretPos - 2, String.valueOf('À'));
			}

			// To add Chillu L.
			else if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) == 'e')) {
				text.delete(caretPos - 2, caretPos);
				text.insert(caretPos - 2, String.valueOf('ð'));
			}

			// To add Chillu LL.
			else if (isChandraBindu(caretPos) && caretPos >= 2 && (text.charAt(caretPos - 2) == 'f')) {
				text.delete(caretPos - 2, caretPos);
				text.insert(caretPos - 2, String.valueOf('Ä'));
			}

			else {
				// Any other joiner goes through setVynjan, so Map may fuse the glyph before a 'v'
				// with the joiner.
				setVynjan(caretPos, "\u200D", "\u200D");
			}
		} else {
			// Characters outside every case above, such as ASCII digits and punctuation, are
			// inserted unchanged.
			StringBuffer tmp = new StringBuffer();
			tmp.append(FontChar);
			text.insert(caretPos, tmp);
		}
	}

	/**
	 * Reads the map table file into the map.
	 * 
	 * @param mapFileName
	 *            name of the map table file
	 * @throws IOException
	 *             If the file cannot be opened or closed
	 */

	public void readMaptable(String mapFileName) throws IOException {
		

		// The table is read from a fixed folder under the platform data directory. A missing file
		// makes the FileInputStream constructor throw before the try, so the exception reaches the
		// caller and nothing is put in Map.
		File dataDir = Environment.getDataDirectory();
		File cdacDir = new File(dataDir.getAbsolutePath() + "/data/cdac.lts.mtts");
		File uniTomlwMapFile = new File(cdacDir,mapFileName);
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(uniTomlwMapFile)));
		String singleline = new String();
		StringTokenizer line;
		String fontChr, isciiChr;
		try {
			// Newline maps to itself
			Map.put("\n", "\n");
			// Each line needs a key and a value separated by tabs, and extra tokens are ignored. A
			// later line with the same key overwrites the earlier value. A line with fewer than
			// two tokens throws NoSuchElementException, which is logged and ends the load while
			// keeping the entries already read.
			while ((singleline = reader.readLine()) != null) {
				line = new StringTokenizer(singleline, "\t");
				fontChr = line.nextToken();
				isciiChr = line.nextToken();
				Map.put(fontChr, isciiChr);
			}
		} catch (UnsupportedOperationException e) {
			Logger.loge("CharsetChanger.readMapTable()",
					"UnsupportedOperationException in Mapping operation");
		} catch (IllegalArgumentException e) {
			Logger.loge("CharsetChanger.readMapTable()",
					"IllegalArgumentException in Mapping operation");
		} catch (NullPointerException e) {
			Logger.loge("CharsetChanger.readMapTable()",
					"NullPointerException in Mapping operation");
		} catch (NoSuchElementException e) {
			Logger.loge("CharsetChanger.readMapTable()",
					"NoSuchElementException in nexttoken from string");
		} catch (IOException e) {
			Logger.loge("CharsetChanger.readMapTable()",
					"IOException in readline from map");
		} finally {
			// The reader is closed on every path; an IOException from close propagates to the
			// caller.
			reader.close();
		}
	}

	/**
	 * Inserts ch at the caret and returns true on every call; fontCh is not read.
	 */
	private boolean setVowel(int caretPos, String ch, String fontCh) {

		text.insert(caretPos, ch);
		return true;
	}

	/**
	 * Puts a prefix sign before the cluster that ends just before caretPos, and an optional suffix
	 * after the caret glyph. If the glyph before the cluster start is 's' or 't', the prefix goes
	 * one index later. For example, with "sI" and caret 2, pos is 1 and text[0] is 's', so the
	 * prefix goes at 2, giving "sIs".
	 */
	private void setVowelSym(int caretPos, String prefix, String suffix) {
		int pos = getPos4VowelSym(caretPos - 1);
		if (pos == 0) {
			text.insert(pos, prefix);
			if (suffix.length() > 0) {
				// Inserting the prefix shifted the old caret right by its length, so the suffix
				// lands just after the glyph that was before the caret.
				text.insert(prefix.length() + caretPos, suffix);
			}
		} else if (!isVowelSign(pos)) {
			text.insert(pos, prefix);
			if (suffix.length() > 0) {
				text.insert(prefix.length() + caretPos, suffix);
			}
		} else {
			text.insert(++pos, prefix);
			if (suffix.length() > 0) {
				text.insert(prefix.length() + caretPos, suffix);
			}
		}
	}

	/**
	 * Walks left from the index of the last glyph over glyph-plus-'v' pairs and over ra, ya and va
	 * sign forms. It stops at index 0, at a space, or at the first other glyph, and returns the
	 * start of the cluster.
	 */
	private int getPos4VowelSym(int caretPos) {
		int pos = caretPos;
		while (!(pos == 0 || text.charAt(pos) == ' ')) {
			if (isChandraBindu(pos)) {
				pos -= 2;
				// If the glyph two back is below 'm', or there is none, the step is undone and the
				// walk stops at the position before it.
				if (pos < 0 || text.charAt(pos) >= '!' && text.charAt(pos) < 'm') {
					pos += 2;
					break;
				}
			} else if (isConSign(pos)) {
				pos--;
			} else {
				break;
			}

		}
		return pos;
	}

	/**
	 * True when the glyph before pos is the ra sign '{', or the glyph at pos is the ya or va form
	 * 'y' or 'z'; index 0 gives false.
	 */
	private boolean isConSign(int caretPos) {
		return (caretPos != 0) &&((text.charAt(caretPos - 1) == '{')
				|| (text.charAt(caretPos) == 'y') || (text.charAt(caretPos) == 'z')) ;
	}

	/**
	 * Checks the glyph before the given index for the prefix signs 's' or 't'; index 0 gives true.
	 */
	private boolean isVowelSign(int caretPos) {
		return (caretPos == 0) || "st".indexOf(text.charAt(caretPos - 1)) != -1;
	}

	/**
	 * True when the glyph just before the given index is the virama glyph 'v'; index 0 has none
	 * and gives false.
	 */
	private boolean isChandraBindu(int caretPos) {
		return (caretPos !=0) && (text.charAt(caretPos - 1) == 'v');
	}

	/**
	 * On a Map hit for the glyph two before the caret plus ch, that glyph and the 'v' are replaced
	 * by the value. With no hit, no 'v' before the caret, or a 'v' at index 0, ch is inserted at
	 * the caret. fontCh is not read.
	 */
	private void setVynjan(int caretPos, String ch, String fontCh) {
		if (isChandraBindu(caretPos)) {
			if (caretPos - 2 != -1) {
				char chBeforeChandra = text.charAt(caretPos - 2);
				String toMatch = chBeforeChandra + ch;
				if (Map.containsKey(toMatch)) {
					String replacement = Map.get(toMatch).toString();
					text.delete(caretPos - 2, caretPos - 2 + toMatch.length());
					text.insert(caretPos - 2, replacement);
				} else {
					text.insert(caretPos, ch);
				}
			} else {
				text.insert(caretPos, ch);
			}
		} else {
			text.insert(caretPos, ch);
		}
	}

	/**
	 * Follows setVynjan, except that a Map miss replaces the 'v' with the sign form alt. If the
	 * glyph before 'v' is a vowel, right-side sign or chillu, the 'v' is deleted and reinserted
	 * and ch follows it, so the net effect is inserting ch.
	 */
	private void setYaVa(int caretPos, String ch, String alt, String fontCh) {
		if (isChandraBindu(caretPos)) {
			if (caretPos - 2 != -1) {
				if(notVowelorRightVowelsign()){
					char chBeforeChandra = text.charAt(caretPos - 2);
					String toMatch = chBeforeChandra + ch;
					if (Map.containsKey(toMatch)) {
						String replacement = Map.get(toMatch).toString();
						text.delete(caretPos - 2, caretPos - 2 + toMatch.length());
						text.insert(caretPos - 2, replacement);
					} else {
						// With text "Iv", caret 2 and no "Ib" key, typing ya turns the 'v' into
						// 'y', giving "Iy".
						text.delete(caretPos - 1, caretPos);
						text.insert(caretPos - 1, alt);
					}
				}else{
					text.delete(caretPos - 1, caretPos);
					text.insert(caretPos - 1, "v");
					text.insert(caretPos, ch);
				}
			} else {
				text.delete(caretPos - 1, caretPos);
				text.insert(caretPos - 1, alt);
			}
		} else {
			text.insert(caretPos, ch);
		}
	}

	/**
	 * Writes the chillu glyph unless a 'v' precedes the caret, in which case the text is left
	 * unchanged; fontCh is not read.
	 */
	private void setChillu(int caretPos, String ch, String fontCh) {
		if (!(isChandraBindu(caretPos))) {
			text.insert(caretPos, ch);
		}
	}

	/**
	 * Deleting the 'v' first leaves indices at or before pos unchanged, since pos is below
	 * caretPos - 1. For "Iv" at caret 2, pos is 0 and the result is "{I".
	 */
	private void setRa(int caretPos, String ch, String alt, String fontCh) {
		if (isChandraBindu(caretPos)) {
			if (caretPos - 2 != -1) {
				if(notVowelorRightVowelsign()){
					int pos = getPos4Ra(caretPos - 2);
					if (pos == 0) {
						text.delete(caretPos - 1, caretPos);
						text.insert(pos, alt);
					} else if (text.charAt(pos - 1) != '{') {
						text.delete(caretPos - 1, caretPos);
						text.insert(pos, alt);
					}
					
				}else{
					text.delete(caretPos - 1, caretPos);
					text.insert(caretPos - 1, "v");
					text.insert(caretPos, ch);
				}
			} else {
				text.delete(caretPos - 1, caretPos);
				text.insert(caretPos - 1, alt);
			}
		} else {
			text.insert(caretPos, ch);
		}
	}

	/**
	 * Steps left two at a time over glyph-plus-'v' pairs, starting from the glyph before the 'v'.
	 * It stops at a space or at index 1 or below.
	 */
	private int getPos4Ra(int caretPos) {
		int pos = caretPos;
		// At index 0 or 1 no glyph-plus-'v' pair fits before pos.
		while (!(pos <= 1 || text.charAt(pos) == ' ')) {
			if (isChandraBindu(pos)) {
				pos -= 2;
			} else {
				break;
			}
		}
		return pos;
	}

	/**
	 * Needs the caretPos field to be at least 1. Returns false for a space, glyphs '!' to 'H',
	 * glyphs 'm' to 'x' (including 'v'), or a chillu glyph. Otherwise it returns true, meaning a
	 * consonant-like glyph that a prefix sign can move in front of.
	 */
	private boolean backLookupForOsign() {
		return !(text.charAt(caretPos - 1) == ' ' || (text.charAt(caretPos - 1) >= '!' && text
				.charAt(caretPos - 1) < 'I')
				|| (text.charAt(caretPos - 1) > 'l' && text.charAt(caretPos - 1) < 'y')
				|| text.charAt(caretPos - 1) == '³'
				|| text.charAt(caretPos - 1) == 'ð'
				|| text.charAt(caretPos - 1) == 'À'
				|| text.charAt(caretPos - 1) == 'Ä' || text
				.charAt(caretPos - 1) == '¬');
	}
	
	/**
	 * Reads the glyph before the 'v' through the caretPos field, so callers first make sure
	 * caretPos is at least 2. Returns false for 'A' to 'H', for glyphs from 'm' up to U+00A0, and
	 * for chillu glyphs.
	 */
	private boolean notVowelorRightVowelsign(){
		return !((text.charAt(caretPos - 2) > '@' && text.charAt(caretPos-2) < 'I')
				|| (text.charAt(caretPos - 2) > 'l' && text.charAt(caretPos-2) < '¡')
				|| text.charAt(caretPos - 2) == '³'
				|| text.charAt(caretPos - 2) == 'ð'
				|| text.charAt(caretPos - 2) == 'À'
				|| text.charAt(caretPos - 2) == 'Ä' 
				|| text.charAt(caretPos - 2) == '¬');
	}
}
