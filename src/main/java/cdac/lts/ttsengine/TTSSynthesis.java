/*
 * Turns a text string into 16-bit audio samples assembled from stored segments in a binary
 * database, then writes them out with a 44-byte RIFF header. ttsSynthesis hands the text to
 * tokenGenaration, which walks it one character pair at a time and records a type (sRef) and a
 * database slot address (fileAddr) for each token. It flushes each batch through processTokenArray
 * at COMA, FULLSTOP, R and, in some contexts, HASH_PAUSE. processTokenArray appends zeros for
 * pauses, copies stored segments through wav_Extract_token, and builds vowels in
 * Extract_vowel_seg, which crossfades two edge frames over several periods in interpolation. All
 * of this state is static and shared, and ttsSynthesis finally dumps auData up to idx to a raw
 * file that make_wave wraps.
 */
package cdac.lts.ttsengine;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Implements Head, whose constants (table bases, token types, sample counts, header fields) drive
 * every address and branch below.
 */
public class TTSSynthesis implements Head {

	/**
	 * Entry k is 32768/k rounded, a Q15 reciprocal of the period count; 10 is the last index, so
	 * interpolation accepts at most 10 periods.
	 */
	static int  NUM_OF_PERIOD_INV[] = {0, 32768, 16384, 10923, 8192, 6554, 5461, 4681, 4096, 3641, 3277};
    /**
     * Quarter-sine ramp in Q15: entry k is 32768·sin(9k°) rounded, rising from 0 to 32768 over
     * indices 0 to 10.
     */
    static int  SINE[] = {0, 5126, 10126, 14876, 19261, 23170, 26510, 29197, 31164, 32365, 32768};
    /**
     * Rising taper of 19 Q15 values from 0 to 32548; interpolation applies it forward at the start
     * of each frame and mirrored at its end.
     */
    static int  WINDOW[] = {0, 224, 888, 1976, 3457, 5291, 7428, 9810, 12370, 15041, 17748, 20418, 22977, 
    						25357, 27492, 29323, 30802, 31886, 32548};

    /**
     * Readable label for each token of the current batch; it is cleared whenever a batch is
     * flushed or a new text starts.
     */
    static StringBuffer tToken = new StringBuffer();
    /**
     * Type code per token of the current batch, indexed 0..nt; a batch that grows past 128 tokens
     * before a flush throws, and the catch in tokenGenaration ends the text there.
     */
    static int[] sRef = new int[128];
    /**
     * Byte address of each token's 4-byte index slot in the database, filled in step with sRef;
     * pause tokens leave their slot untouched.
     */
    static int[] fileAddr = new int[128];
    /**
     * One output sample per int for the whole text; ttsSynthesis writes only the low 16 bits of
     * each.
     */
    static int[] auData = new int[999999];
    /**
     * Index of the last filled sample in auData, -1 when empty; every writer pre-increments it.
     */
    static int idx = -1; 
    /**
     * Index of the last token in sRef/fileAddr; every token append increments nt and numToken
     * together, so numToken stays nt+1.
     */
    static int nt = -1;
    static int numToken = 0;
    static int speechSize = 0;
    static int unflg = 0;
    
    /**
     * Slot for a single-unit token, (code − VOWEL_BASE)·4 from the start of the database;
     * tokenGenaration uses it for consonant tokens as well as vowels, and getVowelPeriod reverses
     * it with >>2 and +VOWEL_BASE.
     */
    public static int addressGenerate_C_V(int first, int off)
    {
        return (first - VOWEL_BASE) << 2;
    }

    public static int addressGenerateVC(int nFirst, int nSecond, int off)
    {
        // The shifts sum to 32v+8v+4v = 44v, so the VC table has 44 consonant slots per vowel.
        // Example: vowel offset 1 and consonant offset 2 give VC_BASE_ADDRESS + (44+2)·4 = +184.
        return VC_BASE_ADDRESS + (((((nFirst - VOWEL_BASE) << 5) + ((nFirst - VOWEL_BASE) << 3) + ((nFirst - VOWEL_BASE) << 2) + (nSecond - CONSONANT_BASE)) << 2));
    }

    public static int addressGenerateCV(int nFirst, int nSecond, int off)
    {
        // (c<<4) − c is 15c, so the CV table has 15 vowel slots per consonant. Example: consonant
        // offset 2 and vowel offset 3 give CV_BASE_ADDRESS + (30+3)·4 = +132.
        return CV_BASE_ADDRESS + ((((((nFirst - CONSONANT_BASE) << 4) - (nFirst - CONSONANT_BASE)) + (nSecond - VOWEL_BASE)) << 2));
    }

    public static int addressGenerateCU2(int nFirst, int off)
    {
        // One 4-byte slot per consonant offset; offset 5 gives CU2_BASE_ADDRESS + 20.
        return CU2_BASE_ADDRESS + ((1*(nFirst-CONSONANT_BASE))<< 2);
    }

    public static int addressGenerateU2C(int nSecond, int off)
    {
        // One 4-byte slot per consonant offset; tokenGenaration uses it for a consonant that
        // follows CHANRAKALA.
        return U2C_BASE_ADDRESS + ((1*(nSecond-CONSONANT_BASE))<< 2);
    }

