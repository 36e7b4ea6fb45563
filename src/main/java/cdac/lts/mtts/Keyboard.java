/*
 * Runs an on-screen keyboard built from buttons that already sit in the activity's layout, and
 * feeds its keystrokes into the notepad's EditText. Each character key shows a label drawn in the
 * MLW-Panini asset font and carries a tag. Clicking a key passes the tag's first char, the
 * editable text and the cursor offset to the inherited unicodeDecoder. The current mode lives only
 * in two button tags: mBChange holds "upper"/"lower" and mNum holds "num"/"ABC". onClick reads
 * these tags to choose which label array and tag array to load. The constructor must call setKeys
 * before the font, label and tag methods, because those index into mB.
 */
package cdac.lts.mtts;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cdac.lts.logger.Logger;

import java.io.IOException;

/**
 * Acts as the click listener for every key and as the touch listener for the editor, so one object
 * routes all input.
 */
public class Keyboard extends KeyStrokeDecoder implements View.OnTouchListener, View.OnClickListener {

    public static final int ACTIVITY_INVOKE = 0;
    /**
     * Gates enableKeyboard only; it is a boxed Boolean that the if statement unboxes.
     */
    Boolean activationFlag = true;
    KeyStrokeDecoder ksDecode;

    private RelativeLayout mLayout, mKLayout;
    private boolean isEdit = true;

    /**
     * Display width in pixels, read once in setKeys; every row-sizing method divides it by 10.
     */
    private int mWindowWidth ;
    private int keyWidth;

    MalayalamnotepadActivity mNote;
    EditText editor;

    /**
     * mB holds the character keys, where index i shows label[i] and sends tag[i] from whichever
     * array pair is loaded; the other fields are control keys handled by identity in onClick.
     */
    private Button mB[], mBack, mNum, mBChange, mBdone, mBSpace, mBEntre,
            mBLeft, mBRight, mBTop, mBBottom;

    /**
     * onClick compares mBChange's tag with these values, and the change methods write the same
     * literals "upper"/"lower", so the two must stay equal.
     */
    private String mUpper = "upper";
    private String mLower = "lower";

    // Number of character keys
    private int ButtCount = 36;

    // Initialise the letters & quotes
    private String[] smallLetters = { "tm", "h", "a", "v", "m", "n", "p", "]", "K", "c", "I", "X", "k", "e", "Z", "P", "u",
            "o", "t", "q", "l", "\\", "ss", "w", "_", "s", "N", "T", ".", "sm", "\u00c4", "\u00c0", "\u00f0", "U", "E" };

    private String[] capitalLetters = { "Hm", "g", "W", "A", "B", "C", "D", "^", "L", "d", "J", "Y", "i", "f", "[", "Q",
            "Hu", "Cu", "G", "Du", "M", "\u00b3", "sF", "\u00ac", "`", "F", "O", "S", ".", "H", "\u00c4", "\u00c0", "\u00f0", "V", "r" };

    private String[] symbolsLower = { "<", ")", "'", "#", "3", ",", "$", "=", "8", "*", "?", "/", ";", ":", "9", "0", "1",
            "4", ">", "5", "7", "(", "2", "\"", "6", ".", "@", "&", "%", "R", "j", "x", "b", "^", "!" };
    private String[] symbolsUpper = { "<", ")", "'", "#", "3", ",", "$", "=", "8", "*", "?", "/", ";", ":", "9", "0", "1",
            "4", ">", "5", "7", "(", "2", "\"", "6", ".", "@", "&", "%", "R", "j", "x", "b", "^", "!" };
    // Define the Tags
    private static final String[] uniTagSl = { "\u0d4b", "\u0d35", "\u0d2e", "\u0d4d", "\u0d3e", "\u0d3f", "\u0d41",
            "\u0d2a", "\u0d17", "\u0d30", "\u0d15", "\u0d24", "\u0d38", "\u0d32", "\u0d26", "\u0d1c", "\u0d57",
            "\u0d40", "\u0d47", "\u0d42", "\u0d39", "\u0d28", "\u0d48", "\u0d02", "\u0d2c", "\u0d46", "\u0d1a",
            "\u0d20", ".", "\u0d4a", "\u0d7e", "\u0d7c", "\u0d7d", "\u0d21", "\u0d0b" };

