/*
 * Drives an on-screen Malayalam keyboard, built from Buttons in the hosting activity's layout,
 * that types into one EditText. The constructor looks up every key, applies the keyboard font and
 * shows the capital-letter page; touching the editor then reveals the keyboard panels and hides
 * the activity's button board. Each of the first 35 character keys carries two values: a label
 * drawn in the keyboard font, and a Unicode tag. Switching pages rewrites both from parallel
 * arrays. onClick routes every press: the change and number keys swap pages, using the tags of
 * mBChange and mNum as shared state; arrows move the cursor; back deletes; and any other key
 * passes the first character of its tag to the inherited unicodeDecoder.
 */
package cdac.lts.keyboard;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cdac.lts.logger.Logger;
import cdac.lts.mtts.MalayalamnotepadActivity;
import cdac.lts.mtts.R;

import java.io.IOException;

public class Keyboard extends KeyStrokeDecoder implements View.OnTouchListener, View.OnClickListener
{
	/**
	 * Tag value put on mBChange once a lower page (small letters or lower symbols) is shown;
	 * onClick compares against it to decide which page comes next.
	 */
	private String mLower = "lower";

	/**
	 * Size of buttons; index 35 is beyond the 35-entry label and tag arrays, so page switches
	 * never rewrite that key's text or tag.
	 */
	private int ButtCount=36;

	
	/**
	 * Key labels for the small-letter page, shown in the keyboard font; entry i goes to
	 * buttons[i], and uniTagSl[i] holds the text that key inserts.
	 */
	private String[] smallLetters={"tm","h","a","v","m",
								"n","p","]","K","c",
								"I","X","k","e","Z",
								"P","u","o","t","q",
								"l","\\","ss","w","_",
								"s","N","T",".","sm",
								"Ä","À","ð","U","E"};

	/**
	 * Key labels for the capital page, paired index by index with uniTagCl.
	 */
	private String[] capitalLetters={"Hm","g","W","A","B",
			"C","D","^","L","d",
			"J","Y","i","f","[",
			"Q","Hu","Cu","G","Du",
			"M","³","sF","¬","`",
			"F","O","S",".","H",
			"Ä","À","ð","V","r"};
	
	/**
	 * Key labels for the lower symbol/number page, paired with uniTagNl.
	 */
	private String[] symbolLettersLower={"<",")","'","#","3",
							",","$","=","8","*",
							"?","/",";",":","9",
							"0","1","4",">","5",
							"7","(","2","\"","6",
							".","@","&","%","R","j",
							"x","b","^","!"};

	private String[] symbolLettersUpper={"<",")","'","#","3",
			",","$","=","8","*",
			"?","/",";",":","9",
			"0","1","4",">","5",
			"7","(","2","\"","6",
			".","@","&","%","R","j",
			"x","b","^","!"};

	
	/**
	 * Filled by setKeys; every entry must resolve to a Button, or the listener loop there and the
	 * font and page loops throw.
	 */
	private Button[] buttons=new Button[ButtCount];
	
public static final int ACTIVITY_INVOKE=0;
MalayalamnotepadActivity mNote;
	EditText editor;
	private int mWindowWidth;
		 
	private Button mBChange; 
	private Button mBack;
	private Button mBdone;
	private Button	mNum;
	private Button	mBEntre;
	private Button mBSpace;
	private Button mBTop,mBBottom,mBLeft,mBRight;

	/**
	 * Gates enableKeyboard only; disableKeyboard hides the panels regardless.
	 */
	Boolean activationFlag=true;
	private RelativeLayout mLayout;
	private RelativeLayout mKLayout;
	/**
	 * When false, character keys and back do nothing, but page switches and cursor keys still
	 * work.
	 */
	private boolean isEdit=true;

	/**
	 * Tag value put on mBChange once the capital page or the upper symbol page is shown.
	 */
	private String mUpper = "upper";

	KeyStrokeDecoder ksDecode;
	private int w;
	