    public static int addressGenerateVV(int nIndex, int off)
    {
        return VV_BASE_ADDRESS + (nIndex<< 2);
    }
    
    /**
     * Seven codes become the fixed values 237, 232, 235, 236, 199, 234 or 238, five drop by 2, and
     * any other code comes back unchanged. tokenGenaration later lowers 234, 235, 236, 237 and 238
     * by 17 before addressing them.
     */
    public static int mapValue(int value, int code) {
		switch(value) {
		case gama:		// gamma
		    value = 237;
		    break;
		case delta:		// delta
		    value = 232;
		    break;
		case alpha:		// alpha
		    value = 235;
		    break;
		case ddha:
			value = value-2;
			break;
		case gha:
			value = value-2;
			break;
		case jha:
			value = value-2;
			break;
		case dha:
			value = value-2;
			break;
		case bha:
			value = value-2;
			break;
		case theta:		// theta
		    value = 236;
		    break;
		case beta:		// beta
		    value = 199;
		    break;
	    case mu:   	// mu
		   value = 234;
		   break;
	    case lamda:		// lambda
			value = 238;
			break; 
		}
		return value;
	}

	/**
	 * Appends period frames to auData, each a linear blend of data1 and data2 that moves from
	 * (period−1)/period of data1 to data2 alone. Each frame is tapered by WINDOW at both ends and
	 * scaled by a per-frame factor chosen from current_ref. The raw database ints are repacked
	 * big-endian and read back as shorts, then byte-swapped per sample, which recovers the stored
	 * little-endian samples.
	 */
	public static void interpolation(int[] data1, int[] data2, int period, int current_ref) throws IOException
	{
		 int segment1,segment2,factor = 0,winfac;
	     int no_of_period = period, no_of_sample = VOWEL_SAMPLE;
	     int val1[] = new int[VOWEL_SAMPLE_PLUS_ONE];
	     int val2[] = new int[VOWEL_SAMPLE_PLUS_ONE];
	     int winval1,winval2,winval;
	     int jjj = 1;
	     short dataf[] = new short[VOWEL_SAMPLE];
	     ByteBuffer bf1 = ByteBuffer.allocate(VOWEL_SIZE);
	     ByteBuffer bf2 = ByteBuffer.allocate(VOWEL_SIZE);
	     for(int m = 0; m < VOWEL_SIZE_INT; m++)
	     {
	    	 bf1.putInt(data1[m]);
	    	 bf2.putInt(data2[m]);
	     }
	     ShortBuffer sb1 = ((ByteBuffer) ((Buffer) bf1).rewind()).asShortBuffer();
	     ShortBuffer sb2 = ((ByteBuffer) ((Buffer) bf2).rewind()).asShortBuffer();
	     int p=-1;
	     while (sb1.hasRemaining())
	     {
	    	p++;
	        val1[p] = sb1.get();
	     }
	     p=-1;
	     while (sb2.hasRemaining())
	     {
	    	p++;
	        val2[p] = sb2.get();
	     }
	                                        
	     // Indexing past 10 would throw, so Extract_vowel_seg caps the period at 10.
	     int fnop = NUM_OF_PERIOD_INV[no_of_period];
	     int jj = 0;	
	     // One frame per jjj from 1 to period. Example with period 4: jjj=1 weighs data1 by 3 and
	     // data2 by 1, times 8192, >>15, giving (3·s1 + s2)/4; at jjj=4 the frame is data2 alone.
	     while (true)
	     {
	        // Ref 8 fades in with SINE[jjj], ref 7 fades out with SINE[10-jjj], and refs 3 and 6
	        // (medial and long medial) play at full scale. Any other ref leaves factor at its
	        // starting 0.
	        if (current_ref == VOWEL_INITIAL_REF) {
	            factor = SINE[jjj];
	        } else if (current_ref == VOWEL_FINAL_REF) {
	            if (jjj==10) factor = 0;
	            else factor = SINE[10-jjj];
	        } else if (current_ref == VOWEL_MEDIAL_REF || current_ref == VOWEL_LONG_MEDIAL_REF) {
	            factor = ONE;
	        }

	            
	        for (jj = 0; ; jj++)
	        {
	           // Samples 0 to 18 ramp up through WINDOW, samples from 147 ramp down through
	           // WINDOW[165−jj] (147 takes WINDOW[18], 165 takes WINDOW[0]), and the rest use ONE.
	           if (jj<=18)
	           {
	              winfac = WINDOW[jj];
	           }
	           else
	           {
	              if (jj>=147) winfac = WINDOW[165-jj];
	              else winfac = ONE;
	           }
	                    
	           segment1= val1[jj];
	           segment2= val2[jj];
	           // Each pair was read big-endian but is stored little-endian, so the bytes are
	           // swapped back.
	           segment1 = Short.reverseBytes((short)segment1);
	           segment2 = Short.reverseBytes((short)segment2);
	           
	           winval1 = segment1 * (no_of_period-jjj);
	           winval2 = segment2 * jjj;

	           // The two weights sum to period, and period·fnop is about 32768, so the sum stays
	           // near 32767·32768 at most and fits an int.
	           winval1 *= fnop;
	           winval2 *= fnop;

	           winval = winval1 + winval2;
	           winval >>= 15;

	           // scale the window by the period factor
	           winfac *= factor;
	           winfac >>= 15;

	           winval *= winfac;
	           // Drops the Q15 scale and multiplies by 8, the same <<3 gain that wav_Extract_token
	           // applies.
	           winval = (winval>>15)<<3;
	           dataf[jj] = (short)winval;

	           // The frame ends at VOWEL_SAMPLE samples. Sample 0, where WINDOW is 0, is not
	           // copied, so each frame adds VOWEL_SAMPLE−1 samples.
	           if (jj + 1 >= no_of_sample)
	           {
	              for(int j = 1; j<no_of_sample; j++){
	            	  auData[++idx] = dataf[j];
	              }            
	              speechSize += jj + 1;
				  break;
			   }
	        }
			jjj++;
			if (jjj > no_of_period) break;
	     }
	}
    