    /**
     * Tags used in capital-letter mode, parallel to capitalLetters.
     */
    private static final String[] uniTagCl = { "\u0d13", "\u0d34", "\u0d23", "\u0d05", "\u0d06", "\u0d07", "\u0d09",
            "\u0d2b", "\u0d18", "\u0d31", "\u0d16", "\u0d25", "\u0d36", "\u0d33", "\u0d27", "\u0d1d", "\u0d14",
            "\u0d08", "\u0d0f", "\u0d0a", "\u0d19", "\u0d7b", "\u0d10", "\u0d7a", "\u0d2d", "\u0d0e", "\u0d1b",
            "\u0d1f", ".", "\u0d12", "\u0d7e", "\u0d7c", "\u0d7d", "\u0d22", "\u0d43" };

    /**
     * uniTagNl and uniTagNu have the same entries, as do symbolsLower and symbolsUpper, so
     * pressing mBChange in symbol mode changes only mBChange's tag.
     */
    private static final String[] uniTagNl = { "<", ")", "'", "#", "3", ",", "$", "=", "8", "*", "?", "/", ";", ":", "9", "0",
            "1", "4", ">", "5", "7", "(", "2", "\"", "6", ".", "@", "&", "%", "\u0d1e", "\u0d37", "\u0d03",
            "\u0d2f", "\u0d2b", "!" };
    private static final String[] uniTagNu = { "<", ")", "'", "#", "3", ",", "$", "=", "8", "*", "?", "/", ";", ":", "9", "0",
            "1", "4", ">", "5", "7", "(", "2", "\"", "6", ".", "@", "&", "%", "\u0d1e", "\u0d37", "\u0d03",
            "\u0d2f", "\u0d2b", "!" };

