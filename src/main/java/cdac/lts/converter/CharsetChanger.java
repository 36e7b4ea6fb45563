/*
 * Converts Malayalam text between Unicode and two other forms. One is a byte encoding built from
 * per-range offsets below U+0D00. The other is a font-glyph text in which consonants are ASCII
 * letters, the virama is 'v' and pre-base vowel signs stand before their consonant cluster.
 * unicodeDecoder handles one character of document per call, editing the shared text buffer at
 * caretPos and fusing glyph pairs through Map, which starts empty and only readMaptable fills.
 * unicodeEncoder loads mlw_to_unicode.map, maps glyphs back to code points and moves signs after
 * their cluster, while UnicodetoISCIIinByte uses only its argument and the offset fields.
 */
package cdac.lts.converter;

import android.os.Environment;

import cdac.lts.logger.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CharsetChanger {

	byte FILE_END = (byte) '#';
	
	/**
	 * Base offset 0x0C60: each code point minus this plus a per-range extra gives its byte, e.g.
	 * U+0D02 - 0x0C60 = 0xA2.
	 */
	short Uni_Isc = (short)0x0C60;
	
	/**
	 * Written for U+200D and as the last byte of each chillu expansion; as an unsigned byte, -23
	 * is 0xE9 (233).
	 */
	byte Zero_Width_Joiner=-23;
	
    /**
     * Output buffer: unicodeDecoder extends it across calls, and unicodeEncoder replaces it with
     * its own result.
     */
    public StringBuilder text;
    
	/**
	 * Glyph-to-code-point table from readMaptable; setVynjan and setYaVa also look up two-glyph
	 * keys (a glyph plus the new consonant glyph) here to get one fused glyph.
	 */
	Hashtable<String ,String> Map;
	
	/**
	 * Length of text when the current unicodeDecoder call began, so inserting at it appends;
	 * helpers get it as a parameter and some also read the field.
	 */
	int caretPos;
	
	/**
	 * Source string: Unicode for unicodeDecoder, glyph text for unicodeEncoder.
	 */
	String document;
	
    /**
     * Default constructor 
     */
	
	public CharsetChanger() {
		
	}
   
    /**
     * <p>Creates a CharsetChanger object that will operate on the document </p>
     * 
     * @param Document 
     */
    public CharsetChanger(String Document) {
		
    	
    	// Only this constructor creates text and Map and sets document; after the no-argument one
    	// all three are null.
    	text=new StringBuilder();
    	
    	document=Document;
    	
    	Map=new Hashtable<String, String>();
    	
	}
    
    /**
     * Converts Unicode to Two Byte Iscii.    
     * @param unicodeFile
     * @return byte
     */
    public byte[] UnicodetoISCIIinByte(String unicodeFile) {
		
		byte temp;
		
		int x=0;
		
		int stringLength=unicodeFile.length();
		
		ByteArrayOutputStream isciiByteArray = new ByteArrayOutputStream();
		
		while(x<stringLength)
		{
			// Low 8 bits of the char; kept for ASCII and for any character no range below claims.
			temp=(byte) unicodeFile.charAt(x);
			
			if(unicodeFile.charAt(x)<128)
			{
				isciiByteArray.write(temp);
				x++;
				continue;
			}
		
			// Each range subtracts 0x0C60 plus a fixed extra that closes the gaps in the code
			// chart, e.g. U+0D05 - 0x0C61 = 0xA4, U+0D15 - 0x0C62 = 0xB3, U+0D3E - 0x0C64 = 0xDA;
			// write(int) keeps only the low 8 bits.
			if( (unicodeFile.charAt(x)>=0x0D00)  && (unicodeFile.charAt(x)<=0x0D03))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-Uni_Isc);
				x++;
			}
					
			else if((unicodeFile.charAt(x)>=0x0D05 ) && (unicodeFile.charAt(x)<=0x0D0B))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+1));
				x++;
			}
		
			else if ((unicodeFile.charAt(x)>=0x0D0E) && (unicodeFile.charAt(x)<=0x0D14))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+3));
				x++;
			}
		
			else if ((unicodeFile.charAt(x)>=0x0D15) && (unicodeFile.charAt(x)<=0x0D2F))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+2));
				x++;
			}
		
			else if((unicodeFile.charAt(x)>=0x0D30) && (unicodeFile.charAt(x)<=0x0D39))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+1));
				x++;
			}
		
			else if ((unicodeFile.charAt(x)>=0x0D3E) && (unicodeFile.charAt(x)<=0x0D43))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+4));
				x++;
			}
		
			else if ((unicodeFile.charAt(x)>=0x0D46) && (unicodeFile.charAt(x)<=0x0D4C))
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+6));
				x++;
			}
		
			else if (unicodeFile.charAt(x)==0x0D4D)
			{
				// The virama gives 0x0D4D - 0x0C65 = 0xE8 (232), the same byte the chillu branches
				// below write second.
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+5));
				x++;
			}
		
			else if (unicodeFile.charAt(x)==0x0D3C)
			{
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+4));
				x++;
			}
			else if (unicodeFile.charAt(x)==0x0D57)
			{
				// U+0D57 - 0x0C71 = 0xE6 (230).
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+17));
				x++;
			}
			else if ((unicodeFile.charAt(x)>=0x0D66) && (unicodeFile.charAt(x)<=0x0D6F))
			{
				// The digits are ISCII 0xF1 to 0xFA.
				isciiByteArray.write((unicodeFile.charAt(x))-(Uni_Isc+21));
				x++;
			}
			else if (unicodeFile.charAt(x)==0X200D)
			{
				isciiByteArray.write(Zero_Width_Joiner);
				x++;

			}
			else if (unicodeFile.charAt(x)==0x0D7A)
			{
				// A chillu expands to three bytes: the byte the consonant branch gives a base
				// letter (U+0D23 - 0x0C62 = 193 here), then 232 and the joiner byte. The four
				// branches below do the same for U+0D28, U+0D30, U+0D32 and U+0D33.
				isciiByteArray.write((byte)193);
				isciiByteArray.write((byte)232);
				isciiByteArray.write(Zero_Width_Joiner);
				x++;
			}
			else if (unicodeFile.charAt(x)==0xD7B)
			{
				isciiByteArray.write((byte)198);
				isciiByteArray.write((byte)232);
				isciiByteArray.write(Zero_Width_Joiner);
				x++;
			}
			else if (unicodeFile.charAt(x)==0xD7c)
			{
				isciiByteArray.write((byte)207);
				isciiByteArray.write((byte)232);
				isciiByteArray.write(Zero_Width_Joiner);
				x++;
			}
				

			else if (unicodeFile.charAt(x)==0xD7d)
			{
				isciiByteArray.write((byte)209);
				isciiByteArray.write((byte)232);
				isciiByteArray.write(Zero_Width_Joiner);
				x++;
			}

			else if (unicodeFile.charAt(x)==0xD7e)
			{
				isciiByteArray.write((byte)210);
				isciiByteArray.write((byte)232);
				isciiByteArray.write(Zero_Width_Joiner);
				x++;
			}
            		else
			{
				isciiByteArray.write(temp);
				x++;				
			}
	}
		// A trailing 0 ends the array, so an empty input yields the single byte 0.
		isciiByteArray.write(0);

		return (isciiByteArray.toByteArray());


}
    
    /**
     * Unicode to MLW sign non zwj decoder
     */
    public void unicodeDecoder(int index) {

		// Every helper below takes this value as the end of text when the call starts.
		caretPos = text.length();
		// Consonants go through setVynjan, which appends the glyph or, after a 'v', may fuse it
		// with the glyph before the 'v' through Map.
		if (document.charAt(index) >= 0x0D15 && (document.charAt(index) <= 0x0D39)) 
		{
			if (document.charAt(index) == '\u0D15') 
			{
				setVynjan(caretPos, "I" , "\u0D15");
			} 
			else if (document.charAt(index) == '\u0D16') 
			{
				setVynjan(caretPos, "J", "\u0D16");
			} 
			else if (document.charAt(index) == '\u0D17') 
			{
				setVynjan(caretPos, "K", "\u0D17");
			} 
			else if (document.charAt(index) == '\u0D18')
			 {
				setVynjan(caretPos, "L", "\u0D18");
			} 
			else if (document.charAt(index) == '\u0D19')
			 {
				setVynjan(caretPos, "M", "\u0D19");
			} 
			else if (document.charAt(index) == '\u0D1A')
			 {
				setVynjan(caretPos, "N", "\u0D1A");
			} 
			else if (document.charAt(index) == '\u0D1B')
			 {
				setVynjan(caretPos, "O", "\u0D1B");
			} 
			else if (document.charAt(index) == '\u0D1C')
			 {
				setVynjan(caretPos, "P", "\u0D1C");
			} 
			else if (document.charAt(index) == '\u0D1D')
			 {
				setVynjan(caretPos, "Q", "\u0D1D");
			} 
			else if (document.charAt(index) == '\u0D1E')
			 {
				setVynjan(caretPos, "R", "\u0D1E");
			} 
			else if (document.charAt(index) == '\'')
			 {
				setVynjan(caretPos, "S", "\u0D1F");
			} 
			else if (document.charAt(index) == '\u0D1F')
			 {
				setVynjan(caretPos, "S", "\u0D1F");
			} 
			else if (document.charAt(index) == '\u0D20')
			 {
				setVynjan(caretPos, "T", "\u0D20");
			} 
			else if (document.charAt(index) == '\u0D21')
			 {
				setVynjan(caretPos, "U", "\u0D21");
			} 
			else if (document.charAt(index) == '\u0D22')
			 {
				setVynjan(caretPos, "V", "\u0D22");
			} 
			else if (document.charAt(index) == '\u0D23')
			 {
				setVynjan(caretPos, "W", "\u0D23");
			} 
			else if (document.charAt(index) == '\u0D24')
			 {
				setVynjan(caretPos, "X", "\u0D24");
			} 
			else if (document.charAt(index) == '\u0D25')
			 {
				setVynjan(caretPos, "Y", "\u0D25");
			} 
			else if (document.charAt(index) == '\u0D26')
			 {
				setVynjan(caretPos, "Z", "\u0D26");
			} 
			else if (document.charAt(index) == '\u0D27')
			 {
				setVynjan(caretPos, "[", "\u0D27");
			} 
			else if (document.charAt(index) == '\u0D28')
			 {
				setVynjan(caretPos, "\\", "\u0D28");
			} 
			else if (document.charAt(index) == '\u0D2A')
			 {
				setVynjan(caretPos, "]", "\u0D2A");
			} 
			else if (document.charAt(index) == '\u0D2B') 
			{
				setVynjan(caretPos, String.valueOf('^'), "\u0D2B");
			} 
			else if (document.charAt(index) == '\u0D2C')
			 {
				setVynjan(caretPos, String.valueOf('_'), "\u0D2C");
			} 
			else if (document.charAt(index) == '\u0D2D')
			 {
				setVynjan(caretPos, String.valueOf('`'), "\u0D2D");
			} 
			else if (document.charAt(index) == '\u0D2E')
			 {
				setVynjan(caretPos, "a", "\u0D2E");
			} 
			else if(document.charAt(index) == '\u0D2F')
			{
				// YA and VA have a full glyph ("b", "h") and a sign glyph ("y", "z") used after a
				// virama.
				setYaVa(caretPos, "b", "y","\u0D2F");
			}
			else if(document.charAt(index) == '\u0D30')
			{
				// RA has a full glyph "c" and a sign "{" that setRa places before the cluster.
				setRa(caretPos, "c", "{","\u0D30");
			}
			else if(document.charAt(index) == '\u0D31')
			{
				// After the glyph for U+0D28 plus 'v', or after the glyph '³', the previous glyphs
				// are replaced by the single glyph 'â'.
				if(isChandraBindu(caretPos) && this.text.charAt(caretPos-2)=='\\')
				{
					this.text.delete(caretPos-2,caretPos);
					this.text.append(String.valueOf('â'));
				}
				else if(caretPos-1!=-1 && text.charAt(caretPos-1)=='³')
				{
					this.text.delete(caretPos-1,caretPos);
					this.text.append('â');					
				}				
				else
					setVynjan(caretPos, "d", "\u0D31");
			}
			else if(document.charAt(index) == '\u0D32')
			{
				setVynjan(caretPos, "e", "\u0D32");
			}
			else if(document.charAt(index) == '\u0D33')
			{
				setVynjan(caretPos, "f", "\u0D33");
			}
			else if(document.charAt(index) == '\u0D34')
			{
				setVynjan(caretPos, "g", "\u0D34");
			}
			else if(document.charAt(index) == '\u0D35')
			{
				setYaVa(caretPos, "h", "z","\u0D35");
			}
			else if(document.charAt(index) == '\u0D36')
			{
				setVynjan(caretPos, "i", "\u0D36");
			}
			else if(document.charAt(index) == '\u0D37')
			{
				setVynjan(caretPos, "j", "\u0D37");
			}
			else if(document.charAt(index) == '\u0D38')
			{
				setVynjan(caretPos, "k", "\u0D38");
			}
			else if (document.charAt(index) == '\u0D39') 
			{
				setVynjan(caretPos, "l", "\u0D39");
			}
		}
		else if (document.charAt(index) >= 0x0D05 && (document.charAt(index) <= 0x0D14)) 
		{
			// Independent vowels are appended directly; some are two glyphs, e.g. U+0D08 is "C"
			// (U+0D07) plus "u", which toUnicode joins again.
			if (document.charAt(index) == '\u0D05') 
			{
				text.append("A");
			} 
			else if (document.charAt(index) == '\u0D06') 
			{
				text.append("B");
			} 
			else if (document.charAt(index) == '\u0D07') 
			{
				text.append("C");
			} 
			else if (document.charAt(index) == '\u0D08') 
			{
				text.append("Cu");
			} 
			else if (document.charAt(index) == '\u0D09') 
			{
				text.append("D");
			} 
			else if (document.charAt(index) == '\u0D0A') 
			{
				text.append("Du");
			} 
			else if (document.charAt(index) == '\u0D0B') 
			{
				text.append("E");
			} 
			else if (document.charAt(index) == '\u0D0E') 
			{
				text.append("F");
			} 
			else if (document.charAt(index) == '\u0D0F') 
			{
				text.append("G");
			} 
			else if (document.charAt(index) == '\u0D10') 
			{
				text.append("sF");
			} 
			else if (document.charAt(index) == '\u0D12') 
			{
				text.append("H");
			} 
			else if (document.charAt(index) == '\u0D13') 
			{
				text.append("Hm");
			} 
			else if (document.charAt(index) == '\u0D14') 
			{
				text.append("Hu");
			}
		} 
		else if(document.charAt(index)=='\u0D7A')
		{
			// Atomic chillus get the same glyphs the U+200D branch below makes from consonant +
			// 'v' + joiner.
			text.append('¬');
		}
		else if (document.charAt(index) == '\u0D7B') 
		{			
			text.append('³');
		} 
		else if (document.charAt(index) == '\u0D7C') 
		{			
			text.append('À');
		} 
		else if (document.charAt(index) == '\u0D7D') 
		{
			text.append('ð');
		} 
		else if (document.charAt(index) == '\u0D7E') 
		{
			text.append('Ä');
		} 
		else if (document.charAt(index) == '\u0D3E') 
		{
			// setVowel only appends, so these signs follow their consonant.
			setVowel(caretPos, "m", "\u0D3E");
		} 
		else if (document.charAt(index) == '\u0D3F') 
		{
			setVowel(caretPos, "n", "\u0D3F");
		} 
		else if (document.charAt(index) == '\u0D40') 
		{
			setVowel(caretPos, "o", "\u0D40");
		} 
		else if (document.charAt(index) == '\u0D41') 
		{
			setVowel(caretPos, "p", "\u0D41");
		} 
		else if (document.charAt(index) == '\u0D42') 
		{
			setVowel(caretPos, "q", "\u0D42");
		} 
		else if (document.charAt(index) == '\u0D43') 
		{
			setVowel(caretPos, "r", "\u0D43");
		} 
		else if (document.charAt(index) == '\u0D46') 
		{
			// At the start of text the sign is appended; after a consonant-type glyph setVowelSym
			// moves it before the cluster.
			if (caretPos == 0) 
			{
				text.append("s");
			} 
			else 
			{
				if (backLookupForOsign()) 
				{
					setVowelSym(caretPos, "s", "");
				} 
				else
					text.append("s");
			}
		} 
		else if (document.charAt(index) == '\u0D47') 
		{
			if (caretPos == 0) 
			{
				text.append("t");
			} 
			else 
			{
				if (backLookupForOsign()) 
				{
					setVowelSym(caretPos, "t", "");
				} 
				else
					text.append("t");
			}
		} 
		else if (document.charAt(index) == '\u0D48') 
		{
			if (caretPos == 0) 
			{
				text.append("ss");
			} 
			else 
			{
				if (backLookupForOsign()) 
				{
					setVowelSym(caretPos, "ss", "");
				} 
				else 
				{
					text.append("ss");
				}
			}
		} 
		else if (document.charAt(index) == '\u0D4A') 
		{
			// Two-part vowels: "s" goes before the cluster and "m" at the end. With no cluster,
			// the parts are written around a space; toUnicode turns a sign, a space and U+0D3E
			// into one code point.
			if (caretPos == 0) 
			{
				text.append("s");
				text.append(" ");
				text.append("m");
			} 
			else 
			{
				if (backLookupForOsign()) 
				{
					setVowelSym(caretPos, "s", "m");
				} 
				else 
				{
					text.append("s");
					text.append(" ");
					text.append("m");
				}
			}
		} 
		else if (document.charAt(index) == '\u0D4B') 
		{
			if (caretPos == 0) 
			{
				text.append("t");
				text.append(" ");
				text.append("m");
			} 
			else 
			{
				if (backLookupForOsign()) 
				{
					setVowelSym(caretPos, "t", "m");
				} 
				else 
				{
					text.append('t');
					text.append(' ');
					text.append('m');
				}
			}
		} 
		else if (document.charAt(index) == '\u0D4C' || (document.charAt(index)=='\u0D57')) 
		{
			setVowel(caretPos, "u", "\u0D57");
		} 
		else if (document.charAt(index) == '\u0D02') 
		{
			if (!setVowel(caretPos, "w", "\u0D02")) 
			{
				
				if("mnopq".indexOf(text.charAt(caretPos-1))!=-1)
				{
					text.append("w");
				}
			}
		} 
		else if (document.charAt(index) == '\u0D03') 
		{
			setVowel(caretPos, "x", "\u0D03");
		} 
		else if (document.charAt(index) == '\u0d4d') 
		{
			// 'v' is the virama glyph that isChandraBindu and setVynjan look for.
			text.append("v");

		} 
		else if (document.charAt(index) == '\u0D28') 
		{
			setChillu(caretPos, String.valueOf('³'),"\u0D28\u0D4D\u200D");
		} 
		else if (document.charAt(index) == '\n') 
		{
	         text.append('\n');
		} 
		else if (document.charAt(index) == '|') 
		{
			// Appended only when the previous glyph is not 'v'.
			setChillu(caretPos, String.valueOf('À'),"\u0D30\u0D4D\u200D");
		} 
		else if (document.charAt(index) == ' ') 
		{
	        text.append(" ");
		} 
		else if (document.charAt(index) == '\u200D') 
		{
			// Consonant + virama + joiner: when the glyph before 'v' is W, \, c, e or f, both are
			// replaced by the matching chillu glyph, e.g. "\v" becomes "³".
			if (isChandraBindu(caretPos) && text.charAt(caretPos-2)=='W')
			{
				text.delete(caretPos-2,caretPos);
				text.append(String.valueOf('¬'));
			}
			else if (isChandraBindu(caretPos) && text.charAt(caretPos-2)=='\\')
			{
				text.delete(caretPos-2,caretPos);
				text.append(String.valueOf('³'));
			}
			else if(isChandraBindu(caretPos) && text.charAt(caretPos-2)=='c')
			{
				text.delete(caretPos-2,caretPos);
				text.append(String.valueOf('À'));
						
			}
			else if(isChandraBindu(caretPos) && text.charAt(caretPos-2)=='e')
			{
				text.delete(caretPos-2,caretPos);
				text.append(String.valueOf('ð'));
						
			}
			else if(isChandraBindu(caretPos) && text.charAt(caretPos-2)=='f')
			{
				text.delete(caretPos-2,caretPos);
				text.append(String.valueOf('Ä'));
			}
			else 
			{
				// Otherwise the joiner is kept as its own glyph, or fused through Map if a key
				// exists.
				setVynjan(caretPos, "\u200D", "\u200D");
			}
		}
		else 
		{
			// Characters outside all cases are copied unchanged.
			text.append(document.charAt(index));
		}	
	}

    /**
     * Converts the MLW document to Unicode using the mlw_to_unicode map.
     */
    
    public String unicodeEncoder() {

		// A missing or unreadable map only prints a stack trace, and the conversion runs with
		// whatever Map already holds.
		try {
			readMaptable("mlw_to_unicode.map");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		text = toUnicode(document);
		return text.toString();
	}
    
    private StringBuilder toUnicode(String instr) {

		// Returning delimiters makes each '.' a separate token, so sign reordering never crosses a
		// period.
		StringTokenizer st = new StringTokenizer(instr, ".", true);

		StringBuilder strbuf;

		StringBuilder outbuf = new StringBuilder();

		while (st.hasMoreTokens()) {
			String tempp = st.nextToken();
			String temp = "";
			// Per-character map lookup; characters with no entry are kept as they are.
			for (int len = 0; len < tempp.length(); len++) {
				if (Map.get(("" + tempp.charAt(len))) == null) {
					temp = temp + tempp.charAt(len);
				} else {
					String isciistr = "" + Map.get("" + tempp.charAt(len));
					temp = temp + (isciistr);
				}
			}
			strbuf = new StringBuilder(temp);

			long strlen = strbuf.length();

			String outstr;


			for (int chrcount = 0; chrcount < strlen;) {
				// Tests the whole input, so an input shorter than 2 characters only gets the
				// lookup pass.
				if (instr.length()>=2)
				{
				switch (strbuf.charAt(chrcount)) {
				// Vowel plus U+0D4C joins into one vowel, e.g. U+0D07 U+0D4C becomes U+0D08;
				// strlen drops by one to match the shorter buffer.
				case 0x0D07: {

					if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D4C) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D08");
						chrcount++;
						strlen--;
					}
					else chrcount++;
					break;
				}
				case 0x0D09: {
				
					if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D4C) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D0A");
						chrcount++;
						strlen--;
					}
					else chrcount++;
					break;
				}
				case 0x0D12: {
					if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D3E) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D13");
						chrcount++;
						strlen--;
					} 
					else if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D4C) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D14");
						chrcount++;
						strlen--;
					}
					else chrcount++;
					break;
				}
				// U+0D46 arrives before its cluster and is moved after it.
				case 0x0D46: {
					if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D0E) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D10");
						chrcount++;
						strlen--;
					} 
					else if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D46) 
					{
						strbuf.replace(chrcount, chrcount + 2, "\u0D48");
						strlen--;
						if (isValid(strbuf, chrcount+1,1))
						{
							if (strbuf.length() > chrcount + 3 &&  strbuf.substring(chrcount+1,chrcount+3).equals("\u0D4D\u0D30")) 
							{
								
								outstr = signhandler(strbuf, chrcount+2);
								outstr = rahandler(outstr);
								outstr=strbuf.charAt(chrcount+3)+outstr;
							}
							else
							{
								outstr = signhandler(strbuf,chrcount);
								if (strbuf.length()==1)
								{
									chrcount++;
									break;
								}
								outstr=strbuf.charAt(chrcount+1) + outstr;
							}
							strbuf.replace(chrcount,outstr.trim().length()+chrcount+1,outstr.trim()+strbuf.charAt(chrcount));
							chrcount +=outstr.length()+1;
						}
						else
							chrcount++;
							
					} 
					else if (strbuf.length() > chrcount+2 && strbuf.charAt(chrcount + 2) == 0x0D4C) 
					{
						strbuf.replace(chrcount, chrcount + 1, "\u0D4C");
						strlen--;						
						outstr = signhandler(strbuf,chrcount);
						outstr=strbuf.charAt(chrcount+1) + outstr;
						strbuf.replace(chrcount,outstr.trim().length()+chrcount+1,outstr.trim()+strbuf.charAt(chrcount));
						strbuf.deleteCharAt(chrcount+2);
						chrcount +=outstr.length()+1;
					} 
					else {
						// Moves the sign after the cluster, e.g. [0D46,0D15,0D4D,0D37]: the
						// cluster is 0D15 0D4D 0D37, and the buffer becomes [0D15,0D4D,0D37,0D46]
						// with chrcount advanced by 4.
						if (isValid(strbuf,chrcount+1,2))
						{
							// A sign before virama + RA (the pre-base RA) takes the consonant
							// after it, and rahandler appends the RA, e.g. [0D46,0D4D,0D30,0D15]
							// -> [0D15,0D4D,0D30,0D46].
							if (strbuf.length() > chrcount +3 &&  strbuf.substring(chrcount+1,chrcount+3).equals("\u0D4D\u0D30")) 
							{							
								outstr = signhandler(strbuf, chrcount+2);								
								outstr = rahandler(outstr);
								outstr=strbuf.charAt(chrcount+3)+outstr;
							}
							else
							{
								outstr = signhandler(strbuf,chrcount);
								outstr=strbuf.charAt(chrcount+1) + outstr;
							}
							// U+0D3E after the moved cluster merges with the sign into U+0D4A,
							// e.g. [0D46,0D15,0D3E] -> [0D15,0D4A].
							if (strbuf.length()>(chrcount+outstr.length()+1) && strbuf.charAt(chrcount+outstr.length()+1) == '\u0D3E')
							{
								// Cluster is just a space: sign, space and U+0D3E collapse into
								// the single U+0D4A.
								if (outstr.length()==1 && outstr.codePointAt(0) == 32)
								{
									strbuf.replace(chrcount, chrcount + 3, "\u0D4A");
									chrcount++;
									strlen-=2;
									break;
								}
								strbuf.replace(chrcount, outstr.trim().length()+chrcount+2, outstr.trim()+"\u0D4A");
								chrcount +=outstr.length()+1;	
								strlen--;
							}
							else
							{								
								strbuf.replace(chrcount,outstr.trim().length()+chrcount+1,outstr.trim()+strbuf.charAt(chrcount));
								chrcount +=outstr.length()+1;
							}
						}
						else
							chrcount++;
					}
					break;
				}
				case 0x0D47: {
					if (isValid(strbuf,chrcount+1,2))
					{
						if (strbuf.length() > chrcount +3 &&  strbuf.substring(chrcount+1,chrcount+3).equals("\u0D4D\u0D30")) 
						{							
							outstr = signhandler(strbuf, chrcount+2);								
							outstr = rahandler(outstr);
							outstr=strbuf.charAt(chrcount+3)+outstr;
						}
						else
						{
							outstr = signhandler(strbuf,chrcount);
							outstr=strbuf.charAt(chrcount+1) + outstr;
						}
						if (strbuf.length()>(chrcount+outstr.length()+1) && strbuf.charAt(chrcount+outstr.length()+1) == '\u0D3E')
						{
							if (outstr.length()==1 && outstr.codePointAt(0) == 32)
							{
								strbuf.replace(chrcount, chrcount + 3, "\u0D4B");
								chrcount++;
								strlen-=2;
								break;
							}
							strbuf.replace(chrcount, outstr.trim().length()+chrcount+2, outstr.trim()+"\u0D4B");
							chrcount +=outstr.length()+1;	
							strlen--;
						}
						else
						{
							strbuf.replace(chrcount,outstr.trim().length()+chrcount+1,outstr.trim()+strbuf.charAt(chrcount));
							chrcount +=outstr.length()+1;
						}
					}
					else
						chrcount++;
					break;
				}
				// Pre-base RA with no sign: [0D4D,0D30,0D15] becomes [0D15,0D4D,0D30], and
				// chrcount moves past all three.
				case 0x0D4D: {
					if (strbuf.length() > chrcount+1 && strbuf.charAt(chrcount + 1) == 0x0D30) 
					{
						outstr=signhandler(strbuf, chrcount+1);
						outstr = rahandler(outstr);
						outstr=strbuf.charAt(chrcount+2)+outstr;
						strbuf.replace(chrcount, outstr.trim().length()+chrcount, outstr);
						chrcount += outstr.length();
					}
					else chrcount++;
					break;
				}
				// Writes the previous consonant again after a virama, [X,0D0D] -> [X,0D4D,X]. If a
				// U+0D46–U+0D48 sign precedes, the sign stays last: [X,S,0D0D] -> [X,0D4D,X,S].
				case 0x0D0D: {
					if (strbuf.charAt(chrcount - 1) != '\u0D46'
							&& strbuf.charAt(chrcount - 1) != '\u0D47'
							&& strbuf.charAt(chrcount - 1) != '\u0D48')
					{						
					strbuf.replace(chrcount, chrcount + 1, "\u0D4D"
							+ strbuf.charAt(chrcount - 1));
					} 
					else 
					{
						strbuf.replace(chrcount - 1, chrcount + 1, "\u0D4D"
								+ strbuf.charAt(chrcount - 2)
								+ strbuf.charAt(chrcount - 1));
						chrcount++;
					}
					chrcount++;
					break;
				}
				default: 
					chrcount++;
					break;
				}
				}
				else
					chrcount++;
			}
			// Tokens are appended in order, so the '.' delimiters come back where they were.
			outbuf.append(strbuf);
		}
		return outbuf;
	}
    
    /**
     * Mode 1 accepts a consonant or virama at count; mode 2 also accepts a space. An index past
     * the end is caught and gives false.
     */
    private static boolean isValid(StringBuilder buf, int count,int j) 
    {
		boolean tr = false;
		try {
		switch (j)
		{
			case 1:
			{
				if ((buf.charAt(count) >= 0x0D15 && buf.charAt(count) <= 0x0D39)
						|| (buf.charAt(count) == 0x0D4D)) 
				{
					tr = true;
				}
				break;
			}
			case 2:
			{
				if (!((buf.charAt(count) >= 0x0D15 && buf.charAt(count) <= 0x0D39)
						|| (buf.charAt(count) == 0x0D4D) || (buf.charAt(count) == 0x0020)))

				{
					break;
				}
				else
				{
					tr = true;
				}
				break;
			}				
		}
	} catch (Exception ex1) {
		ex1.printStackTrace();
	}
	return tr;
    }
    
    /**
     * Collects consecutive virama + consonant pairs starting two places after chrpos, stopping at
     * a virama + RA. A pair whose second char is U+00E9 takes three chars; returns "" when fewer
     * than three chars remain from chrpos.
     */
    private static String signhandler(StringBuilder inbuff, int chrpos) {
		String outstr = "";
		int i;
		if (chrpos+2 < inbuff.length()) {
			for (i = 2; chrpos+i < inbuff.length(); i = i + 2) {
				if (inbuff.charAt(chrpos+i) == 0x0D4D && inbuff.charAt(chrpos+i+1) != 0x0D30) {
					if (inbuff.charAt(chrpos+i+1)=='é'){
						outstr += inbuff.substring(chrpos+i, chrpos+i+3);
					}
					else
					{
						outstr += inbuff.substring(chrpos+i, chrpos+i + 2);
					}
				} 
				else
					break;
			}
		}
		return outstr;
	}
    
    /**
     * Appends virama + RA to the cluster. If the cluster ends in virama + YA or VA, the RA pair
     * goes in before it, so U+0D4D U+0D2F becomes U+0D4D U+0D30 U+0D4D U+0D2F. The result is
     * trimmed.
     */
    private static String rahandler(String instr) {
		
		// Zero or one char cannot end in a two-char pair, so the RA pair is appended and this path
		// skips the trim.
		if (instr.length()<2)
		{
		return (instr+"\u0D4D\u0D30");	
		}
		
		else
		{
		if (instr.substring(instr.length() - 2, instr.length()).equals("\u0D4D\u0D2F")
					|| instr.substring(instr.length() - 2, instr.length()).equals("\u0D4D\u0D35")) 
		{
			String temp = instr.substring(0, instr.length() - 2);
			instr = temp + "\u0D4D\u0D30"+instr.substring(instr.length() - 2, instr.length());
		}
		else instr = instr + "\u0D4D\u0D30";
		}
	return (instr.trim());
    }

    /**
     * break the encoding map file assign the values to
     * {@link cdac.lts.converter.CharsetChanger#Map} Hash table.
     * 
     * @param mapFileName
     *            name of the map file (ex:abc.map)
     * @throws IOException
     */