	/**
	 * Unicode text inserted by each key on the small-letter page; the tag methods copy entry i
	 * onto buttons[i], and addText later reads it back.
	 */
	private static final String[]uniTagSl={"ോ","വ","മ","്","ാ","ി","ു","പ","ഗ","ര","ക","ത","സ","ല","ദ","ജ","ൗ","ീ","േ","ൂ","ഹ","ന","ൈ","ം","ബ","െ","ച","ഠ",".","ൊ","ൾ","ർ","ൽ","ഡ","ഋ" };
	private static final String[]uniTagCl={"ഓ","ഴ","ണ","അ","ആ","ഇ","ഉ","ഫ","ഘ","റ","ഖ","ഥ","ശ","ള","ധ","ഝ","ഔ","ഈ","ഏ","ഊ","ങ","ൻ","ഐ","ൺ","ഭ","എ","ഛ","ട",".","ഒ","ൾ","ർ","ൽ","ഢ","ൃ" };
	private static final String[]uniTagNu={"<",")","'","#","3",",","$","=","8","*","?","/",";",":","9","0","1","4",">","5","7","(","2","\"","6",".","@","&","%","ഞ","ഷ","ഃ","യ","ഫ","!"};
	private static final String[]uniTagNl={"<",")","'","#","3",",","$","=","8","*","?","/",";",":","9","0","1","4",">","5","7","(","2","\"","6",".","@","&","%","ഞ","ഷ","ഃ","യ","ഫ","!"};
	
	
	
	
	/**
	 * setKeys must run first, because the font and page methods dereference the buttons it fills.
	 * The keyboard then starts on the capital page, with mBChange tagged upper and mNum tagged
	 * num.
	 */
	Keyboard(MalayalamnotepadActivity mNote,EditText editor)
	{
		this.mNote=mNote;
		this.editor=editor;

		this.editor.setOnTouchListener(this);
		this.editor.setOnClickListener(this);
		mLayout=(RelativeLayout)mNote.findViewById(R.id.xK1);
		mKLayout=(RelativeLayout)mNote.findViewById(R.id.xKeyBoard);


		setKeys();

		setKeyboardFont();
		
		changeCapitalLetters();
		changeCapitalTags();

		
		try {
			// A failure to read the map table is only printed; construction still finishes, with
			// the keys wired.
			readMaptable("unicode_to_mlw.map");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void initializeRows()
{
	try
	{
		setFrow();
		setSrow();
		setTrow();
		setForow();
		setFifrow();
	}
	catch(Exception e)
	{
		Logger.loge("Keyboard","Rows Initilization: "+e.toString());
	}

}

	/**
	 * Loads the font asset once and applies it to the 36 keys. Any failure, such as a missing
	 * asset, is logged, and keys before the failing one keep the new font.
	 */
	public void setKeyboardFont()
	{
		try
		{
			Typeface mFont = Typeface.createFromAsset(mNote.getAssets(), "MLW-Panini.ttf");
			for(int i=0;i<buttons.length;i++)
			{
				buttons[i].setTypeface(mFont);
			}
		}
		catch(Exception e)
		{
			Logger.loge("Keyboard","Font Keyboard Initilized"+e.toString());
		}

	}

	/**
	 * Touching the editor shows the keyboard. Returning false lets the EditText still handle the
	 * touch itself, so the cursor moves as usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
if(v==editor)
{
	enableKeyboard();
	return false;
}
else
{
	return true;
}
	}

	/**
	 * mBChange is checked first, so its repeat in the later condition is never reached for it;
	 * presses that match none of the special keys (space, enter and character keys) fall through
	 * to addText.
	 */
	@Override
	public void onClick(View v) {
		if(v==mBChange)
		{

			// A num tag on mNum means a letter page is showing, so change toggles between small
			// and capital; otherwise it toggles between the two symbol pages.
			if(((String)mNum.getTag()).equals("num"))
			{
					if(mBChange.getTag().equals(mUpper))
					{
						changeSmallLetters();
						changeSmallTags();
					}
					else if(mBChange.getTag().equals(mLower))
					{
						changeCapitalLetters();
						changeCapitalTags();
					}
			}
			else
			{
				if(mBChange.getTag().equals(mUpper))
				{
					changeSyNuLettersLower();
					changeSyNuTagsLower();
				}
				else if(mBChange.getTag().equals(mLower))
				{
					changeSyNuLettersUpper();
					changeSyNuTagsUpper();
				}
			}
		}
		else if(v==mBdone||v==mBack||v==mBChange||v==mNum||v==mBLeft||v==mBRight||v==mBTop||v==mBBottom)
		{
		if(v==mBdone)
			{
				disableKeyboard();
			}
		else if(v==mBack)
			{
				isBack(v);
			}
		else if(v==mNum)
			{
				// The tag is read once into nTag, so the first branch's switch of mNum's tag to
				// ABC is not seen by the second check and the page flips only once.
				String nTag=(String)mNum.getTag();
	if(nTag.equals("num"))
{
changeSyNuLettersLower();
changeSyNuTagsLower();
}
	if(nTag.equals("ABC"))
{
changeCapitalLetters();
changeCapitalTags();
}

			}
	else if(v==mBLeft)
	{
		// Moves the cursor one left; at offset 0 the result is -1 and nothing happens.
		int tmp=this.editor.getSelectionStart();
		tmp=tmp-1;
		if(tmp!=-1)
		{
			this.editor.setSelection(tmp);
		}

	}
	else if(v==mBRight)
	{

		// Moves right only within the current line: if a line spans offsets 0 to 5, getLineEnd
		// gives 5, so from 5 the target 6 is refused and the cursor never crosses into the next
		// line.
		int line=this.editor.getLayout().getLineForOffset(this.editor.getSelectionStart());
		int lineEnd=this.editor.getLayout().getLineEnd(line);
		int tmp=this.editor.getSelectionStart();
		tmp=tmp+1;
		if(tmp<=lineEnd)
		{
			this.editor.setSelection(tmp);
		}

	}
	else if(v==mBTop)
	{

		try
		{
			int line=this.editor.getLayout().getLineForOffset(this.editor.getSelectionStart());
			// col is the cursor's distance from the line start; subtracting col+1 lands just
			// before the line start, at the end of the previous line. Example: start 10, cursor
			// 13, col 3, target 9. On the first line the target is -1, and the resulting exception
			// is swallowed.
			int col=this.editor.getSelectionStart()-this.editor.getLayout().getLineStart(line);
			int cIndex=this.editor.getSelectionStart();
			editor.setSelection(cIndex-(col+1));
		}
		catch(Exception e)
		{

		}

	}
	else if(v==mBBottom)
	{

		try
		{
			// Jumps to the end offset of the current line; failures, such as a missing layout, are
			// swallowed.
			int line=this.editor.getLayout().getLineForOffset(this.editor.getSelectionStart());
			int lineEnd=this.editor.getLayout().getLineEnd(line);
			editor.setSelection(lineEnd);
		}
		catch(Exception e)
		{

		}

	}
		}
		else
		{
			addText(v);
		}
	}
	/**
	 * Only the first character of a non-null tag is passed on, together with the editable text and
	 * cursor position, to the inherited decoder, which does the insertion.
	 */
	private void addText(View v)
	{
		if(isEdit)
		{
			String b=(String)v.getTag();
			if(b!=null)
			{
				unicodeDecoder(b.charAt(0), editor.getEditableText(), editor.getSelectionStart());
			}
		}
	}
	/**
	 * Deletes the single character before the selection start; at offset 0 nothing is removed.
	 */
	private void isBack(View v)
	{
		if(isEdit)
		{
			int tmp=this.editor.getSelectionStart();
			tmp=tmp-1;
			if(tmp!=-1)
				editor.getEditableText().delete(tmp, editor.getSelectionStart());
		}
	}


	/**
	 * Only the labels change here; the tag "12#" set on mNum is replaced with num by
	 * changeSmallTags, which the callers run next.
	 */
	private void changeSmallLetters()
	{
		mBChange.setVisibility(View.VISIBLE);
		int i=0;
		for(;i<smallLetters.length;i++)
		{
				buttons[i].setText(smallLetters[i]);
		}
		mNum.setTag("12#");
	}
	/**
	 * Marks the page as lower for mBChange and as letters for mNum.
	 */
	private void changeSmallTags()
	{
		int i=0;
		for(;i<smallLetters.length;i++)
		{
			buttons[i].setTag(uniTagSl[i]);
		}
		mBChange.setTag(mLower);
		mNum.setTag("num");
	}

	/**
	 * Sets mNum's visible label, while its tag is set by changeCapitalTags.
	 */
	private void changeCapitalLetters()
	{
		mBChange.setVisibility(View.VISIBLE);
		int i=0;
		for(;i<capitalLetters.length;i++)
		{
				buttons[i].setText(capitalLetters[i]);
		}
		mBChange.setTag(mUpper);
		mNum.setText("12#");
	}
	private void changeCapitalTags()
	{   int i=0;
		for(;i<capitalLetters.length;i++)
		{
			buttons[i].setTag(uniTagCl[i]);

		}
		mNum.setTag("num");
	}

	
	/**
	 * mNum's label becomes ABC, the page it returns to.
	 */
	private void changeSyNuLettersLower()
	{
		int i=0;
		for(;i<symbolLettersLower.length;i++)
		{
				buttons[i].setText(symbolLettersLower[i]);
		}
		mNum.setText("ABC");
	}
	/**
	 * The tag ABC on mNum tells onClick a symbol page is showing, and the lower tag on mBChange
	 * makes the next change press pick the upper symbol page.
	 */
	private void changeSyNuTagsLower()
	{
		int i=0;
		for(;i<symbolLettersLower.length;i++)
		{
			buttons[i].setTag(uniTagNl[i]);
		}
		mBChange.setTag(mLower);
		mNum.setTag("ABC");
	}

	private void changeSyNuLettersUpper()
	{
		int i=0;
		for(;i<symbolLettersUpper.length;i++)
		{
				buttons[i].setText(symbolLettersUpper[i]);
		}
		mNum.setText("ABC");
	}
	private void changeSyNuTagsUpper()
	{
		int i=0;
		for(;i<symbolLettersUpper.length;i++)
		{
			buttons[i].setTag(uniTagNu[i]);
		}
		mBChange.setTag(mUpper);
		mNum.setTag("ABC");
	}

	//Enabling Keyboard
	private void enableKeyboard()
	{
		// Shows both keyboard layouts and hides the activity's button board; disableKeyboard
		// reverses the three visibility changes.
		if(activationFlag)
		{
			mLayout.setVisibility(View.VISIBLE);
			mKLayout.setVisibility(View.VISIBLE);
			mNote.getButtonBoard().setVisibility(View.GONE);
		}
	}
	public void disableKeyboard()
	{
			mLayout.setVisibility(View.GONE);
			mKLayout.setVisibility(View.GONE);
			mNote.getButtonBoard().setVisibility(View.VISIBLE);
	}

	private void setFrow()
	{
		// Key width is a tenth of the display width and height is a fixed 50 pixels; the scattered
		// indices follow the on-screen row, not array order.
		w=mWindowWidth/10;
		buttons[16].setWidth(w);buttons[16].setHeight(50);
		buttons[22].setWidth(w);buttons[22].setHeight(50);
		buttons[4].setWidth(w);buttons[4].setHeight(50);
		buttons[17].setWidth(w);buttons[17].setHeight(50);
		buttons[19].setWidth(w);buttons[19].setHeight(50);
		buttons[24].setWidth(w);buttons[24].setHeight(50);
		buttons[20].setWidth(w);buttons[20].setHeight(50);
		buttons[8].setWidth(w);buttons[8].setHeight(50);
		buttons[14].setWidth(w);buttons[14].setHeight(50);
		buttons[15].setWidth(w);buttons[15].setHeight(50);
	}
	private void setSrow()
	{
		w=mWindowWidth/10;
		buttons[0].setWidth(w);buttons[0].setHeight(50);
		buttons[18].setWidth(w);buttons[18].setHeight(50);
		buttons[3].setWidth(w);buttons[3].setHeight(50);
		buttons[5].setWidth(w);buttons[5].setHeight(50);
		buttons[6].setWidth(w);buttons[6].setHeight(50);
		buttons[7].setWidth(w);buttons[7].setHeight(50);
		buttons[9].setHeight(50);buttons[9].setWidth(w);
		buttons[10].setHeight(50);buttons[10].setWidth(w);
		buttons[11].setHeight(50);buttons[11].setWidth(w);
		buttons[26].setHeight(50);buttons[26].setWidth(w);
	}
	private void setTrow()
	{
		w=mWindowWidth/10;
		buttons[25].setWidth(w);buttons[25].setHeight(50);
		buttons[23].setWidth(w);buttons[23].setHeight(50);
		buttons[2].setWidth(w);buttons[2].setHeight(50);
		buttons[21].setWidth(w);buttons[21].setHeight(50);
		buttons[1].setWidth(w);buttons[1].setHeight(50);
		buttons[13].setWidth(w);buttons[13].setHeight(50);
		buttons[12].setWidth(w);buttons[12].setHeight(50);
		buttons[27].setWidth(w);buttons[27].setHeight(50);
		buttons[28].setWidth(w);buttons[28].setHeight(50);
		mBack.setWidth(w);mBack.setHeight(50);
	}
	private void setForow()
	{
		w=mWindowWidth/10;
		mBChange.setWidth(w);mBChange.setHeight(50);
		buttons[29].setWidth(w);buttons[29].setHeight(50);
		buttons[30].setWidth(w);buttons[30].setHeight(50);
		buttons[31].setWidth(w);buttons[31].setHeight(50);
		buttons[32].setWidth(w);
		buttons[33].setHeight(50);buttons[33].setWidth(w);buttons[33].setHeight(50);
		buttons[35].setWidth(w);buttons[35].setHeight(50);
		mBTop.setWidth(w);mBTop.setHeight(50);
		mBEntre.setWidth(w);mBEntre.setHeight(50);
	}
	private void setFifrow()
	{
		w=mWindowWidth/10;
		// Done and the number key take one and a half widths and space takes five: at 720 pixels
		// wide, w is 72, done is 108 and space is 360.
		mBdone.setWidth(w+w/2);mBdone.setHeight(50);
		mNum.setWidth(w+w/2);mNum.setHeight(50);
		mBSpace.setWidth(w*5);mBSpace.setHeight(50);
		buttons[34].setWidth(w);buttons[34].setHeight(50);
		mBBottom.setWidth(w);mBBottom.setHeight(50);
		mBLeft.setWidth(w);mBLeft.setHeight(50);
		mBRight.setWidth(w);mBRight.setHeight(50);
	}
	private void setKeys()
	{
	// The display width is read once here and reused by the row sizing methods.
	mWindowWidth=mNote.getWindowManager().getDefaultDisplay().getWidth();

	  buttons[0]=(Button) mNote.findViewById(R.id.xA);buttons[1]=(Button) mNote.findViewById(R.id.xB);
		buttons[2]=(Button) mNote.findViewById(R.id.xC);buttons[3]=(Button) mNote.findViewById(R.id.xD);
		buttons[4]=(Button) mNote.findViewById(R.id.xE);buttons[5]=(Button) mNote.findViewById(R.id.xF);
		buttons[6]=(Button) mNote.findViewById(R.id.xG);buttons[7]=(Button) mNote.findViewById(R.id.xH);
		buttons[8]=(Button) mNote.findViewById(R.id.xI);buttons[9]=(Button) mNote.findViewById(R.id.xJ);
		buttons[10]=(Button) mNote.findViewById(R.id.xK);buttons[11]=(Button) mNote.findViewById(R.id.xL);
		buttons[12]=(Button) mNote.findViewById(R.id.xM);buttons[13]=(Button) mNote.findViewById(R.id.xN);
		buttons[14]=(Button) mNote.findViewById(R.id.xO);buttons[15]=(Button) mNote.findViewById(R.id.xP);
		buttons[16]=(Button) mNote.findViewById(R.id.xQ);buttons[17]=(Button) mNote.findViewById(R.id.xR);
		buttons[18]=(Button) mNote.findViewById(R.id.xS);buttons[19]=(Button) mNote.findViewById(R.id.xT);
		buttons[20]=(Button) mNote.findViewById(R.id.xU);buttons[21]=(Button) mNote.findViewById(R.id.xV);
		buttons[22]=(Button) mNote.findViewById(R.id.xW);buttons[23]=(Button) mNote.findViewById(R.id.xX);
		buttons[24]=(Button) mNote.findViewById(R.id.xY);buttons[25]=(Button) mNote.findViewById(R.id.xZ);
		buttons[26]=(Button) mNote.findViewById(R.id.xS1);buttons[27]=(Button) mNote.findViewById(R.id.xS2);
		buttons[28]=(Button) mNote.findViewById(R.id.xS3);buttons[29]=(Button) mNote.findViewById(R.id.xU1);
		buttons[30]=(Button) mNote.findViewById(R.id.xU2);buttons[31]=(Button) mNote.findViewById(R.id.xU3);
		buttons[32]=(Button) mNote.findViewById(R.id.xU4);buttons[33]=(Button) mNote.findViewById(R.id.xU5);
		buttons[34]=(Button) mNote.findViewById(R.id.xU6);
		buttons[35]=(Button) mNote.findViewById(R.id.xU35);

		mBSpace=(Button)mNote.findViewById(R.id.xSpace);
		mBdone=(Button)mNote.findViewById(R.id.xDone);
		mBChange=(Button)mNote.findViewById(R.id.xChange);
		this.mBack=(Button)mNote.findViewById(R.id.xBack);
		mNum=(Button)mNote.findViewById(R.id.xNum);
		this.mBEntre=(Button)mNote.findViewById(R.id.xEntre);

		mBLeft=(Button)mNote.findViewById(R.id.xLeft);
		mBRight=(Button)mNote.findViewById(R.id.xRight);
		mBTop=(Button)mNote.findViewById(R.id.xTop);
		mBBottom=(Button)mNote.findViewById(R.id.xBottom);

		// Every key, including space and enter, reports to this object's onClick, which tells them
		// apart by identity.
		for(int i=0;i<buttons.length;i++)
		{
			buttons[i].setOnClickListener(this);
		}
		
		mBSpace.setOnClickListener(this);
		mBdone.setOnClickListener(this);
		this.mBack.setOnClickListener(this);
		this.mBChange.setOnClickListener(this);
		this.mNum.setOnClickListener(this);
		this.mBEntre.setOnClickListener(this);
		mBLeft.setOnClickListener(this);
		mBRight.setOnClickListener(this);
		mBTop.setOnClickListener(this);
		mBBottom.setOnClickListener(this);
		}
}