    /**
     * Default Constructor: Do all the initialization here
     * 
     * @param note
     *            : Current Activity
     * @param edit
     *            : EditText view
     */
    Keyboard(MalayalamnotepadActivity note, EditText edit) {
        this.mNote = note;
        this.editor = edit;
        // Registering here is what lets a touch on the editor reveal the keyboard through onTouch.
        editor.setOnTouchListener(this);
        editor.setOnClickListener(this);

        // The array has to exist before setKeys fills it.
        mB = new Button[ButtCount];

        mLayout = (RelativeLayout) note.findViewById(R.id.xK1);
        mKLayout = (RelativeLayout) note.findViewById(R.id.xKeyBoard);
        // Also reads the window width, which the row-sizing methods need.
        setKeys();
        setKeyboardFont();
        // Starts in capital mode: capital labels and tags, mBChange tag "upper", and mNum tag
        // "num".
        changeCapitalLetters();
        changeCapitalTags();
        
        try {
            // readMaptable is inherited; an IOException is only printed and construction goes on.
            readMaptable("unicode_to_mlw.map");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }// End Constructor

    /**
     * Initializes all Rows for the Keyboard
     */
    private void initializeRows() {
        // The rows share one try, so an exception in an earlier row skips the rows after it, and
        // the exception is only logged.
        try {
            setFrow();
            setSrow();
            setTrow();
            setForow();
            setFifrow();
        } catch (Exception e) {
            Logger.loge("Keyboard", "Rows Initilization: " + e.toString());
        }
    }// End initializeRows

    public void setKeyboardFont() {

        try {
            // If loading or applying the font throws, the error is logged; keys set before the
            // failure keep the custom typeface and the rest keep their default.
            Typeface customFace = Typeface.createFromAsset(mNote.getAssets(), "MLW-Panini.ttf");
            for (int i = 0; i < mB.length; i++) {
                mB[i].setTypeface(customFace);
            }
        } catch (Exception e) {
            Logger.loge("Keyboard", "Font Keyboard Initilized" + e.toString());
        }
    }

    /**
     * Handles all the touch Events for the notepad
     * 
     * @param v
     *            : View which is touched.
     * @param event
     *            : Type of event that Occurs.
     * @return: whether the event consumed or not
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for the editor lets the EditText still process the touch (focus, cursor
        // placement) after the keyboard is shown; other views have their touches consumed.
        if (v == editor) {
            enableKeyboard();
            return false;
        }
        return true;
    }// end OnTouch

    /**
     * Handles click events on the WriteNote Screen
     * 
     * @param v
     *            : Button touched
     */
    @Override
    public void onClick(View v) {
        if (v == mBChange) {
            // A "num" tag on mNum means letters are showing. Within either mode, the change key
            // flips between the two arrays, e.g. "upper" -> small set with tag "lower" -> capital
            // set with tag "upper".
            if (((String) mNum.getTag()).equals("num")) {
                if (mBChange.getTag().equals(mUpper)) {
                    // The order matters: changeSmallLetters sets mNum's tag to "12#", and
                    // changeSmallTags then resets it to "num". Reversed, the tag would stay "12#"
                    // and neither mNum branch would match.
                    changeSmallLetters();
                    changeSmallTags();
                } else if (mBChange.getTag().equals(mLower)) {
                    changeCapitalLetters();
                    changeCapitalTags();
                }
            } else {
                // In symbol mode the tag set by changeSyNuTagsLower ("lower") leads here to the
                // Upper variant, which sets "upper".
                if (mBChange.getTag().equals(mUpper)) {
                    changeSyNuLettersLower();
                    changeSyNuTagsLower();
                } else if (mBChange.getTag().equals(mLower)) {
                    changeSyNuLettersUpper();
                    changeSyNuTagsUpper();
                }
            }
        } else if ((v == mBdone) || (v == mBack) || (v == mBChange) || (v == mNum) || (v == mBLeft) || (v == mBRight)
                || (v == mBTop) || (v == mBBottom)) {
            if (v == mBdone) {
                disableKeyboard();
            } else if (v == mBack) {
                isBack(v);
            } else if (v == mNum) {
                // "num" switches to symbols, and "ABC" switches back to capital letters, not small
                // letters.
                String nTag = (String) mNum.getTag();
                if (nTag.equals("num")) {
                    changeSyNuLettersLower();
                    changeSyNuTagsLower();
                }
                if (nTag.equals("ABC")) {
                    changeCapitalLetters();
                    changeCapitalTags();
                }
            } else if (v == mBLeft) {
                // Moves the cursor one offset back from the selection start; at offset 0, tmp is
                // -1 and nothing moves.
                int tmp = editor.getSelectionStart() - 1;
                if (tmp != -1) {
                    editor.setSelection(tmp);
                }
            } else if (v == mBRight) {
                // Moves forward but never past the Layout's end offset for the current line; on
                // the last line that offset is the text length, so the selection stays in range.
                int line = editor.getLayout().getLineForOffset(editor.getSelectionStart());
                int lineEnd = editor.getLayout().getLineEnd(line);
                int tmp = editor.getSelectionStart() + 1;
                if (tmp <= lineEnd) {
                    editor.setSelection(tmp);
                }
            } else if (v == mBTop) {
                try {
                    // The move goes back column+1 to the offset just before the line start. For
                    // example, a line starting at 10 with the cursor at 14 gives column 4 and a
                    // new offset of 9. On the first line the result is -1, setSelection throws,
                    // and the empty catch leaves the cursor where it was.
                    int line = editor.getLayout().getLineForOffset(editor.getSelectionStart());
                    int column = editor.getSelectionStart() - editor.getLayout().getLineStart(line);
                    editor.setSelection(editor.getSelectionStart() - (column + 1));
                } catch (Exception e) {

                }

            } else if (v == mBBottom) {
                try {
                    // Jumps to the Layout's end offset for the current line; any exception is
                    // swallowed.
                    int line = editor.getLayout().getLineForOffset(editor.getSelectionStart());
                    int lineEnd = editor.getLayout().getLineEnd(line);
                    editor.setSelection(lineEnd);
                } catch (Exception e) {

                }
            }
        } else {
            // Every other registered button, including mBSpace, mBEntre and all character keys,
            // inserts text from its tag.
            addText(v);
        }
    }// End onClick

    /**
     * Adds the text to the Body on the WriteNote Screen
     * 
     * @param v
     *            : Button Touched
     */
    private void addText(View v) {

        // isEdit gates both text insertion and deletion.
        if (isEdit) {
            String b = (String) v.getTag();
            if (b != null) {
                // Only the first char of the tag is used, so each tag stands for a single char;
                // unicodeDecoder gets the editable and the insertion offset to write into.
                unicodeDecoder(b.charAt(0), editor.getEditableText(), editor.getSelectionStart());
            }
        }
    }

    /**
     * Deletes the character before the cursor position
     * 
     * @param v
     *            : Button Touched
     */
    private void isBack(View v) {
        if (isEdit) {

            // Removes the single char before the selection start; with a range selected, the
            // selection itself is left in place. At offset 0 nothing is deleted.
            int tmp = editor.getSelectionStart() - 1;
            if (tmp != -1) {
                editor.getEditableText().delete(tmp, editor.getSelectionStart());
            }
        }
    }

    /**
     * Changes the keys to small letters on the keyboard
     */
    private void changeSmallLetters() {

        // Sets mNum's tag to "12#" only briefly; changeSmallTags, called right after in onClick,
        // overwrites it.
        mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < smallLetters.length; i++) {
            mB[i].setText(smallLetters[i]);
        }
        mNum.setTag("12#");
    }