	/**
	 * Works out how many frames a medial vowel gets. It takes the target duration (short for A, I,
	 * U, E, O and CHANRAKALA, long otherwise, or the long-medial value), subtracts the sample
	 * counts of the tokens on either side, and divides by the frame length. Needs tokens at
	 * current_token_num−1 and +1.
	 */
	public static int getVowelPeriod(int current_token_num, int prev_ref, int next_ref) throws IOException
	{
	    RandomAccessFile rand= new RandomAccessFile(databaseH,"r");
		int offset;
		int current_ref = sRef[current_token_num];
		int vowel_duration,pre_token_size,next_token_size,token_size,vowel_file_size = 0;

		int addss = fileAddr[current_token_num+1];
		rand.seek(addss);
		offset = rand.readInt();
		// Index slots and size words are stored little-endian, while readInt reads big-endian,
		// hence each reverseBytes; size>>1 turns bytes into samples.
		offset = Integer.reverseBytes(offset);
		rand.seek(offset);
		int fsize = rand.readInt();
		fsize = Integer.reverseBytes(fsize);
		next_token_size=fsize>>1;

		addss = fileAddr[current_token_num-1];
		rand.seek(addss);
		rand.seek(Integer.reverseBytes(rand.readInt()));
		fsize=Integer.reverseBytes(rand.readInt());
		pre_token_size = fsize >> 1;
		rand.close();

		// A previous initial or vowel-pair token sets the frame length to its own size and counts
		// ten times toward token_size; a following final token also counts ten times.
		if (prev_ref == VOWEL_INITIAL_REF || prev_ref == VOWEL_VOWEL_REF){
		   vowel_file_size = pre_token_size;
		   pre_token_size *= 10;
		}
		if (prev_ref == CONSONANT_VOWEL_REF){ vowel_file_size = VOWEL_SAMPLE; }

		if (next_ref == VOWEL_FINAL_REF){ next_token_size *= 10; }

		token_size = pre_token_size + next_token_size;
		// A vowel token's address is addressGenerate_C_V of its code, which gives the code back.
		int aad = (fileAddr[current_token_num] >> 2) + VOWEL_BASE;
		if (aad == A || aad == I || aad == U || aad == E || aad == O || aad == CHANRAKALA) vowel_duration = VOWEL_SHORT_DURATION;
		else vowel_duration = VOWEL_LONG_DURATION;
		vowel_duration -= token_size;

		if (current_ref == VOWEL_LONG_MEDIAL_REF) vowel_duration = VOWEL_LONG_MEDIAL_DURATION - token_size;

		// Example: a remaining duration of 1300 with vowel_file_size 130 gives 10. A remainder
		// that is zero or negative gives a period of 0 or less, and Extract_vowel_seg then emits
		// nothing.
		int vowel_period = vowel_duration/vowel_file_size;

		return vowel_period;

	}
  
/**
 * Returns the last VOWEL_SIZE_INT ints of the segment whose index slot is at adds. A zero offset
 * or a non-positive size leaves the result all zeros.
 */
public static int[] wavExtract_V_from_CV(int adds) throws IOException{
    
	RandomAccessFile rand= new RandomAccessFile(databaseH,"r");
	int data1[] = new int[VOWEL_SIZE_INT];
	int temp,offset,file_offset;
    rand.seek(adds);
    file_offset = rand.readInt();
    offset = Integer.reverseBytes(file_offset);

	if(offset!=0)
	{               
	    rand.seek(offset);
	    int file_size=rand.readInt();
	    int size=Integer.reverseBytes(file_size);
	    if(size>0)
	    {
	    	// read the last 81 words of the segment
	    	int ff=size-VOWEL_SIZE;
	    	// The pointer sits just past the 4-byte size word, so the seek lands VOWEL_SIZE bytes
	    	// before the segment's end.
	    	int seek_cur = (int)rand.getFilePointer();
	    	rand.seek(ff+seek_cur);
	    	int i=0;
	    	do
	    	{
	    		// Ints stay in file byte order; interpolation restores the sample order.
	    		temp = rand.readInt(); 	              
	            data1[i] = temp;  
	            i++;
	         }while(i<VOWEL_SIZE_INT);
	     }
	}
	rand.close();
	return data1;
}

/**
 * Same lookup as wavExtract_V_from_CV, but it takes the first VOWEL_SIZE_INT ints right after the
 * size word, and only a positive offset is followed.
 */
public static int[] wavExtract_V_from_VC(int adds) throws IOException
{
	RandomAccessFile rand= new RandomAccessFile(databaseH,"r");
  int data1[] = new int[VOWEL_SIZE_INT];
  int temp,offset,file_off;
  rand.seek(adds);
  file_off=rand.readInt();
  offset = Integer.reverseBytes(file_off);
	
  if(offset>0)
  {               
      rand.seek(offset);
      int file_size=rand.readInt();
      int size=Integer.reverseBytes(file_size);
      if(size>0)
      {
      	 int i=0;
         do
         {           
         	temp = rand.readInt();	              
            data1[i] = temp;					               
            i++;         
         } while(i < VOWEL_SIZE_INT);
     }
  }
  rand.close();
    return data1;
}

/**
 * Appends every 16-bit sample of the segment at adds to auData, each multiplied by 8. An offset of
 * 0 adds nothing, and an odd trailing byte is skipped by size>>1.
 */
public static void wav_Extract_token(int adds) throws IOException
{
    RandomAccessFile rand= new RandomAccessFile(databaseH,"r");
    int temp,offset,j,file_offset;
    rand.seek(adds);
    file_offset=rand.readInt();
    offset = Integer.reverseBytes(file_offset);

	if(offset!=0)
	{               
	   rand.seek(offset);
	   int file_size=rand.readInt();
	   int size = Integer.reverseBytes(file_size);
	   int tsize = size >> 1;
	   int[] data = new int[tsize];
	   if(size>0)
	   {
	   	  j = 0;
		  do
		  {
			// readUnsignedShort gives b0<<8|b1, and reverseBytes then rotateLeft(16) leaves
			// b1<<8|b0. Example: bytes 34 12 (hex) give 0x1234, and <<3 gives 0x91A0. The value is
			// unsigned here, but only its low 16 bits reach the file, and they match the signed
			// sample times 8.
			temp = rand.readUnsignedShort();				                       			           
			data[j] = Integer.reverseBytes(temp);
			data[j] = Integer.rotateLeft(data[j],16);
			data[j] <<= 3;
			auData[++idx] = data[j];	            
        	speechSize++;
			j++;				
		  }while(j < tsize);
	    }
	   }
	rand.close();
}

/**
 * Builds one vowel token's audio by choosing a start frame and an end frame, fixing the frame
 * count, and passing both to interpolation. A medial vowel normally runs from the end of the
 * previous segment to the start of the next. Initial and final vowels hold a single frame for 10
 * periods.
 */
public static void Extract_vowel_seg(int current_token_num) throws IOException
{
                
  int period,prev_ref,next_ref;
  int data1[] = new int[VOWEL_SIZE_INT];
  int data2[] = new int[VOWEL_SIZE_INT]; 


  int current_ref = sRef[current_token_num];
  // -1 marks a missing neighbour at either end of the batch.
  if ((current_token_num-1)>=0) prev_ref = sRef[current_token_num-1]; else prev_ref = -1;
  if ((current_token_num+1)<numToken) next_ref = sRef[current_token_num+1]; else next_ref = -1;

       
  // A vowel between its own initial and final tokens uses one frame from the start of its own
  // segment, held steady.
  if(prev_ref==VOWEL_INITIAL_REF && next_ref==VOWEL_FINAL_REF && (current_ref==VOWEL_MEDIAL_REF || current_ref==VOWEL_LONG_MEDIAL_REF))
  {
     data1 = wavExtract_V_from_VC(fileAddr[current_token_num]);
     data2 = data1.clone();
  }
  else if(current_ref==VOWEL_MEDIAL_REF || current_ref==VOWEL_LONG_MEDIAL_REF)
  {
     // After an initial token, the start frame comes from the beginning of the next segment
     // instead of the end of the previous one.
     if(prev_ref==VOWEL_INITIAL_REF)
     {
        data1 = wavExtract_V_from_VC(fileAddr[current_token_num+1]);
     }
     else
     {
        data1 = wavExtract_V_from_CV(fileAddr[current_token_num-1]);
     }
     // Before a final token, both frames are the previous segment's end, replacing the start frame
     // chosen above.
     if(next_ref==VOWEL_FINAL_REF)
     {
        data1 = wavExtract_V_from_CV(fileAddr[current_token_num-1]);
        data2 = data1.clone();
     }
     else
     {
        data2 = wavExtract_V_from_VC(fileAddr[current_token_num+1]);
     }
  }
  else if(current_ref==VOWEL_FINAL_REF)
  {
     // A final token takes the end of the segment two tokens back, past the medial token.
     data1 = wavExtract_V_from_CV(fileAddr[current_token_num-2]);
     data2 = data1.clone();

     }
  else if(current_ref==VOWEL_INITIAL_REF)
  {
     // An initial token takes the start of the segment two tokens ahead, past its medial token.
     data1 = wavExtract_V_from_VC(fileAddr[current_token_num+2]);
     data2 = data1.clone();
  }

  if(current_ref==VOWEL_MEDIAL_REF || current_ref==VOWEL_LONG_MEDIAL_REF)
  {
     period = getVowelPeriod(current_token_num,prev_ref,next_ref);
     // interpolation has tables for at most 10 periods.
     if (period > 10) period = 10;
  }
  else period = 10;

  if(period>0){
     interpolation(data1,data2,period,current_ref);
  }
}

/**
 * Renders the current batch into auData in token order after a run of SILENCE_SAMPLE zeros, then
 * empties tToken, numToken and nt so the next batch starts at index 0. Vowel tokens read their
 * neighbours, so a batch must be complete before this runs.
 */
public static void processTokenArray() throws IOException
{
  unflg=1;     
  silenceGeneration(0);
 
  for (int i = 0; i < numToken; i++)
  {
    switch (sRef[i])
    {
    case VOWEL_VOWEL_PAUSE_REF:
       silenceGeneration(0);
       break;
    case GEMINATION_PAUSE_REF:
       silenceGeneration(1);
       break;
    case VOWEL_MEDIAL_REF: case VOWEL_INITIAL_REF: case VOWEL_LONG_MEDIAL_REF: case VOWEL_FINAL_REF:
       Extract_vowel_seg(i);
       break;
    default:
       // Any other type, including consonant, CV, VC and vowel-pair tokens, plays its stored
       // segment unchanged.
       wav_Extract_token(fileAddr[i]);
    }
  }
  
  
  tToken.delete(0, tToken.length());
  numToken=0;
  nt=-1;
}

/**
 * Flag 0 appends SILENCE_SAMPLE zeros and any other flag appends PAUSE_SAMPLE zeros; speechSize
 * grows by half that count.
 */
public static void silenceGeneration(int nflag) throws IOException
{
	int size = 0;
	if (nflag == 0) 
	{
		size = SILENCE_SAMPLE;
	}
	else 
	{
		size = PAUSE_SAMPLE;
	}
	int cnt = size>>1;
	for (int i = 0; i < size; i++) {		
		auData[++idx] = 0;
	}
	speechSize += cnt;
}
  
/**
 * Tokenizes the text by looking at each adjacent pair of mapped codes: ch1/s1 is the previous
 * character and ch2/s the current one. The outer switch on ch1 picks the context (text or pause
 * start, after a vowel, after CHANRAKALA, or anything else), and the inner switch on ch2 decides
 * which tokens to append and whether to flush.
 */
public static void tokenGenaration( String nstr) {
	
    try{   
    
    int ad=0, code=0, flg1=0;
    // This local idx is the character cursor and hides the static sample index of the same name.
    // ch2 is str[idx+1], and ch1 is str[idx] or 0 before the first character.
    int ch1=0, ch2=0, slen=0, idx=-1, flg3=0;
    char s1='0', s='0';
      
    // Only plain spaces are removed. An empty result makes codePointAt(0) throw, which the catch
    // prints, and no samples are produced.
    String str = nstr.replace(" ","");
    slen=str.length();
    
    ch2 = str.codePointAt(0);
    ch2 = mapValue(ch2,code);
    s = str.charAt(0);
		  
    // Drops any tokens left unflushed by the previous text.
    nt = -1; 
    numToken=0; 
	  
    if(str != null)
	{
	   tToken.delete(0, tToken.length());
       // The loop runs slen+1 times, and on the last pass ch2 is not refreshed, so the final
       // character is paired with itself. A text ending in FULLSTOP thus flushes on (letter,
       // FULLSTOP) and again on (FULLSTOP, FULLSTOP). Tokens still pending when the loop ends are
       // never rendered.
       do
       {
		  switch(ch1)
		  {	
		  // No earlier character, or the previous one was COMA, FULLSTOP or HASH_PAUSE.
		  case 0:
		  case FULLSTOP:
		  case HASH_PAUSE:
		  case COMA:
			 flg3=0;
			 switch (ch2)
			 {
			 case COMA:
			 case FULLSTOP:
				flg3=0; 
				processTokenArray();          
				silenceGeneration(0);          
				break;
			 case A: case AA: case I:
			 case II: case U: case UU:
			 case E: case EE: case O:
			 case OO: case 3344: case 3348:
				// A vowel here gets an initial token and a medial token, both addressed by the
				// vowel's own code. flg1 records that a medial token now exists and is never
				// cleared within the text.
				tToken.append(" ").append(s).append("in");
				numToken++; nt++;sRef[nt] = VOWEL_INITIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				tToken.append(" ").append(s).append("med");
				numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				flg1 = 1;
				break;					    	   
			 default:  // Default Consonant              
				// Five mapped codes are lowered by 17 before being addressed as consonants.
				if (ch2 == 235 || ch2 == 237 || ch2 == 236 || ch2 == 238 || ch2 == 234) 
				{ 
				   ch2 = ch2-17;
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}
				if (ch2 <= CONSONANT_LIMIT_UPPER && ch2 >= CONSONANT_LIMIT_LOWER)
				{
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				} 
				else
				{
				   // Outside the consonant range, only code 170 gets a token; anything else adds
				   // nothing and leaves flg3 at 0.
				   if (ch2 != 170) break;
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}
				// flg3 = 1 records that ch2 already has its own consonant token, so the next pair
				// will not add it again.
				flg3 = 1;
				break;
			 }              
			 break;
		  case A:case I:case U:case E:
		  case AA:case II:case UU:case EE:
		  case O:case OO:
			 switch (ch2){                 
			 // HASH_PAUSE after a vowel retags the last token as long medial and appends a final
			 // token. Unlike COMA and FULLSTOP, it does not flush.
			 case HASH_PAUSE:
			 {
				// Vowel followed by # pause (vowel final)
				sRef[nt] = VOWEL_LONG_MEDIAL_REF;
				tToken.append(" ").append(s1).append("fin").append(s);
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				break;
			 }
			 case COMA:
			 {
				// Vowel followed by , pause (vowel final)
				tToken.append(" ").append(s1).append("fin").append(s);
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				flg3 = 0;
				processTokenArray();
				silenceGeneration(1);
				break;
			 }
			 case FULLSTOP:
			 {
				// Vowel followed by . pause (vowel final)
				tToken.append(" ").append(s1).append("fin").append(s);
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				flg3 = 0;
				processTokenArray();
				silenceGeneration(0);
				break;
			 }                   
			 case A: case AA: case I: case II:
			 case U: case UU: case E: case EE:
			 case O: case OO:
			 {
				// Only A followed by I or U uses the vowel-pair table, at index 0 or 1.
				if(ch1 == A && (ch2 == U || ch2 == I)) {
				   // The pair becomes one vowel-pair token plus a medial token for the second
				   // vowel; the first vowel gets no final token.
				   tToken.append(" ").append(s1);
				   numToken++;
				   if(ch2 == U) {
					  nt++;
					  fileAddr[nt] = addressGenerateVV(1, ad);
				   }
				   else if (ch2 == I){
					  nt++;
					  fileAddr[nt] = addressGenerateVV(0, ad);
				   }
				   sRef[nt] = VOWEL_VOWEL_REF;
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				   break;
				}		                  
				// For any other vowel pair, the first vowel is closed with a final token and a
				// pause token follows. The second vowel starts only if the character after it is
				// in the consonant range.
				tToken.append(" ").append(s1).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				tToken.append(" PAUSE");
				numToken++; nt++;sRef[nt] = VOWEL_VOWEL_PAUSE_REF;
				// peek two positions ahead of the current index
				int peep = idx+2;
				// Past the end of the text, the peeked code is 0, which is outside the consonant
				// range.
				int ch = peep < slen ? str.codePointAt(peep) : 0;
				ch = mapValue(ch,code);
				if (ch >= CONSONANT_LIMIT_LOWER && ch <= CONSONANT_LIMIT_UPPER)
				{
				   tToken.append(" ").append(s).append("in");
				   numToken++; nt++;sRef[nt] = VOWEL_INITIAL_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				   tToken.append(" ").append(s).append("med");
				   numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}
				break;
			 }

			 // The vowel's final token is flushed with PAUSE_SAMPLE zeros, then R is rendered
			 // alone as its own batch.
			 case R:
			 {
				tToken.append(" ").append(s1).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				processTokenArray();
				silenceGeneration(1);

				tToken.append(" ").append(s);
				numToken++; nt++;sRef[nt] = CONSONANT_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2,ad);
				processTokenArray();
				break;
			 }
	                           
			 default:
				// The initial and medial tokens for ch1 are added only if no medial token was
				// produced earlier in the text.
				if(flg1 == 0){
				   tToken.append(" ").append(s1).append("in");
				   numToken++; nt++;sRef[nt] = VOWEL_INITIAL_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				   tToken.append(" ").append(s1).append("med");
				   numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				}
	               
				if (ch2 == 235 || ch2 == 237 || ch2 == 236 || ch2 == 238 || ch2 == 234) 
				{ 
				   ch2 = ch2-17;
				   tToken.append(" ").append(s1).append(s);
				   numToken++; nt++;sRef[nt] = VOWEL_CONSONANT_REF;
				   fileAddr[nt] = addressGenerateVC(ch1, ch2, ad);
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;	              				    		
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				} 
				if (ch2 <= CONSONANT_LIMIT_UPPER && ch2 >= CONSONANT_LIMIT_LOWER)
				{
				   // The vowel-to-consonant transition comes from the VC table, and the consonant
				   // follows as a separate token.
				   tToken.append(" ").append(s1).append(s);
				   numToken++; nt++;sRef[nt] = VOWEL_CONSONANT_REF;
				   fileAddr[nt] = addressGenerateVC(ch1, ch2, ad);
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}  
				flg3 = 1;
				break;
			 }
			 break;
		  // After CHANRAKALA, HASH_PAUSE and code 163 add nothing. The other cases mirror the
		  // vowel branch, except that a following consonant uses the U2C table.
		  case CHANRAKALA:
		  {             
			 switch (ch2)
			 {
			 case HASH_PAUSE:
				break;
			 case COMA:
			 {		            	  
				tToken.append(" ").append(s1).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				flg3 = 0;
				processTokenArray();
				silenceGeneration(1);
				break;
			 }
			 case 163:
				break;
			 case FULLSTOP:
			 {
				tToken.append(" ").append(s1).append(s).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				flg3 = 0;
				processTokenArray();
				silenceGeneration(0);
				break;
			 }                    
			 case A: case AA:
			 case I: case II:
			 case U: case UU:
			 case E: case EE:
			 case O: case OO:
			 {
				tToken.append(" ").append(s1).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				tToken.append("PAUSE");
				numToken++; nt++;sRef[nt] = VOWEL_VOWEL_PAUSE_REF;
				tToken.append(" ").append(s).append("in");
				numToken++; nt++;sRef[nt] = VOWEL_INITIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				tToken.append(" ").append(s).append("med");
				numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				break;
			 }
			 case R:
			 {
				tToken.append(" ").append(s1).append("fin");
				numToken++; nt++;sRef[nt] = VOWEL_FINAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				processTokenArray();
				silenceGeneration(1);
				tToken.append(" ").append(s);
				numToken++; nt++;sRef[nt] = CONSONANT_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				processTokenArray();
				break;
			 }
			 default:
				if(ch2 == 235 || ch2 == 237 || ch2 == 236 || ch2 == 238 || ch2 == 234) 
				{
				   ch2 = ch2-17;
				   tToken.append(" ").append(s1).append(s);
				   numToken++; nt++;sRef[nt] = VOWEL_CONSONANT_REF;
				   fileAddr[nt] = addressGenerateU2C(ch2, ad);
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}

				if (ch2 <= CONSONANT_LIMIT_UPPER && ch2 >= CONSONANT_LIMIT_LOWER)
				{
				   tToken.append(" ").append(s1).append(s);
				   numToken++; nt++;sRef[nt] = VOWEL_CONSONANT_REF;
				   fileAddr[nt] = addressGenerateU2C(ch2, ad);
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				   flg3 = 1;
				}
				break;
			 }
			 break;
		  }              
		  // The previous character is a consonant or any other code. COMA, FULLSTOP and HASH_PAUSE
		  // flush; a vowel, CHANRAKALA or R joins ch1 into one unit; another consonant extends a
		  // cluster.
		  default: /* Default when the input is not from the above cases */
		  {
			 switch (ch2)
			 {
			 case HASH_PAUSE:
				processTokenArray();
				silenceGeneration(1);
				break; 
			 case COMA:
				flg3 = 0;
				processTokenArray();
				silenceGeneration(1);
				break;
			 case FULLSTOP:
				flg3 = 0;
				processTokenArray();
				silenceGeneration(0);
				break;			            
			 case 163:
				break;
			 case A:case AA:case I:
			 case II:case U:case UU:
			 case E:case EE:case O:
			 case OO:
			 {				      	
				// Consonant + Vowel
				if (ch1 == 235 || ch1 == 237 || ch1 == 236 || ch1 == 238 || ch1 == 234) 
				{ 
				   ch1 = ch1-17;
				}		      		
				tToken.append(" ").append(s1).append(s);
				// A CV unit comes from the 15-slots-per-consonant table, followed by the vowel's
				// medial token, whose first frame interpolation takes from this CV segment's end.
				numToken++; nt++;sRef[nt] = CONSONANT_VOWEL_REF;
				fileAddr[nt] = addressGenerateCV(ch1, ch2, ad);
				tToken.append(" ").append(s).append("med");
				numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				flg1 = 1;
				break;
			 }                  
			 case CHANRAKALA: 
			 {				    	
				if (ch1 == 235 || ch1 == 237 || ch1 == 236 || ch1 == 238 || ch1 == 234) 
				{ 
				   ch1 = ch1-17;
				}
				tToken.append(" ").append(s1).append(s);
				numToken++; nt++;sRef[nt] = CONSONANT_VOWEL_REF;
				// CHANRAKALA after a consonant uses the CU2 table, and its medial token is
				// addressed by CHANRAKALA's own code.
				fileAddr[nt] = addressGenerateCU2(ch1, ad);
				tToken.append(" ").append(s).append("med");
				numToken++; nt++;sRef[nt] = VOWEL_MEDIAL_REF;
				fileAddr[nt] = addressGenerate_C_V(ch2, ad); 
				break;
			 }				         				     
			 case R:
			 {
				if (ch1 == 235 || ch1 == 237 || ch1 == 236 || ch1 == 238 || ch1 == 234) 
				{ 
				   ch1 = ch1-17;
				}				   
				tToken.append(" ").append(s1).append(s);
				// R after a consonant is looked up in the CV table with R as the second code,
				// tagged as a plain consonant, and flushed at once.
				numToken++; nt++;sRef[nt] = CONSONANT_REF;
				fileAddr[nt] = addressGenerateCV(ch1, ch2, ad);
				processTokenArray();
				break;				         				     
			 }                
			 default:
				// A doubled KA, GA, CA, JA, TA or PA gets a gemination pause of PAUSE_SAMPLE zeros
				// before the second consonant token.
				if (ch1 == ch2 && (ch1 == KA || ch1 == GA || ch1 == CA
				      || ch1 == JA || ch1 == TA || ch1 == PA)) {
				   tToken.append(" PAUSE ");
				   numToken++; nt++;sRef[nt] = GEMINATION_PAUSE_REF;
				}
				if (ch2 == 235 || ch2 == 237 || ch2 == 236 || ch2 == 238 || ch2 == 234) 
				{ 
				   ch2 = ch2-17;
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}
				else
				{
				   if (ch2 > CONSONANT_LIMIT_UPPER || ch2 < CONSONANT_LIMIT_LOWER) break;
				   // flg3 == 0 means the previous pass added no consonant token for ch1, so one is
				   // added first.
				   if(flg3 == 0) {
					  tToken.append(" ").append(s1);
					  numToken++; nt++;sRef[nt] = CONSONANT_REF;
					  fileAddr[nt] = addressGenerate_C_V(ch1, ad);
				   }
				   tToken.append(" ").append(s);
				   numToken++; nt++;sRef[nt] = CONSONANT_REF;
				   fileAddr[nt] = addressGenerate_C_V(ch2, ad);
				}
				flg3 = 1;	                  
				break;
			 }
			 break;
		  }
		  }
      
      if(flg1 == 2){
      	idx = idx+2;
      }
      if(flg1 == 3)
      {   idx = idx+2;
    	  s = str.charAt(idx+1);
    	  ch2 = str.codePointAt(idx+1);
    	  ch2 =	mapValue(ch2,code);
      }
     
      // The current character becomes the previous one, and the next character, if any, becomes
      // current.
      idx = idx + 1;
      ch1 = ch2;
      s1=s;
      if(idx+1 < slen)
      {
      s = str.charAt(idx+1);
      ch2 = str.codePointAt(idx+1);
      ch2 =	mapValue(ch2,code);
      
      }
      }while(slen > idx);
	}
    } catch(Exception e)
	 {
		 // Any failure ends tokenization here, whether an empty text, a batch over 128 tokens, a
		 // full auData or an I/O error. Samples already in auData are still written by
		 // ttsSynthesis.
		 e.printStackTrace();
	 }
  
}

