/*
 * Holds the shared constants for the text-to-speech engine: character codes, pause and silence
 * sizes, base offsets, vowel durations, WAV header fields and file paths. Interface fields are
 * implicitly public, static and final, so a class that implements this interface can use these
 * names without qualifying them.
 */
package cdac.lts.ttsengine;

import android.os.Environment;

public interface Head {
	int A = 0xa4;
	int PA = 0xc8;
	int A1 = 0xd05;
	int I = 0xa6;
	int II = 0xa7;
	int E = 0xab;
	int U = 0xa8;
	int UU = 0xa9;
	int O = 0xaf;

    int CA = 0xb8;
    int JA = 0xba;

	int KA = 0xb3;
	int TA = 0xc2;
	int YA = 0xcd;

	int SPACE = 0x20;
	int KA_ALLOPHONE = 0xea;

	

	int FULLSTOP = '.';
	int COMA = ',';
	int HASH_PAUSE = '#';
    int SPL_CONSONANT_REMAP = 0x0011;
	int PAUSE = 0x01;
	/**
	 * Each sample count is twice its size: PAUSE_SIZE 500 gives PAUSE_SAMPLE 1000, and
	 * SILENCE_SIZE 831 gives SILENCE_SAMPLE 1662.
	 */
	int PAUSE_SIZE = 500;
	int PAUSE_SAMPLE = 1000;
	int SILENCE_SIZE = 831;
	int SILENCE_SAMPLE = 1662;

	int CONSONANT_VOWEL_REF = 0x0002;
    int GEMINATION_PAUSE_REF = 0x000b;

	int CHANRAKALA = 0xe8;
	int CONSONANT_REF = 0x0001;

	int VOWEL_VOWEL_REF = 0x0005;
	int VOWEL_VOWEL_PAUSE_REF = 10;

	int NA_RA_E_Vwl_REF = 0x003c;

	int GEMINATION_TTA = 0xeb;

	int TTA = 0xbd;

	int GEMINATION_TTA_REF = 51;

	int COMBINATION_NRRAE = 0xEE;
	int COMBINATION_YAKAKA = 0xEC;
    int GERMINATION_RA = 0xED;


	int U2C_BASE_ADDRESS = 5692;

	int CU2_BASE_ADDRESS = 5516;
	int VV_BASE_ADDRESS = 5868;

	int VC_BASE_ADDRESS = 236;
	int CV_BASE_ADDRESS = 2876;

	int DIPHTHONG_AI_FLAG = 0;
	int DIPHTHONG_AU_FLAG = 1;
	int CONSONANT_BASE = 0xb3;
	/**
	 * The consonant range starts at 0xb3, the same value as CONSONANT_BASE and KA, and ends at
	 * 0xd8.
	 */
	int CONSONANT_LIMIT_LOWER = 0xb3;
	int CONSONANT_LIMIT_UPPER = 0xd8;
	int VOWEL_BASE = 0xa4;
	int VOWEL_SAMPLE = 0xa2;
	int VOWEL_SAMPLE_PLUS_ONE = 0xa3;
	int VOWEL_SAMPLE_HEX = 0x0144;
	int AMPLIFICATION_FACTOR = 3;
	int VOWEL_INITIAL_REF = 8;
	int VOWEL_FINAL_REF = 7;
	int VOWEL_MEDIAL_REF = 3;
	int VOWEL_LONG_MEDIAL_REF = 6;

	int E1 = 3342;
	int EE = 0xac;
	int EE1 = 3343;
	int O1 = 3346;
	int OO = 0xb0;
	int OO1 = 3347;
	int RA = 0xd0;
	int R = 0xaa;
	int R1 = 3339;

	int VOWEL_SHORT_DURATION = 2645;
	int VOWEL_LONG_DURATION = 3500;
	int VOWEL_LONG_MEDIAL_DURATION = 4860;

	int NA_RA_E_REF = 52;
	int YA_KKA_REF = 53;
	int TTA_Vwl_REF = 61;

	int INITIALIZATION = 0;
	int VOWEL_SIZE_INT = 81;
	/**
	 * 0x0144 is 324, which is VOWEL_SIZE_INT (81) times 4. VOWEL_SAMPLE_HEX holds the same value.
	 */
	int VOWEL_SIZE = 0x0144;
	int INITIAL_FINAL = 0;
	int GEMINATION_RA_REF = 0x32;

	int GA = 0xb5;
	int na = 0xee;

	short jha = 0x00BB;
	short gha = 0x00B6;
	short dha = 0x00c5;
	short ddha = 0x00c0;
	short bha = 0x00cb;
	int VOWEL_CONSONANT_REF = 4;

	int ZERO = 0x0000;
	int INITIAL = 0;
	int FINAL = 0;
	int alpha = 0x03b1;
	int beta = 0x03b2;
	int gama = 0x03b3;
	int delta = 0x03b4;
	int theta = 0x03b8;
	int mu = 0x03bc;
	int lamda = 0x03bb;
	int ONE = 0x8000;

	int AA = 0xa5;
    short fmtCompressionCode = 0x00000100;
	short fmtnChannels = 0x0100;
	short fmtblockAlign = 0x0200;
	short fmtSignificantBitspSample = 0x1000;
	int fmtChunkSize = 0x10000000;
	int dataChunkID = 0x64617461;
	int fmtChunkID = 0x666D7420;
	int riffChunkID = 0x52494646;
    int riffType = 0x57415645;
	int fmtSampleRate = 0x22560000;
	int fmtAvgBytps = 0x44AC0000;

	/**
	 * loc is computed once, when the interface is first initialized, from the device's data
	 * directory. The two paths below join a file name straight onto it, so its trailing slash is
	 * required.
	 */
	String loc = Environment.getDataDirectory().getAbsolutePath() + "/data/cdac.lts.mtts/";
	String outSynthesisH = loc + "outSynthesis.txt";
	String databaseH = loc + "database.bin";
}