    /**
     * Changes the Tags to small letters on the keyboard
     */
    private void changeSmallTags() {

        for (int i = 0; i < smallLetters.length; i++) {
            mB[i].setTag(uniTagSl[i]);
        }
        // Records that small letters are showing, so the next change press loads capitals.
        mBChange.setTag("lower");
        mNum.setTag("num");
    }

    /**
     * Changes the keys to capital letters on the keyboard
     */
    private void changeCapitalLetters() {

        mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < capitalLetters.length; i++) {
            mB[i].setText(capitalLetters[i]);
        }
        // Records that capitals are showing; mNum's text "12#" labels the button that leads to
        // symbols.
        mBChange.setTag("upper");
        mNum.setText("12#");
    }

    /**
     * Changes the Tags to capital letters on the keyboard
     */
    private void changeCapitalTags() {

        for (int i = 0; i < capitalLetters.length; i++) {
            mB[i].setTag(uniTagCl[i]);
        }
        // "num" marks letter mode for both mNum and mBChange handling in onClick.
        mNum.setTag("num");
    }

    /**
     * Changes the keys to Symbols and Numbers on the keyboard
     */

    private void changeSyNuLettersLower() {

        // Symbol labels replace the letter labels by the same index.
        for (int i = 0; i < symbolsLower.length; i++) {
            mB[i].setText(symbolsLower[i]);
        }
        mNum.setText("ABC");

    }

    /**
     * Changes the Tags to Symbols and Numbers on the keyboard
     */
    private void changeSyNuTagsLower() {

        for (int i = 0; i < symbolsLower.length; i++) {
            mB[i].setTag(uniTagNl[i]);
        }
        // Leaves mNum tagged "ABC", so the next mNum press returns to capital letters.
        mBChange.setTag("lower");
        mNum.setTag("ABC");
    }

    private void changeSyNuLettersUpper() {

        for (int i = 0; i < symbolsUpper.length; i++) {
            mB[i].setText(symbolsUpper[i]);
        }
        // Same labels as the lower variant; only the tags and mBChange's state differ.
        mNum.setText("ABC");

    }

    /**
     * Changes the Tags to Symbols and Numbers on the keyboard
     */
    private void changeSyNuTagsUpper() {

        for (int i = 0; i < symbolsUpper.length; i++) {
            mB[i].setTag(uniTagNu[i]);
        }
        // Marks the upper symbol state, so the next change press loads the Lower variant.
        mBChange.setTag("upper");
        mNum.setTag("ABC");
    }

    /**
     * Shows the Keyboard if it is activated
     */
    private void enableKeyboard() {
        // Showing the two keyboard layouts always hides the activity's buttonBoard, and
        // disableKeyboard does the reverse, so through these methods only one of them is visible.
        if (activationFlag) {
            mLayout.setVisibility(View.VISIBLE);
            mKLayout.setVisibility(View.VISIBLE);
            mNote.buttonBoard.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the Keyboard
     */
    public void disableKeyboard() {
        mLayout.setVisibility(View.GONE);
        mKLayout.setVisibility(View.GONE);
        mNote.buttonBoard.setVisibility(View.VISIBLE);
    }

    /**
     * Resets sizing of the First row of Keys
     */
    private void setFrow() {

        // Integer division sets the key width, e.g. a 480 px display gives 48 px keys and 1085 px
        // gives 108. Ten keys of that width fill this row, and the height is a fixed 50 px.
        keyWidth = mWindowWidth / 10;
        mB[16].setWidth(keyWidth);
        mB[16].setHeight(50);

        mB[22].setWidth(keyWidth);
        mB[22].setHeight(50);

        mB[4].setWidth(keyWidth);
        mB[4].setHeight(50);

        mB[17].setWidth(keyWidth);
        mB[17].setHeight(50);

        mB[19].setWidth(keyWidth);
        mB[19].setHeight(50);

        mB[24].setWidth(keyWidth);
        mB[24].setHeight(50);

        mB[20].setWidth(keyWidth);
        mB[20].setHeight(50);

        mB[8].setWidth(keyWidth);
        mB[8].setHeight(50);

        mB[14].setWidth(keyWidth);
        mB[14].setHeight(50);

        mB[15].setWidth(keyWidth);
        mB[15].setHeight(50);

    }

    /**
     * Changes sizing of the Second row of Keys
     */
    private void setSrow() {
        // Nine character keys share the same width of one tenth of the display.
        keyWidth = mWindowWidth / 10;
        mB[0].setWidth(keyWidth);
        mB[0].setHeight(50);
        mB[18].setWidth(keyWidth);
        mB[18].setHeight(50);
        mB[3].setWidth(keyWidth);
        mB[3].setHeight(50);
        mB[5].setWidth(keyWidth);
        mB[5].setHeight(50);
        mB[6].setWidth(keyWidth);
        mB[6].setHeight(50);
        mB[7].setWidth(keyWidth);
        mB[7].setHeight(50);

        mB[9].setHeight(50);
        mB[9].setWidth(keyWidth);
        mB[10].setHeight(50);
        mB[10].setWidth(keyWidth);
        mB[11].setHeight(50);
        mB[11].setWidth(keyWidth);
        mB[26].setHeight(50);
        mB[26].setWidth(keyWidth);

    }

    /**
     * Changes sizing of the Third row of Keys
     */
    private void setTrow() {
        // Nine character keys plus backspace make ten tenth-width keys.
        keyWidth = mWindowWidth / 10;
        mB[25].setWidth(keyWidth);
        mB[25].setHeight(50);
        mB[23].setWidth(keyWidth);
        mB[23].setHeight(50);
        mB[2].setWidth(keyWidth);
        mB[2].setHeight(50);
        mB[21].setWidth(keyWidth);
        mB[21].setHeight(50);
        mB[1].setWidth(keyWidth);
        mB[1].setHeight(50);
        mB[13].setWidth(keyWidth);
        mB[13].setHeight(50);
        mB[12].setWidth(keyWidth);
        mB[12].setHeight(50);
        mB[27].setWidth(keyWidth);
        mB[27].setHeight(50);
        mB[28].setWidth(keyWidth);
        mB[28].setHeight(50);
        mBack.setWidth(keyWidth);
        mBack.setHeight(50);
    }

    /**
     * Changes sizing of the Fourth row of Keys
     */
    private void setForow() {
        // The change key, the top-arrow key and the enter key sit in this row next to the
        // character keys.
        keyWidth = mWindowWidth / 10;
        mBChange.setWidth(keyWidth);
        mBChange.setHeight(50);
        mB[29].setWidth(keyWidth);
        mB[29].setHeight(50);
        mB[30].setWidth(keyWidth);
        mB[30].setHeight(50);
        mB[31].setWidth(keyWidth);
        mB[31].setHeight(50);
        mB[32].setWidth(keyWidth);
        mB[33].setHeight(50);
        mB[33].setWidth(keyWidth);
        mB[33].setHeight(50);
        mB[35].setWidth(keyWidth);
        mB[35].setHeight(50);
        mBTop.setWidth(keyWidth);
        mBTop.setHeight(50);
        
        mBEntre.setWidth(keyWidth);
        mBEntre.setHeight(50);

    }

    private void setFifrow() {
        keyWidth = mWindowWidth / 10;
        // Wider keys are built from the base width. At 480 px, done and mNum get 48+24=72 px and
        // space gets 240 px.
        mBdone.setWidth(keyWidth + (keyWidth / 2));
        mBdone.setHeight(50);
        mNum.setWidth(keyWidth + (keyWidth / 2));
        mNum.setHeight(50);
        mBSpace.setWidth(keyWidth * 5);
        mBSpace.setHeight(50);
        mB[34].setWidth(keyWidth);
        mB[34].setHeight(50);
        mBBottom.setWidth(keyWidth);
        mBBottom.setHeight(50);
        mBLeft.setWidth(keyWidth);
        mBLeft.setHeight(50);
        mBRight.setWidth(keyWidth);
        mBRight.setHeight(50);

    }

    /**
     * Looks up all key buttons and registers the click listeners
     */
    private void setKeys() {
        // Read once, so the key widths reflect the display width at construction time.
        mWindowWidth = mNote.getWindowManager().getDefaultDisplay().getWidth();

        // The id-to-index order decides which label and tag each physical key gets, because the
        // arrays are indexed the same way as mB.
        mB[0] = (Button) mNote.findViewById(R.id.xA);
        mB[1] = (Button) mNote.findViewById(R.id.xB);
        mB[2] = (Button) mNote.findViewById(R.id.xC);
        mB[3] = (Button) mNote.findViewById(R.id.xD);
        mB[4] = (Button) mNote.findViewById(R.id.xE);
        mB[5] = (Button) mNote.findViewById(R.id.xF);
        mB[6] = (Button) mNote.findViewById(R.id.xG);
        mB[7] = (Button) mNote.findViewById(R.id.xH);
        mB[8] = (Button) mNote.findViewById(R.id.xI);
        mB[9] = (Button) mNote.findViewById(R.id.xJ);
        mB[10] = (Button) mNote.findViewById(R.id.xK);
        mB[11] = (Button) mNote.findViewById(R.id.xL);
        mB[12] = (Button) mNote.findViewById(R.id.xM);
        mB[13] = (Button) mNote.findViewById(R.id.xN);
        mB[14] = (Button) mNote.findViewById(R.id.xO);
        mB[15] = (Button) mNote.findViewById(R.id.xP);
        mB[16] = (Button) mNote.findViewById(R.id.xQ);
        mB[17] = (Button) mNote.findViewById(R.id.xR);
        mB[18] = (Button) mNote.findViewById(R.id.xS);
        mB[19] = (Button) mNote.findViewById(R.id.xT);
        mB[20] = (Button) mNote.findViewById(R.id.xU);
        mB[21] = (Button) mNote.findViewById(R.id.xV);
        mB[22] = (Button) mNote.findViewById(R.id.xW);
        mB[23] = (Button) mNote.findViewById(R.id.xX);
        mB[24] = (Button) mNote.findViewById(R.id.xY);
        mB[25] = (Button) mNote.findViewById(R.id.xZ);
        mB[26] = (Button) mNote.findViewById(R.id.xS1);
        mB[27] = (Button) mNote.findViewById(R.id.xS2);
        mB[28] = (Button) mNote.findViewById(R.id.xS3);
        mB[29] = (Button) mNote.findViewById(R.id.xU1);
        mB[30] = (Button) mNote.findViewById(R.id.xU2);
        mB[31] = (Button) mNote.findViewById(R.id.xU3);
        mB[32] = (Button) mNote.findViewById(R.id.xU4);
        mB[33] = (Button) mNote.findViewById(R.id.xU5);
        mB[34] = (Button) mNote.findViewById(R.id.xU6);
        mB[35] = (Button) mNote.findViewById(R.id.xU35);
       

        mBSpace = (Button) mNote.findViewById(R.id.xSpace);
        mBdone = (Button) mNote.findViewById(R.id.xDone);
        mBChange = (Button) mNote.findViewById(R.id.xChange);
        mBack = (Button) mNote.findViewById(R.id.xBack);
        mNum = (Button) mNote.findViewById(R.id.xNum);
        mBEntre = (Button) mNote.findViewById(R.id.xEntre);
        mBLeft = (Button) mNote.findViewById(R.id.xLeft);
        mBRight = (Button) mNote.findViewById(R.id.xRight);
        mBTop = (Button) mNote.findViewById(R.id.xTop);
        mBBottom = (Button) mNote.findViewById(R.id.xBottom);
        
       

        // findViewById returns null for an id that is not in the inflated layout, and
        // setOnClickListener on a null entry would throw, so every id must exist in the layout.
        for (int i = 0; i < mB.length; i++) {
            mB[i].setOnClickListener(this);
            
        }
        // Space and enter have no branch of their own in onClick, so their clicks go to addText,
        // which uses their layout tags.
        mBSpace.setOnClickListener(this); 
        

        mBdone.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);
        mBEntre.setOnClickListener(this);

        mBLeft.setOnClickListener(this);
        mBRight.setOnClickListener(this);
        mBTop.setOnClickListener(this);
        mBBottom.setOnClickListener(this);

    }// End setKeys

}// End Class