/**
 * Wraps the raw sample file in a 44-byte header and writes the result under loc. The samples,
 * stored as big-endian shorts by ttsSynthesis, are rewritten byte-swapped so the data chunk holds
 * little-endian samples.
 */
public static void make_wave() throws IOException{    
	File file = new File (outSynthesisH);

	 File fr = new File(loc+"cdac.wav");
	 FileOutputStream bw1 = new FileOutputStream(fr);
	 DataOutputStream dos = new DataOutputStream(bw1);	 
	 long length = file.length();
	 int ii;
	 RandomAccessFile rn = new RandomAccessFile(file,"r");
	 // The whole file is buffered in memory. Its length is even because ttsSynthesis writes only
	 // whole shorts, and the getShort loop below relies on that.
	 ByteBuffer buff = ByteBuffer.allocate((int)length);
	 while(rn.getFilePointer() < length)
	 {
		 byte bf = rn.readByte();
		 buff.put(bf);
	 }
	 rn.close();
	 // Little-endian order makes getShort read each pair as b1<<8|b0, and writeShort then emits b1
	 // before b0.
	 buff.order(ByteOrder.LITTLE_ENDIAN);
	 // The RIFF size is the 36 header bytes after the first 8 plus the data; 1000 data bytes give
	 // 1036.
	 int chnksize = (int) (36+length);
	 int dsize = (int) length;
	 ByteBuffer bb = ByteBuffer.allocate(44);
     // reverseBytes followed by the big-endian putInt stores both sizes little-endian.
     int nsz = Integer.reverseBytes(chnksize);
	 int ndsz = Integer.reverseBytes(dsize);
	 bb.putInt(riffChunkID);
	 bb.putInt(nsz);
	 bb.putInt(riffType);
	 bb.putInt(fmtChunkID);
	 bb.putInt(fmtChunkSize);
	 bb.putShort(fmtCompressionCode);
	 bb.putShort(fmtnChannels);
	 bb.putInt(fmtSampleRate);
	 bb.putInt(fmtAvgBytps);
	 bb.putShort(fmtblockAlign);
	 bb.putShort(fmtSignificantBitspSample);
	 bb.putInt(dataChunkID);
	 bb.putInt(ndsz);	
     bb.rewind();
	 
	 // write(int) keeps the low 8 bits, so each header byte goes out unchanged.
	 for(int jj = 0; jj < 44 ; jj++)
	 {
		short b = bb.get();         
		dos.write(b);
	 }
	                
	 buff.rewind();
	 for (ii=0; ii< length ; ii = buff.position()) {	    	 
	          short b = buff.getShort();         
	          dos.writeShort(b);
	        }
	 
	 dos.close();
}

/**
 * Instance entry point over static state: it renders the text into auData, writes the samples to
 * outSynthesisH as big-endian 16-bit values, then calls make_wave.
 */
public void ttsSynthesis(String st) throws IOException{
	File file = new File (outSynthesisH);
	FileOutputStream fos = new FileOutputStream(file);
	DataOutputStream dos = new DataOutputStream(fos);
	System.out.println("st:"+st);
	tokenGenaration(st);
	// This writes auData[0] to auData[idx], the last sample. idx is then reset so the next text
	// starts at the beginning of auData.
	for(int x = 0; x<= idx; x++)
		dos.writeShort(auData[x]);
	idx = -1;
	dos.close(); fos.close();
	make_wave();
}
}
