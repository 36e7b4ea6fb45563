package cdac.lts.converter;

import android.os.Environment;

import cdac.lts.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class CodeConverter
{
	/**
	 * Starts empty, so if loading fails every lookup returns null and each character passes
	 * through unmapped.
	 */
	Hashtable <String,String> mapTable=new Hashtable <String,String> ();
	/**
	 * A missing or unreadable file reaches here as an IOException from fileread and is only
	 * logged, so construction still succeeds with the empty table.
	 */
	public CodeConverter (String maptabFile) throws IOException
	{
		
			try {
				
				mapTable=fileread (maptabFile);
				
			} catch (IOException e) {
				Logger.loge("CodeConverter", "IOException in ReadMapTable");
			}
		}
		public String getIscii(String infile)
		{
			
				return toIsciiConvertor (infile);
			
		}
		private String toIsciiConvertor (String infile)
		{
			   
			String outstr="";
		
			
			// The loop stops at length()-1, so the first added space is copied and the second is
			// dropped; that space gives toIscii's charAt(chrcount+1) lookahead a character after
			// the last real one.
			infile+="  ";
		
				for(int len=0;len<infile.length()-1;len++)
				{
					
					// Keys are single characters, so a longer table key never matches here; a
					// mapped value may be several characters and is appended whole.
					if (mapTable.get(""+infile.charAt(len))==null)outstr+=infile.charAt(len);
					else
					{
						String isciistr=""+mapTable.get(""+infile.charAt(len));
						isciistr.codePointAt(0);
						outstr+=isciistr;
					
					}
				
				
				}
				
				outstr=toIscii(outstr);
				
			
			return outstr;
			
		}
		/**
		 * The path is the data directory plus /data/cdac.lts.mtts/ and mapFileName. Only the first
		 * two tab-separated tokens of a line are used, and for a repeated key the later line wins.
		 * FileNotFoundException is thrown before the try, so it reaches the caller.
		 */
		private Hashtable<String,String> fileread(String mapFileName) throws IOException 
		{
			File dataDir=null;	
			dataDir = Environment.getDataDirectory();
			File cdacDir=	new File(dataDir.getAbsolutePath()+"/data/cdac.lts.mtts");
	        File uniTomlwMapFile = new File(cdacDir, mapFileName);
			BufferedReader  din = new BufferedReader(new InputStreamReader(new FileInputStream(uniTomlwMapFile)));
			Hashtable<String,String>codeTable= new Hashtable<String,String>();
	       try {
	    	   codeTable.put("\n","\n");
	    	    String singleline;  
	    	    // each line maps a font character to its ISCII value, separated by a tab
	    	    while ((singleline = din.readLine ()) != null) 
	    		{
	    			StringTokenizer	instr= new StringTokenizer(singleline,"\t"); 			
	    			// A line with fewer than two tokens, such as a blank line, makes nextToken
	    			// throw; the catch prints it and reading stops, returning only the entries
	    			// read so far.
	    			String fontChr = instr.nextToken();
	    			String isciiChr = instr.nextToken();
				
	    			codeTable.put(fontChr,isciiChr);		
	    		}
				
	    	   codeTable.put("\n","\n");
			 }
	        
	       catch (Exception e){
	    	      System.out.println(e);
			} 
	       finally {
	    	   // Runs whether or not parsing threw, so the file is always closed.
	    	   din.close();
	       }
			return codeTable;
		}
		
		private String toIscii(String instr)
		{
			
			int chrcount=0;
			StringBuffer processBuff= new StringBuffer(instr);
			long strlen=instr.length();
			    while (chrcount<strlen)
			    {
			    	// Tests the length of the original string, not the buffer, so inputs of two
			    	// characters or fewer are scanned without changes.
			    	if (instr.length()>2)
			    	{
			    		switch(processBuff.charAt(chrcount))
			    		{
			    			case '\u00a8':
			 				if(processBuff.charAt(chrcount+1)=='\u00e6')
			 				{
			 					processBuff.replace(chrcount,chrcount+2,"\u00a9");
			 					strlen--;
			 					chrcount++;
			 				}
			 				else chrcount++;
			 				break;
			 				
			    			case '\u00a6':
			 				if(processBuff.charAt(chrcount+1)=='\u00e6')
			 				{
			 					processBuff.replace(chrcount,chrcount+2,"\u00a7");
			 					strlen--;
			 					chrcount++;
			 					
			 				}
			 				else chrcount++;
			 				break;
			 			 
			    			case '\u00ae':
			
			 				// With no consonant before it, the sign is left as it is.
			 				if(chrcount>0 && (processBuff.charAt(chrcount-1)=='\u00e0'||processBuff.charAt(chrcount-1)=='\u00e1'||processBuff.charAt(chrcount-1)=='\u00e2'))
			 				{
			 					if(chrcount>1)
			 					{
			 						processBuff.replace(chrcount-1,chrcount+1,"\u00e8"+processBuff.charAt(chrcount-2)+processBuff.charAt(chrcount-1));
			 						chrcount++;
			 					}
			 				}
			 				else if(chrcount>0) processBuff.replace(chrcount,chrcount+1,"\u00e8"+processBuff.charAt(chrcount-1));
			 				chrcount++ ;
			 			
			 				break;
			 				
			    			case '\u00af':
			 				if(processBuff.charAt(chrcount+1)=='\u00da')
			 				{
			 					processBuff.replace(chrcount,chrcount+2,"\u00b0");
			 					strlen--;
			 					chrcount++;
			 				}
			 				else 
			 				if(processBuff.charAt(chrcount+1)=='\u00e6')
			 				{
			 					processBuff.replace(chrcount,chrcount+2,"\u00b1");
			 					strlen--;
			 					chrcount++;
			 				}
			 				else chrcount++;
			 				break;
							
			    			case '\u00e0':

							                            if(processBuff.charAt(chrcount+1)=='\u00ab')
							                            {
								                              processBuff.replace(chrcount,chrcount+2,"\u00ad");
								                              strlen--;
								                                chrcount++;
							                            }
							                            else
							                               if(processBuff.charAt(chrcount+1)=='\u00e0')
								                     {
								                    	  processBuff.replace(chrcount,chrcount+2,"\u00e2");
								                    	  strlen--;
								               			
								                    	            String outstr;
													if(processBuff.length()>chrcount+3 && processBuff.substring(chrcount+1,chrcount+3).equals("\u00e8"+(char)207))
													{
													  		outstr=signhandler(processBuff,chrcount+2);																		
											                outstr=rahandler(outstr);
											                outstr=processBuff.charAt(chrcount+3)+outstr;
													}
													 else
													 {
													 	outstr=signhandler(processBuff,chrcount);																		

													           outstr=processBuff.charAt(chrcount+1)+outstr;
													           
													 }
													 processBuff.replace(chrcount,chrcount+1+outstr.trim().length(),outstr.trim()+processBuff.charAt(chrcount));
													 chrcount=chrcount+outstr.length()+1;
								              	  }
							                            else
								                      if(processBuff.charAt(chrcount+2)=='\u00e6')
								                      {

							                            	 	processBuff.replace(chrcount,chrcount+1,"\u00e6");
							                            	 	strlen--;
							                            	 	String outstr=signhandler(processBuff,chrcount);
																	 	

														       outstr=processBuff.charAt(chrcount+1)+outstr;
														       processBuff.replace(chrcount,chrcount+1+outstr.trim().length(),outstr.trim()+processBuff.charAt(chrcount));
														       processBuff.deleteCharAt(chrcount+2);
													         chrcount=chrcount+outstr.length()+1;
								                      }
		
								           	      
								       	      else
								       	      {
		 								               String outstr;
													if(processBuff.length()>chrcount+3 &&  processBuff.substring(chrcount+1,chrcount+3).equals("\u00e8"+(char)207))
													{
													  		outstr=signhandler(processBuff,chrcount+2);																		
											                outstr=rahandler(outstr);
											                outstr=processBuff.charAt(chrcount+3)+outstr;
													}
													 else
													 {
													 	outstr=signhandler(processBuff,chrcount);																		

													           outstr=processBuff.charAt(chrcount+1)+outstr;
													           
													 }
													 if(processBuff.length()>chrcount+1+outstr.length() &&processBuff.charAt(chrcount+1+outstr.length())=='\u00da')
													{
														if(outstr.length()==1 && outstr.charAt(0)==32 )
														{
															processBuff.replace(chrcount,chrcount+3,"\u00e4");
															strlen=strlen-2;
															chrcount++;
															
														}
														else
														{
															processBuff.replace(chrcount,chrcount+2+outstr.trim().length(),outstr.trim()+"\u00e4");
								          	        				 	chrcount=chrcount+outstr.length()+1;
								          	        				 	strlen--;
														}

													}
													else 
													{
								          	        				 processBuff.replace(chrcount,chrcount+1+outstr.trim().length(),outstr.trim()+processBuff.charAt(chrcount));
								          	        				 chrcount=chrcount+outstr.length()+1;
													}
		
								           	      }
								           	      break;
							
			    			case '\u00e1':
							{
							String outstr;
							if(processBuff.length()>chrcount+3 && processBuff.substring(chrcount+1,chrcount+3).equals("\u00e8"+(char)207))
							{
									outstr=signhandler(processBuff,chrcount+2);																		
						                outstr=rahandler(outstr);
						                outstr=processBuff.charAt(chrcount+3)+outstr;
							}
							 else
							 { 
							 	outstr=signhandler(processBuff,chrcount);																		

							           outstr=processBuff.charAt(chrcount+1)+outstr;
							 }
							 if(processBuff.length()>chrcount+1+outstr.length() && processBuff.charAt(chrcount+1+outstr.length())=='\u00da')
								{
								  if(outstr.length()==1 && outstr.charAt(0)==32 )
											{
												processBuff.replace(chrcount,chrcount+3,"\u00e5");
												strlen=strlen-2;
												chrcount++;
												
											}
											else
											{
												processBuff.replace(chrcount,chrcount+2+outstr.trim().length(),outstr.trim()+"\u00e5");
				          	        			chrcount=chrcount+outstr.length()+1;
				          	        			strlen--;
											}
							 }
							 else 
							 {
		          	        				 processBuff.replace(chrcount,chrcount+1+outstr.trim().length(),outstr.trim()+processBuff.charAt(chrcount));
		          	        				 chrcount=chrcount+outstr.length()+1;
							 }
		           	      break;		
							}
							 
				    	case '\u00e8':
							                if(processBuff.length()>chrcount+1 && processBuff.charAt(chrcount+1)=='\u00cf')
						          		{
						          				
												String outstr=signhandler(processBuff,chrcount+1);
												outstr=rahandler(outstr);
								                outstr=processBuff.charAt(chrcount+2)+outstr;
								                processBuff.replace(chrcount,chrcount+outstr.trim().length(),outstr);
								                chrcount=chrcount+outstr.length();
						          		}
							                else chrcount++;
							                break;
			    			default:
			    			chrcount++;
			    			break;
			    				
				    		}
			    	}
			    	else chrcount++;
			}
	
			// The returned string always ends with a '\0' character.
			processBuff.append('\0');
			return  processBuff.toString();
				
		}
		// Collects the halant sequences that follow the given position
		private String signhandler(StringBuffer inbuff,int chrpos)
		{
			String outstr="";
			if(chrpos+2<inbuff.length())
			{
				for (int i=2;chrpos+i<inbuff.length();i=i+2)
				{
				
				if((inbuff.charAt(chrpos+i)=='\u00e8') && inbuff.charAt(chrpos+i+1)!='\u00cf')
				{
					
					if( inbuff.charAt(chrpos+i+1)=='\u00e9') outstr+=inbuff.substring(chrpos+i,chrpos+i+3);
					else outstr+=inbuff.substring(chrpos+i,chrpos+i+2);
				}
					else return outstr;
				
				}
			
			}
			return outstr;
		}
		private	String rahandler(String instr)
		{
			if  (instr.length()<2) return instr+"\u00e8"+(char)207;
			else
			{
				if(instr.substring(instr.length()-2,instr.length()).equals("\u00e8"+(char)205)||instr.substring(instr.length()-2,instr.length()).equals("\u00e8"+(char)212)) 
    	       			{
					instr=instr.substring(0,instr.length()-2)+"\u00e8"+(char)207+instr.substring(instr.length()-2,instr.length());
				}
				else instr=instr+"\u00e8"+(char)207;
			}
			return instr.trim();
		}

}
