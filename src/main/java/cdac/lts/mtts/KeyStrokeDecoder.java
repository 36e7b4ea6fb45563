/*
 * Converts Unicode Malayalam code points, given one at a time, into a font-specific glyph
 * encoding, editing an Android Editable in place at a caret. unicodeDecoder stores the Editable
 * and caret in fields and then dispatches on the code point. Its helpers look at the glyphs left
 * of the caret to choose what to do: insert the glyph, merge it with a preceding halant glyph 'v'
 * through the Map conjunct table, turn the halant into a sign, or place a sign before the whole
 * cluster. Map lookups in setVynjan and setYaVa only match after readMaptable has filled Map from
 * a tab-separated file.
 */
package cdac.lts.mtts;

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

public class KeyStrokeDecoder {

    /**
     * Keys are the first tab-separated column of each map-file line and values the second, plus a
     * newline-to-newline entry. setVynjan and setYaVa query it with a two-glyph key: the glyph
     * before the halant and the new consonant glyph.
     */
    Map<String, String> Map = new HashMap<String, String>();
    /**
     * Set again on every unicodeDecoder call; backLookupForOsign and notVowelorRightVowelsign read
     * text and caretPos from these fields rather than from parameters.
     */
    Editable text;
    int caretPos;

    /**
     * Writes glyphs for inputChar into edText at cursorPos but never moves the caret itself, so
     * the caller must advance cursorPos by however much the text grew. For example, 0x0D15 into
     * empty text at 0 gives "I".
     */
    public void unicodeDecoder(char inputChar, Editable edText, int cursorPos) {
        this.caretPos = cursorPos;
        this.text = edText;
        //for Vynjan

        if (inputChar >= 0x0D15 && inputChar <= 0x0D39) {
            // Most consonants map to one ASCII glyph; setVynjan decides whether that glyph stands
            // alone or merges with a halant pair before the caret.
            if (inputChar == 0x0D15) {
                setVynjan(caretPos, "I", "\u0D15");

            } else if (inputChar == 0x0D16) {
                setVynjan(caretPos, "J", "\u0D16");
            } else if (inputChar == 0x0D17) {
                setVynjan(caretPos, "K", "\u0D17");
            } else if (inputChar == 0x0D18) {
                setVynjan(caretPos, "L", "\u0D18");
            } else if (inputChar == 0x0D19) {
                setVynjan(caretPos, "M", "\u0D19");
            } else if (inputChar == 0x0D1A) {
                setVynjan(caretPos, "N", "\u0D1A");
            } else if (inputChar == 0x0D1B) {
                setVynjan(caretPos, "O", "\u0D1B");
            } else if (inputChar == 0x0D1C) {
                setVynjan(caretPos, "P", "\u0D1C");
            } else if (inputChar == 0x0D1D) {
                setVynjan(caretPos, "Q", "\u0D1D");
            } else if (inputChar == 0x0D1E) {
                setVynjan(caretPos, "R", "\u0D1E");
            } else if (inputChar == '\'') {
                setVynjan(caretPos, "S", "\u0D1F");
            } else if (inputChar == 0x0D1F) {
                setVynjan(caretPos, "S", "\u0D1F");
            } else if (inputChar == 0x0D20) {
                setVynjan(caretPos, "T", "\u0D20");
            } else if (inputChar == 0x0D21) {
                setVynjan(caretPos, "U", "\u0D21");
            } else if (inputChar == 0x0D22) {
                setVynjan(caretPos, "V", "\u0D22");
            } else if (inputChar == 0x0D23) {
                setVynjan(caretPos, "W", "\u0D23");
            } else if (inputChar == 0x0D24) {
                setVynjan(caretPos, "X", "\u0D24");
            } else if (inputChar == 0x0D25) {
                setVynjan(caretPos, "Y", "\u0D25");
            } else if (inputChar == 0x0D26) {
                setVynjan(caretPos, "Z", "\u0D26");
            } else if (inputChar == 0x0D27) {
                setVynjan(caretPos, "[", "\u0D27");
            } else if (inputChar == 0x0D28) {
                setVynjan(caretPos, "\\", "\u0D28");
            } else if (inputChar == 0x0D2A) {
                setVynjan(caretPos, "]", "\u0D2A");
            } else if (inputChar == 0x0D2B) {
                setVynjan(caretPos, String.valueOf('^'), "\u0D2B");
            } else if (inputChar == 0x0D2C) {
                setVynjan(caretPos, String.valueOf('_'), "\u0D2C");
            } else if (inputChar == 0x0D2D) {
                setVynjan(caretPos, String.valueOf('`'), "\u0D2D");
            } else if (inputChar == 0x0D2E) {
                setVynjan(caretPos, "a", "\u0D2E");
            } else if (inputChar == 0x0D2F) {
                // Ya and va go through setYaVa, which can turn a preceding halant into the sign
                // glyph 'y' or 'z' instead of inserting 'b' or 'h'.
                setYaVa(caretPos, "b", "y", "\u0D2F");
            } else if (inputChar == 0x0D30) {
                // Ra goes through setRa, which after a halant puts the ra mark '{' at the start of
                // the cluster instead of inserting 'c'.
                setRa(caretPos, "c", "{", "\u0D30");
            } else if (inputChar == 0x0D31) {
                // 0x0D31 after '\\' plus halant, or after the chillu '³', collapses to the single
                // glyph 'â' in their place.
                if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == '\\') {
                    text.delete(caretPos - 2, caretPos);
                    text.insert(caretPos - 2, String.valueOf('â'));
                } else if (caretPos - 1 != -1 && text.charAt(caretPos - 1) == '³') {
                    text.delete(caretPos - 1, caretPos);
                    text.insert(caretPos - 1, "â");
                } else {
                    setVynjan(caretPos, "d", "\u0D31");
                }
            } else if (inputChar == 0x0D32) {
                setVynjan(caretPos, "e", "\u0D32");
            } else if (inputChar == 0x0D33) {
                setVynjan(caretPos, "f", "\u0D33");
            } else if (inputChar == 0x0D34) {
                setVynjan(caretPos, "g", "\u0D34");
            } else if (inputChar == 0x0D35) {
                setYaVa(caretPos, "h", "z", "\u0D35");
            } else if (inputChar == 0x0D36) {
                setVynjan(caretPos, "i", "\u0D36");
            } else if (inputChar == 0x0D37) {
                setVynjan(caretPos, "j", "\u0D37");
            } else if (inputChar == 0x0D38) {
                setVynjan(caretPos, "k", "\u0D38");
            } else if (inputChar == 0x0D39) {
                setVynjan(caretPos, "l", "\u0D39");
            }

        }//for Swarangal
        else if (inputChar >= 0x0D05 && inputChar <= 0x0D14) {
            // Independent vowels are inserted as is, with no look-back. Some take two glyphs:
            // 0x0D08 gives "Cu", the 0x0D07 glyph followed by the 'u' that 0x0D57 also inserts.
            if (inputChar == 0x0D05) {
                text.insert(caretPos, "A");
            } else if (inputChar == 0x0D06) {
                text.insert(caretPos, "B");
            } else if (inputChar == 0x0D07) {
                text.insert(caretPos, "C");
            } else if (inputChar == 0x0D08) {
                text.insert(caretPos, "Cu");
            } else if (inputChar == 0x0D09) {
                text.insert(caretPos, "D");
            } else if (inputChar == 0x0D0A) {
                text.insert(caretPos, "Du");
            } else if (inputChar == 0x0D0B) {
                text.insert(caretPos, "E");
            } else if (inputChar == 0x0D0E) {
                text.insert(caretPos, "F");
            } else if (inputChar == 0x0D0F) {
                text.insert(caretPos, "G");
            } else if (inputChar == 0x0D10) {
                text.insert(caretPos, "sF");
            } else if (inputChar == 0x0D12) {
                text.insert(caretPos, "H");
            } else if (inputChar == 0x0D13) {
                text.insert(caretPos, "Hm");
            } else if (inputChar == 0x0D14) {
                text.insert(caretPos, "Hu");
            }
        } else if (inputChar == 0x0D7A) {//Vynjan Chillu
            // Chillu code points go in directly as single glyphs, whatever precedes the caret.
            text.insert(caretPos, "\u00AC");
        } else if (inputChar == 0x0D7B) {//Vynjan Chillu
            text.insert(caretPos, "\u00B3");
        } else if (inputChar == 0x0D7C) {//Vynjan Chillu
            text.insert(caretPos, "\u00C0");
        } else if (inputChar == 0x0D7D) {//Vynjan Chillu
            text.insert(caretPos, "\u00F0");
        } else if (inputChar == 0x0D7E) {//Vynjan Chillu
            text.insert(caretPos, "\u00C4");
        } else if (inputChar == 0x0D3E) {
            // Right-side vowel signs are simply inserted after whatever precedes the caret.
            setVowel(caretPos, "m", "\u0D3E");
        } else if (inputChar == 0x0D3F) {
            setVowel(caretPos, "n", "\u0D3F");
        } else if (inputChar == 0x0D40) {
            setVowel(caretPos, "o", "\u0D40");
        } else if (inputChar == 0x0D41) {
            setVowel(caretPos, "p", "\u0D41");
        } else if (inputChar == 0x0D42) {
            setVowel(caretPos, "q", "\u0D42");
        } else if (inputChar == 0x0D43) {
            setVowel(caretPos, "r", "\u0D43");
        } //for below vyjan vowel sign 
        else if (inputChar == 0x0D46) {
            // Left-side vowel signs go before the consonant cluster. caretPos 0 is tested first
            // because backLookupForOsign reads caretPos - 1; there the sign goes at the caret.
            if (caretPos == 0) {
                text.insert(caretPos, "s");
            } else if (backLookupForOsign()) {
                // Reached when backLookupForOsign accepts the glyph before the caret, which it
                // does for anything except a space, '!' through 'H', 'm' through 'x', or the five
                // glyphs that 0x0D7A to 0x0D7E insert. In that case the sign goes before the
                // consonant cluster: text "I" with caret 1 becomes "sI".
                setVowelSym(caretPos, "s", "");
            } else {
                text.insert(caretPos, "s");
            }
        } else if (inputChar == 0x0D47) {
            if (caretPos == 0) {
                text.insert(caretPos, "t");
            } else if (backLookupForOsign()) {
                setVowelSym(caretPos, "t", "");
            } else {
                text.insert(caretPos, "t");
            }
        } else if (inputChar == 0x0D48) {
            if (caretPos == 0) {
                text.insert(caretPos, "ss");
            } else if (backLookupForOsign()) {
                setVowelSym(caretPos, "ss", "");
            } else {
                text.insert(caretPos, "ss");
            }
        } //for below vyjan and Right vowel sign
        else if (inputChar == 0x0D4A) {
            // With nothing before the caret, the left part, a space and the right part go in at
            // three consecutive indexes.
            if (caretPos == 0) {
                text.insert(caretPos, "s");
                text.insert(caretPos + 1, " ");
                text.insert(caretPos + 2, "m");
            } else if (backLookupForOsign()) {
                // The left part goes before the cluster and the right part after it: text "I" with
                // caret 1 gets 's' at 0, giving "sI", then 'm' at 1 + 1, giving "sIm".
                setVowelSym(caretPos, "s", "m");
            } else {
                text.insert(caretPos, "s");
                text.insert(caretPos + 1, " ");
                text.insert(caretPos + 2, "m");
            }
        } else if (inputChar == 0x0D4B) {
            if (caretPos == 0) {
                text.insert(caretPos, "t");
                text.insert(caretPos + 1, " ");
                text.insert(caretPos + 2, "m");
            } else if (backLookupForOsign()) {
                setVowelSym(caretPos, "t", "m");
            } else {
                text.insert(caretPos, "t");
                text.insert(caretPos + 1, " ");
                text.insert(caretPos + 2, "m");
            }
        } else if (inputChar == 0x0D4C || inputChar == 0x0D57) {
            // Both code points insert the same glyph 'u'.
            setVowel(caretPos, "u", "\u0D57");
        } //For Anuswara
        else if (inputChar == 0x0D02) {//Anuswara
            if (!setVowel(caretPos, "w", "\u0D02")) {
                if ("mnopq".indexOf(text.charAt(caretPos - 1)) != -1) {
                    text.insert(caretPos, "w");
                }
            }
        } else if (inputChar == 0x0D03) {//Visarga
            setVowel(caretPos, "x", "\u0D03");
        } else if (inputChar == 0x0D4D) {//Halant
            //HALANT ENCODED WITH V
            text.insert(caretPos, "v");
        } else if (inputChar == 0x0D02) {//Anuswara
            // already handled above
        } //For Chillu
        else if (inputChar == 0x0D28) {
            setChillu(caretPos, String.valueOf('³'), "\u0D28\u0D4D\u200D");
        } else if (inputChar == '\n') {
            text.insert(caretPos, "\n");
        } else if (inputChar == '|') {//falls under punctuation
            // Inserts 'À' only when the glyph before the caret is not the halant 'v'; after a
            // halant the text is left unchanged.
            setChillu(caretPos, String.valueOf('À'), "\u0D30\u0D4D\u200D");
        } else if (inputChar == 0x0020) {
            text.insert(caretPos, " ");

        } else if (inputChar == 0x200D) {
            // ZWJ after a consonant and halant turns the pair into that consonant's chillu glyph,
            // the same glyph 0x0D7A to 0x0D7E insert directly, in the pair's place; for example 'W'
            // then 'v' becomes '¬'.
            if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == 'W') {
                text.delete(caretPos - 2, caretPos);
                text.insert(caretPos - 2, String.valueOf('¬'));
            } else if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == '\\') {
                text.delete(caretPos - 2, caretPos);
                text.insert(caretPos - 2, String.valueOf('³'));
            } else if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == 'c') {
                text.delete(caretPos - 2, caretPos);
                text.insert(caretPos - 2, String.valueOf('À'));
            } else if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == 'e') {
                text.delete(caretPos - 2, caretPos);
                text.insert(caretPos - 2, String.valueOf('ð'));
            } else if (isChandraBindu(caretPos) && caretPos >= 2 && text.charAt(caretPos - 2) == 'f') {
                text.delete(caretPos - 2, caretPos);
                text.insert(caretPos - 2, String.valueOf('Ä'));
            } else {
                // A ZWJ after any other glyph goes through setVynjan, so after a halant the Map is
                // checked for the glyph before the halant followed by ZWJ.
                setVynjan(caretPos, "\u200D", "\u200D");
            }

        } else {
            // any other character is inserted unchanged
            StringBuffer tmp = new StringBuffer();
            tmp.append(inputChar);
            text.insert(caretPos, tmp);
        }

    }
    /*| START MAPTABLE |*/
    /*
     * To parse the map table file and fill the Map
     * @mapFileName file name of the map table
     */

    public void readMaptable(String mapFileName) throws IOException {
        // Reads from the cdac.lts.mtts folder under the system data directory, not from external
        // storage.
        File sdcard = Environment.getDataDirectory();
        //Get the text file
        File TEMPSROOT = new File(sdcard.getAbsolutePath() + "/data/cdac.lts.mtts");
        File uniTomlwMapFile = new File(TEMPSROOT, mapFileName);
        // Opening is outside the try, so a missing file throws to the caller before Map is
        // touched. Bytes are decoded with the platform default charset.
        BufferedReader din = new BufferedReader(new InputStreamReader(new FileInputStream(uniTomlwMapFile)));
        StringTokenizer instr;
        String fontChr;
        String isciiChr;
        String singleline;
        try {
            Map.put("\n", "\n");
            while ((singleline = din.readLine()) != null) {
                instr = new StringTokenizer(singleline, "\t");
                // Each line needs at least two tab-separated tokens, and tokens after the second
                // are ignored. An empty or one-token line throws NoSuchElementException, which the
                // catch below logs. Reading then stops there, keeping the entries already stored.
                fontChr = instr.nextToken(); // should be first one
                isciiChr = instr.nextToken();
                // A repeated key overwrites the value from an earlier line.
                Map.put(fontChr, isciiChr);
            }
        } catch (UnsupportedOperationException e) {
            Logger.loge("CharsetChanger.readMapTable()", "UnsupportedOperationException in Mapping operation");
        } catch (IllegalArgumentException e) {
            Logger.loge("CharsetChanger.readMapTable()", "IllegalArgumentException in Mapping operation");
        } catch (NullPointerException e) {
            Logger.loge("CharsetChanger.readMapTable()", "NullPointerException in Mapping operation");
        } catch (NoSuchElementException e) {
            Logger.loge("CharsetChanger.readMapTable()", "NoSuchElementException in nexttoken from string");
        } catch (IOException e) {
            Logger.loge("CharsetChanger.readMapTable()", "IOException in readline from map");
        } finally {
            // Runs even after a caught exception; an IOException from close itself goes to the
            // caller.
            din.close();
        }
    }

    /*|END MAPTABLE |*/
    private boolean setVowel(int caretPos, String Ch1, String Ch) {
        // Inserts Ch1 at the caret without looking at neighbouring glyphs, and reports true.
        text.insert(caretPos, Ch1);
        return true;
    }

    private void setVowelSym(int caretpos, String ch1, String ch2) {

        // Starts one left of the caret, on the last glyph typed, and finds where the cluster
        // begins.
        int pos = getPos4VowelSym(caretpos - 1);
        // At index 0 the sign goes first in the text.
        if (pos == 0) {
            text.insert(pos, ch1);
            if (ch2.length() > 0) {
                // The right part goes at the old caret shifted by the left part's length, which is
                // just after the cluster.
                text.insert(ch1.length() + caretpos, ch2);
            }
        } else if (!isVowelSign(pos)) {
            text.insert(pos, ch1);
            if (ch2.length() > 0) {
                text.insert(ch1.length() + caretpos, ch2);
            }
        } else {
            // When the glyph before pos is a left sign 's' or 't', the new left part goes one
            // place further right, after the glyph at pos.
            ++pos;
            text.insert(pos, ch1);
            if (ch2.length() > 0) {
                text.insert(ch1.length() + caretpos, ch2);
            }
        }
    }

    /**
     * Walks left from caretpos over the current cluster and stops at index 0 or a space. It steps
     * back one past a ra mark '{' before pos or a 'y'/'z' sign at pos. After a halant it steps
     * back two, but keeps going only when the glyph before the halant is outside 0x21..0x6C;
     * otherwise, or with no glyph before the halant, it stays at the glyph after the halant.
     */
    private int getPos4VowelSym(int caretpos) {
        // For text "IvI" with caret 3: pos starts at 2 and 'v' precedes it, so pos drops to 0. The
        // 'I' there is within 0x21..0x6C, so pos returns to 2 and the loop ends. The sign is then
        // inserted at 2, giving "IvsI".
        int pos = caretpos;
        while (pos != 0 && text.charAt(pos) != ' ') {
            if (isChandraBindu(pos)) {
                pos -= 2;
                if (pos >= 0 && (text.charAt(pos) < 0x21 || text.charAt(pos) >= 0x6D)) {
                    continue;
                }
                pos += 2;
            } else if (isConSign(pos)) {
                pos--;
                continue;
            }
            break;
        }
        return pos;
    }

    /**
     * Index 0 always gives false, so charAt(-1) is never read.
     */
    private boolean isConSign(int caretpos) {
        if (caretpos != 0 && (text.charAt(caretpos - 1) == '{'
                || text.charAt(caretpos) == 'y'
                || text.charAt(caretpos) == 'z')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index 0 counts as true. Otherwise it is true only when the glyph before the index is 's' or
     * 't'.
     */
    private boolean isVowelSign(int caretpos) {
        //for elements of vowel sign 

        if (caretpos == 0) {
            return true;
        } else if ("st".indexOf(text.charAt(caretpos - 1)) != -1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True when the glyph just before the index is 'v', the glyph inserted for a halant. Index 0
     * gives false.
     */
    private boolean isChandraBindu(int caretpos) {
        if (caretpos != 0 && (text.charAt(caretpos - 1) == 'v')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After a halant preceded by glyph g, the key is g plus ch, without the 'v'. On a hit, g and
     * 'v' are deleted and the mapped value goes in their place; on a miss, ch is appended after
     * the 'v'. For example, "Iv" plus "I" looks up "II", and gives "IvI" if that key is absent.
     */
    private void setVynjan(int caretpos, String ch, String ch1) {

        if (isChandraBindu(caretpos)) {
            // Fails only when the halant is at index 0; then there is no glyph to form a key with.
            if (caretpos - 2 != -1) {
                char ch_bfr_chdra = text.charAt(caretpos - 2);
                String str2match = String.valueOf(ch_bfr_chdra) + ch;

                if (Map.containsKey(str2match)) {
                    String str2rep = Map.get(str2match).toString();
                    // The key is two glyphs long, so this removes exactly g and the halant.
                    text.delete(caretpos - 2, (caretpos - 2 + str2match.length()));
                    text.insert((caretpos - 2), str2rep);
                } else {
                    text.insert(caretpos, ch);
                }
            } else {
                text.insert(caretpos, ch);
            }
        } else {
            text.insert(caretpos, ch);
        }

    }

    /**
     * After a halant preceded by a consonant-like glyph, the Map is tried with g plus ch1. On a
     * miss the 'v' becomes the sign glyph ch2: "Iv" plus ya gives "Iy" when "Ib" is not mapped.
     */
    private void setYaVa(int caretpos, String ch1, String ch2, String ch3) {
        if (isChandraBindu(caretpos)) {
            //checked for chandra-bindu-ya sequence
            if (caretpos - 2 != -1) {

                if (notVowelorRightVowelsign()) {
                    //for inspecting left half symbol before chandra-bindu-ya sequence

                    char ch_bfr_chdra = text.charAt(caretpos - 2);
                    String str2match = String.valueOf(ch_bfr_chdra) + ch1;

                    if (Map.containsKey(str2match)) {
                        String str2rep = Map.get(str2match).toString();
                        text.delete(caretpos - 2, (caretpos - 2 + str2match.length()));
                        text.insert((caretpos - 2), str2rep);
                    } else {
                        // Replaces the halant with the sign glyph rather than adding a new
                        // consonant glyph.
                        text.delete(caretpos - 1, caretpos);
                        text.insert(caretpos - 1, ch2);
                    }
                } else {
                    // Deleting and reinserting 'v' leaves the text as it was, so the net effect is
                    // ch1 appended after the halant.
                    text.delete(caretpos - 1, caretpos);
                    text.insert(caretpos - 1, "v");
                    text.insert(caretpos, ch1);
                }
            } else {
                // A halant at index 0 has nothing before it, so it simply becomes the sign glyph.
                text.delete(caretpos - 1, caretpos);
                text.insert(caretpos - 1, ch2);
            }
        } else {
            text.insert(caretpos, ch1);
        }
    }

    /**
     * Inserts ch only when the glyph before the caret is not a halant.
     */
    private void setChillu(int caretpos, String ch, String ch1) {
        if (!isChandraBindu(caretpos)) {
            text.insert(caretpos, ch);
        }
    }

    /**
     * After a halant preceded by a consonant-like glyph, getPos4Ra finds the start of the chain of
     * consonant-plus-halant pairs. The halant is then removed and '{' is inserted there: "Iv" plus
     * ra gives pos 0, then "I", then "{I".
     */
    private void setRa(int caretpos, String ch1, String ch2, String ch3) {
        if (isChandraBindu(caretpos)) {
            //checked for chandra-bindu-ra sequence
            if (caretpos - 2 != -1) {

                if (notVowelorRightVowelsign()) {
                    //for inspecting left half symbol before chandra-bindu-ra sequence
                    int pos = getPos4Ra(caretpos - 2);
                    if (pos == 0) {
                        // The halant is deleted first; pos lies before it, so pos stays valid.
                        text.delete(caretpos - 1, caretpos);
                        text.insert(pos, ch2);
                    } else if (text.charAt(pos - 1) == '{') {
                        //inspecting to see if left half was ra
                        // No change
                    } else {
                        //when viewed a consonant
                        text.delete(caretpos - 1, caretpos);
                        text.insert(pos, ch2);
                    }
                } else {
                    // Same as in setYaVa: the text is unchanged except that ch1 is appended after
                    // the halant.
                    text.delete(caretpos - 1, caretpos);
                    text.insert(caretpos - 1, "v");
                    text.insert(caretpos, ch1);
                }
            } else {
                text.delete(caretpos - 1, caretpos);
                text.insert(caretpos - 1, ch2);
            }
        } else {
            text.insert(caretpos, ch1);
        }
    }

    /**
     * Steps back two at a time across consonant-plus-halant pairs. It stops at index 0 or 1 (no
     * pair fits before them), at a space, or at the first glyph not preceded by 'v'.
     */
    private int getPos4Ra(int caretpos) {
        // For "IvIv", setRa passes 2; 'v' precedes index 2, so pos drops to 0 and the loop stops,
        // and '{' then goes in at index 0.
        int pos = caretpos;
        for (; pos > 1 && text.charAt(pos) != ' '; pos -= 2) {
            if (!isChandraBindu(pos)) {
                break;
            }
        }
        return pos;
    }
    /*
     *@purpose Looking Up For Osign In Font String
     *@return true if back is a possibly any letter and also not chandrabindu
     */

    private boolean backLookupForOsign() {
        //Is not a single space
        return (text.charAt(caretPos - 1) != ' '
                && (text.charAt(caretPos - 1) < '!' || text.charAt(caretPos - 1) >= 'I')
                && (text.charAt(caretPos - 1) <= 'l' || text.charAt(caretPos - 1) >= 'y')
                && text.charAt(caretPos - 1) != '³'
                && text.charAt(caretPos - 1) != 'ð'
                && text.charAt(caretPos - 1) != 'À'
                && text.charAt(caretPos - 1) != 'Ä'
                && text.charAt(caretPos - 1) != '¬');
    }

    /**
     * Looks at the glyph two left of the caret, the one before the halant, so callers must ensure
     * caretPos is at least 2. It rejects 'A' through 'H', 'm' through U+00A0, and the five chillu
     * glyphs.
     */
    private boolean notVowelorRightVowelsign() {
        return ((text.charAt(caretPos - 2) <= '@' || text.charAt(caretPos - 2) >= 'I')
                && (text.charAt(caretPos - 2) <= 'l' || text.charAt(caretPos - 2) >= '¡')
                && text.charAt(caretPos - 2) != '³'
                && text.charAt(caretPos - 2) != 'ð'
                && text.charAt(caretPos - 2) != 'À'
                && text.charAt(caretPos - 2) != 'Ä'
                && text.charAt(caretPos - 2) != '¬');
    }
}
