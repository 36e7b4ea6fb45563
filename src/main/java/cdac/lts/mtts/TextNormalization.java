/*
 * Keeps decimal numbers and short abbreviations in one piece by appending further tokens from a
 * shared StringTokenizer. The three methods call each other recursively, so any token one of them
 * appends is consumed for its caller too.
 */
package cdac.lts.mtts;

import java.util.StringTokenizer;

public class TextNormalization {

	
	public static String checkForDecimals(String tmpmlwinput, StringTokenizer sTokenizer)
	{
		//what about all abbr start with capital letters and decimals?  
		int LINDEX =  tmpmlwinput.length() - 2;
		
		// An index error, as when the string is shorter than two characters, is swallowed and the
		// input is returned unchanged.
		try{
		
			// A digit just before the last character, as in "3.", means the number may go on into
			// the next token.
			if(tmpmlwinput.charAt(LINDEX) >= '0' && tmpmlwinput.charAt(LINDEX) <= '9')
			{
					if(sTokenizer.hasMoreTokens())
					{
						tmpmlwinput +=  sTokenizer.nextToken();
						tmpmlwinput = checkForDecimals(tmpmlwinput, sTokenizer);
					}
						
				tmpmlwinput = handleAbrevation(tmpmlwinput, sTokenizer);
				tmpmlwinput = handleUnlistedAbbreviation(tmpmlwinput, sTokenizer);
				
			}
		}catch(IndexOutOfBoundsException e){
			
		}
		
		return tmpmlwinput;
		
	}

	// TODO : take capitals being less than tokens.length
	
	public static String handleUnlistedAbbreviation(String tmpmlwinput, StringTokenizer sTokenizer)
	{
		
		int lastIndex = tmpmlwinput.length()-1;
		int i = lastIndex;
		int j = 0;
		
		// Walks back from the end for at most five characters, stopping at a space; j<=4 means the
		// last word is four characters or fewer, e.g. j is 3 for "kz.".
		for(;i >= 0 && j<=4 && tmpmlwinput.charAt(i) != ' '; j++, i--);
		
		if(j<=4) // no abbrevation in the tmpmlwinput , just pick the next tokens
		{

			String tmp = null;
			while(sTokenizer.hasMoreTokens()){
				
				tmp = sTokenizer.nextToken();
				if(tmp.length() > 4) break;
				
				tmpmlwinput += tmp ; 
				
				if(sTokenizer.hasMoreTokens())
				{
					tmpmlwinput += sTokenizer.nextToken();
					
				}
				tmpmlwinput = handleAbrevation(checkForDecimals(handleUnlistedAbbreviation(tmpmlwinput, sTokenizer), sTokenizer), sTokenizer);
			}
			// The long token that ended the loop was already taken from the tokenizer, so it is
			// appended here.
			if(tmp!=null )if(tmp.length()>4)
			{
				
				tmpmlwinput += tmp ; 
				
				if(sTokenizer.hasMoreTokens())
				{
					tmpmlwinput += sTokenizer.nextToken();
					
				}
				tmpmlwinput = handleAbrevation(checkForDecimals(handleUnlistedAbbreviation(tmpmlwinput, sTokenizer), sTokenizer), sTokenizer);
			
			}
		}
		
		return tmpmlwinput;
	}
	
	public static String handleAbrevation(String tmpmlwinput, StringTokenizer sTokenizer)
	{
		String [] abrevation = {"{In.", "In.", "kz."};
		int i = 0;
		
		while(i < 3)
		{
			int tmp = tmpmlwinput.lastIndexOf(abrevation[i]);
			
			if(tmp != -1){
				
				// I think abbreviations won't be longer than 4 characters
				
				if(sTokenizer.hasMoreTokens())
				{
					
					int t =  tmpmlwinput.length();
					//what about without . ?
					
					if(tmp >= t - 1 - 4 )
					{
						tmpmlwinput += sTokenizer.nextToken();
						
						if(sTokenizer.hasMoreTokens())
							tmpmlwinput += sTokenizer.nextToken() ;
						
						tmpmlwinput = checkForDecimals(handleUnlistedAbbreviation(handleAbrevation(tmpmlwinput, sTokenizer), sTokenizer), sTokenizer);
						break;
					}
					
				}
				}
			i++;
			}
		
		return tmpmlwinput;
		
	}
	
}