public void readMaptable(String mapFileName) throws IOException {
		
		// The file path is the platform data directory plus /data/cdac.lts.mtts and the given
		// name; a missing file throws from the stream constructor before the try.
		File dataDir=Environment.getDataDirectory();
		File cdacDir=new File(dataDir.getAbsolutePath()+"/data/cdac.lts.mtts");
		File uniTomlwMapFile=new File(cdacDir, mapFileName);
		BufferedReader din = new BufferedReader(new InputStreamReader(new FileInputStream(uniTomlwMapFile)));
		
		String singleline = new String();

		StringTokenizer instr;

		String fontChr = new String();
		
		String isciiChr = new String();
		
		try {
			// Newline maps to itself so line breaks pass through the lookup.
			Map.put("\n", "\n");
			while ((singleline = din.readLine()) != null) {
				// Each line is glyph, tab, value; later lines override earlier keys, extra tokens
				// are ignored, and entries add to those already in Map.
				instr = new StringTokenizer(singleline, "\t");
				// A line with fewer than two tokens throws here; the catch ends reading, and the
				// entries read so far stay in Map.
				fontChr = instr.nextToken();
				isciiChr = instr.nextToken();
				Map.put(fontChr, isciiChr);
			}
		} 
		catch (UnsupportedOperationException e1) {
			Logger.loge("CharsetChanger.readMapTable()", "UnsupportedOperationException in Mapping operation");
			
		} 
		catch (IllegalArgumentException e1) {
			Logger.loge("CharsetChanger.readMapTable()", "IllegalArgumentException in Mapping operation");
		}
		catch(NullPointerException e){
			Logger.loge("CharsetChanger.readMapTable()", "NullPointerException in Mapping operation");
		}
		catch(NoSuchElementException e){
			Logger.loge("CharsetChanger.readMapTable()", "NoSuchElementException in nexttoken from string");
		}
		catch(IOException e){
			Logger.loge("CharsetChanger.readMapTable()", "IOException in readline from map");
		}	
		finally{
			// Runs on success and after every caught exception, so the reader is closed either
			// way.
			din.close();
		}
	}


    /**
     * Always appends Ch1 and returns true; the caretPos increment only changes the local copy.
     */
    private boolean setVowel(int caretPos, String Ch1,String Ch) {

		text.append(Ch1);

		caretPos++;

			return true;
	}
    
    private void setVowelSym(int caretpos, String ch1, String ch2) 
    {
		// pos is where the cluster ending at the last glyph begins; e.g. text "Iy" gives pos 0, so
		// "s" becomes "sIy".
		int pos = getPos4VowelSym(caretpos - 1);

		if (pos==0)
		{
			text.insert(pos, ch1);
			// caretpos was the length before ch1 went in, so ch1.length()+caretpos is the new end
			// and ch2 is appended.
			if (ch2.length() > 0)
				text.insert(ch1.length()+caretpos , ch2);
		}
		else if (!isVowelSign(pos)) 
		{
			text.insert(pos, ch1);
			if (ch2.length() > 0) 
				text.insert(ch1.length()+caretpos , ch2);
		} 
		else 
		{

			// When the glyph before pos is 's' or 't', the new glyph goes one place later.
			pos=pos+1;
			text.insert(pos, ch1);
			
			if (ch2.length() > 0) 
			{
				text.insert((ch1.length()+caretpos), ch2);
			}

		}
	}
    
    /**
     * Walks left from caretpos over sign glyphs and unfused virama pairs; stops on a space, at 0,
     * or on any other glyph, returning that index.
     */
    private int getPos4VowelSym(int caretpos) 
    {
		int pos = caretpos;

		while (pos != 0) {
			if (text.charAt(pos) == ' ')
				break;
			if (isChandraBindu(pos)) {
				pos--;
				pos--;
				// If the glyph two back is an ASCII letter glyph ('!' to 'l'), the pair did not
				// fuse, so the walk returns to where it was and the sign stays before the last
				// consonant. For "IvI" it returns 2.
				if (text.charAt(pos) >= '!' && (text.charAt(pos)) < 'm') 
				{
					pos=pos+2;
					break;
				} 
				else
					continue;
			} 
			else if (isConSign(pos)) {
				// Steps over a YA/VA sign at pos or past a RA sign '{' just before it.
				pos--;
			} else
				break;
		}
		return pos;
	}
    
    /**
     * True when caretpos is not 0 and either the glyph before it is '{' or the glyph at it is 'y'
     * or 'z'.
     */
    private boolean isConSign(int caretpos) 
    {
		if(caretpos!=0 && (text.charAt(caretpos - 1) == '{' || text.charAt(caretpos) == 'y' || text.charAt(caretpos) == 'z')) 
			return true;
		else	
		return false;
	}

    /**
     * True at index 0 or when the glyph just before caretpos is 's' or 't'.
     */
    private boolean isVowelSign(int caretpos) {
		if (caretpos == 0) {
			return true;
		} 
		else if ("st".indexOf(text.charAt(caretpos-1)) != -1) {
			return true;
		} else
			return false;
	}

    /**
     * True when the glyph just before caretpos is the virama glyph 'v'.
     */
    private boolean isChandraBindu(int caretpos) {
		if (caretpos == 0) {
			return false;
		} 
		else if ((text.charAt(caretpos-1)) == 'v') {
			return true;
		} else
			return false;
	}
    private void setVynjan(int caretpos, String ch, String ch1) 
    {
		if (isChandraBindu(caretpos))	
		{
			// After a 'v', the glyph before it plus ch form the key; e.g. "Iv" + "I" looks up
			// "II", and a hit replaces "Iv" with the fused glyph. A miss appends, giving "IvI".
			char ch_bfr_chdra=text.charAt(caretpos-2);						
			String  str2match=String.valueOf(ch_bfr_chdra)+ch;
			if(Map.containsKey( str2match))
			{
				String str2rep=Map.get(str2match).toString();
				text.delete(caretpos-2,(caretpos-2) + (str2match.length()));
				text.insert(caretpos - 2, str2rep);				
			}		    	
			else
			{
				text.insert(caretpos, ch);
			}			
		} 
		else
			text.insert(caretpos, ch);
	}
    
    private void setYaVa(int caretpos, String ch1, String ch2, String ch3) 
    {
		if (isChandraBindu(caretpos)) 
		{
			if ((caretpos - 2) != -1) {

				// Reads the caretPos field, which unicodeDecoder set to the caretpos passed here.
				if (notVowelorRightVowelsign()) {

					char ch_bfr_chdra = text.charAt(caretpos - 2);
					String str2match = String.valueOf(ch_bfr_chdra) + ch1;
					
					if (Map.containsKey(str2match)) 
					{
						String str2rep = Map.get(str2match).toString();
						text.delete(caretpos - 2, (caretpos - 2)	+ (str2match.length()));
						text.insert(caretpos - 2, str2rep);
					} 
					else 
					{
						// No fused glyph: the 'v' is replaced by the sign glyph ch2.
						text.delete(caretpos - 1, caretpos);
						text.insert(caretpos - 1, ch2);
					}
				}

				else {
					// After a vowel, vowel sign or chillu the 'v' stays and the full glyph ch1
					// follows it.
					text.delete(caretpos - 1, caretpos);
					text.insert(caretpos - 1, "v");
					text.insert(caretpos, ch1);
				}
			} 
			else 
			{
				// Text is just "v": it becomes the sign glyph.
				text.delete(caretpos - 1, caretpos);
				text.insert(caretpos - 1, ch2);
			}
		} 
		else
			text.insert(caretpos, ch1);
	}
    
    /**
     * Nothing is written after a 'v'.
     */
    private void setChillu(int caretpos, String ch, String ch1) 
    {		
		if (!isChandraBindu(caretpos)) 
		{	
			text.insert(caretpos, ch);
		}
	}
    
    private void setRa(int caretpos, String ch1, String ch2, String ch3) 
    {
		if (isChandraBindu(caretpos)) {
			if ((caretpos - 2) != -1) 
			{
				if (notVowelorRightVowelsign())
				{					
					// The 'v' is removed and '{' goes before the whole unfused cluster, e.g.
					// "IvJv" becomes "{IvJ"; if '{' already precedes pos, text is left as it was.
					int pos = getPos4Ra(caretpos - 2);
					if(pos==0)
					{
						text.delete(caretpos-1,caretpos);
						text.insert(pos,ch2);
					}
					else if (text.charAt(pos-1) != '{') 
					{
						text.delete(caretpos - 1, caretpos);					
						text.insert(pos ,ch2);
					} 				
				}
				else 
				{
					text.delete(caretpos - 1, caretpos);
					text.insert(caretpos - 1, "v");
					text.insert(caretpos, ch1);
				}
			}
			else
			{
				// Text is just "v": it becomes '{'.
				text.delete(caretpos - 1, caretpos);
				text.insert(caretpos - 1, ch2);
			}
		} 
		else
			text.insert(caretpos, ch1);
	}
    
    /**
     * Steps back two places for each consonant + 'v' pair, stopping at a space, at 0 or at a glyph
     * not preceded by 'v'.
     */
    private int getPos4Ra(int caretpos) 
    {
		int pos = caretpos;
		while (pos != 0) 
		{
			if (text.charAt(pos) == ' ')
			{
				break;
			}
			if (isChandraBindu(pos)) 
			{

			pos=pos-2;
			}
			else
				break;			 			
		}

		return pos;

	}
    
    /**
     * True when the glyph before caretPos is not a space, not in '!'–'H', not in 'm'–'x', and not
     * one of the five chillu glyphs; caretPos must be at least 1.
     */
    private boolean backLookupForOsign(){
		return 	  (text.charAt(caretPos - 1) != ' ')
				&&(text.charAt(caretPos - 1) < '!' || text.charAt(caretPos - 1) >= 'I')
				&&(text.charAt(caretPos - 1) <= 'l' || text.charAt(caretPos - 1) >= 'y')
				&&(text.charAt(caretPos - 1) != '\u00B3')				
				&&(text.charAt(caretPos - 1) != '\u00F0')
				&&(text.charAt(caretPos - 1) != '\u00C0')
				&&(text.charAt(caretPos - 1) != '\u00C4')
				&&(text.charAt(caretPos - 1) != '\u00AC');
	}
    
    /**
     * True when the glyph two before caretPos is not an independent vowel ('A'–'H'), not in 'm' up
     * to but not including '¡', and not a chillu glyph.
     */
    private boolean notVowelorRightVowelsign()
    {
		return  (text.charAt(caretPos - 2) <= '@' || text.charAt(caretPos - 2) >= 'I')
				&&(text.charAt(caretPos - 2) <= 'l' || text.charAt(caretPos - 2) >= '¡') 
				&&(text.charAt(caretPos - 2) != '³')
				&&(text.charAt(caretPos - 2) != 'ð')
				&&(text.charAt(caretPos - 2) != 'À')
				&&(text.charAt(caretPos - 2) != 'Ä')
				&&(text.charAt(caretPos - 2) != '¬');
	}
 }
