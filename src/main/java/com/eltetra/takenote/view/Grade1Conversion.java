/*
 * Cuts the input into three-character codes and decodes them one at a time with mode flags.
 * convertToGrade1 handles control codes itself (number mode, capital count, sign prefixes, space,
 * newline, backspace, brackets) and marks them consumed with isContinue. Every other code goes to
 * convert(), which picks a decoder from number and sign. Each decoder looks the code up in a pair
 * of parallel arrays. Misses fall through a chain: a sign table goes to alphabetic_decode, number
 * mode goes to alphabetic_decode, and alphabetic_decode goes to spl_char_decode.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.Arrays;

/**
 * Decodes a string of three-character codes into text. State lives in fields and carries across
 * calls, except the output in word, which each call clears first and so returns only its own text.
 */
public class Grade1Conversion {

	/**
	 * Counts consecutive 202 codes. A count of 1 capitalises the next letter only, and a count of
	 * 2 or more keeps capitalising letters (see the space and newline resets).
	 */
	private int cp_cnt = 0;// captial flag
	/**
	 * Set to 1 by 24E; while it is 1, convert() sends codes to no_decode.
	 */
	private int number = 0;// number flag
	private StringBuilder word = new StringBuilder();//string builder object for storing the string.
	/**
	 * 0 means no prefix is pending; 20E, 208, 204 and 20A set 2 to 5, and each sign decoder resets
	 * it after one code.
	 */
	private int sign = 0;
	private boolean isContinue = false;
	private String actTag = "G1CONVERSION";
	private String input;

   //converting the Alphabetic Braille to English text stored to the small letter alphabets.
	char[] alp = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y',
			'z' };
	/**
	 * alp_index[i] is the code for alp[i], found through indexOf, so both arrays must keep the
	 * same order and length; the same rule holds for every index/char pair below.
	 */
	private String[] alp_index = { "210", "230", "218", "21C", "214", "238",
			"23C", "234", "228", "22C", "250", "270", "258", "25C", "254",
			"278", "27C", "274", "268", "26C", "252", "272", "22E", "25A",
			"25E", "256" };
	// converting the digit/number Braille to English digits.
	private char[] no = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
	/**
	 * These are the first ten alp_index codes, so "210" gives 'a' normally and '1' in number mode.
	 */
	private String[] no_index = { "210", "230", "218", "21C", "214", "238",
			"23C", "234", "228", "22C" };
	// special character Braille to special English text character.
	private char[] sp_chr = { ',', '.', '\'', ':', '!', '-', ';', '"', '/' };
	
	private String[] sp_chr_index = { "220", "226", "240", "224", "264", "242",
			"260", "246", "248" };
	
	private char[] index_20E_char = { '/', '\\', '#', '{', '}' };
	private String[] index_20E = { "248", "212", "21E", "232", "24C" };
	private char[] index_202_char = { '_', '‘', '’', '{' };
	private String[] index_202 = { "242", "262", "246", "266" };
	private char[] index_204_char = { '+', '-', 'x', '.', '÷', '=', '*', '(',
			')' };
	private String[] index_204 = { "264", "242", "262", "226", "248", "266",
			"244", "232", "24C" };
	private char[] index_208_char = { '<', '>', '¢', '$', '€', '£', '&', '@' };
	private String[] index_208 = { "232", "24C", "218", "268", "214", "270",
			"27A", "210" };
	private char[] index_20A_char = { '%', '[', ']' };
	private String[] index_20A = { "246", "232", "24C" };
	/**
	 * Toggles 266 between '(' on odd and ')' on even occurrences, and carries across calls.
	 */
	private int openparan = 0;
	/**
	 * 0 until a digit or '#' has been output in number mode; no_decode uses it to emit '#' at most
	 * once.
	 */
	private int hashFlag = 0;

	public String convertToGrade1(String line) {
		Log.d(actTag,"input data received:"+line);
		word.setLength(0);
		int startPos = 0;
		int endPos = 3;
		String prev="";
		String curr="";
		String next="";
		// Characters beyond a multiple of three are ignored: a 7-character line yields two codes.
		while (endPos <= line.length()) {
			isContinue=false;
			curr = line.substring(startPos, endPos);
			startPos = endPos;
			
			endPos += 3;
			// next holds the following code as a look-ahead and is empty at the end of the line.
			if(endPos<=line.length())
				next = line.substring(startPos, endPos);
			else next="";
			curr=curr.toUpperCase();
			//the extracted three-digit code to decode.
			input=curr;
			Log.d(actTag,"hex value extracted uppercase: "+curr);

			if (curr.equalsIgnoreCase("24E")) {
				// endPos has already advanced here, so a 24E that is the last code of the line
				// appends '#' instead of entering number mode.
				if (endPos <= line.length() ) {
					number = 1;
					hashFlag=0;
				} else {
					word.append("#");
				}
				isContinue=true;
			} else if (curr.equals("206")) {
				number=0;
				Log.d(actTag,"to char flag recd, number flag: "+number);
				isContinue=true;
			}

 			else if (curr.equals("202")) {
				cp_cnt++;
				number=0;
				isContinue=true;
			}

			else if (curr.equals("300")) {
				Log.d(actTag,"space 300 received");
				word.append(" ");
				number = 0;
				// Two capital prefixes end at a space, but three or more survive spaces until a
				// newline (280): 202 202 210 300 210 gives "A a".
				if (cp_cnt <= 2)cp_cnt = 0;
				isContinue=true;
			}

			else if (curr.equals("280")) {
				Log.d(actTag,"new line 280 received");
				word.append("\n");
				cp_cnt = 0;
				number=0;
				isContinue=true;
			}
			else if (curr.equalsIgnoreCase("201")) {
				Log.d(actTag,"backspace 201 received");
				number=0;
				Log.d(actTag,"before backspace received"+word.toString());
				isContinue=true;
				// Backspace on an empty word does nothing; it can only remove output from this
				// call, because word was cleared at the start.
				if(word.length()>0)
				{
					Log.d(actTag,"before backspace received, wordlength>1"+word.toString());
					word.delete(word.length()-1, word.length());
					Log.d(actTag,"after backspace removed last char:"+word.toString());
				}				
			}
			else if (curr.equalsIgnoreCase("20E")) {
				sign = 2;
				number=0;
				isContinue=true;
			} else if (curr.equalsIgnoreCase("262")) 
			{
				// isContinue stays false, so convert() still sees 262. With sign 4 that gives 'x'
				// from the 204 table, and with cp_cnt 1 it gives the 202-table character. With no
				// flags set, no table holds 262, so only the quote or '?' appears.
				if(!(sign==4))
				{
					if(cp_cnt!=1)
					{					
						if(prev.equalsIgnoreCase("300")||prev.equalsIgnoreCase(""))word.append('“');
						else   word.append('?');
					}					
				}
			}
			else if(curr.equalsIgnoreCase("266"))
			{
				number=0;
				// A 266 right after 202 is left to convert(), where cp_cnt 1 gives '{'. Otherwise
				// 266 210 266 decodes to "(a)".
				if(!prev.equalsIgnoreCase("202"))
				{					
					if(next.equalsIgnoreCase("202"))
					{
						word.append("}");						
					}		
					else
					{
						number=0;
						openparan++;
						if(openparan==1)
							word.append("(");						
						else
						{		
							word.append(")");	
							openparan=0;	
						}
					}
					isContinue=true;		
				}	
			}
			else if (curr.equalsIgnoreCase("208")) {
				sign = 3;
				isContinue=true;
			}
			else if (curr.equalsIgnoreCase("204")) {
				sign = 4;
				isContinue=true;
			}
			else if (curr.equalsIgnoreCase("20A")) {
				sign = 5;
				isContinue=true;
			}
			
			else if (curr.equalsIgnoreCase("244")) {
				// A pair 244 244 with no sign pending yields one '*': the first appends it and is
				// consumed, and the second matches nothing in convert(). After 204, a 244 reaches
				// the 204 table instead.
				if(!prev.equalsIgnoreCase("204"))
				{
					if(next.equalsIgnoreCase("244"))
					{						
						word.append("*");
						isContinue=true;
					}					
				}
			}
		
			
			// Codes not consumed above are decoded from the current flags and the code saved in
			// input.
			if(!isContinue)convert();			
			//remembering the previous code.
			prev=curr;
		}
		//returning the string data.
		return word.toString();
	}
//special character decoding after the 20E sign.
	private void spl_char_20E_decode(String charCode) {
		// Each sign decoder, this one and the three below, clears number and sign first, so a
		// prefix affects exactly one following code. A code missing from its table is decoded as a
		// letter instead.
		number = 0;
		sign = 0;
		if (Arrays.asList(index_20E).contains(charCode)) {
			word.append(index_20E_char[Arrays.asList(index_20E).indexOf(
					charCode)]);
		} else {
			alphabetic_decode(charCode);
		}
	}
//special character decoding after the 208 sign.
	private void spl_char_extra_208_decode(String charCode) {
		number = 0;
		sign = 0;
		if (Arrays.asList(index_208).contains(charCode)) {
			word.append(index_208_char[Arrays.asList(index_208).indexOf(
					charCode)]);
		} else {
			alphabetic_decode(charCode);
		}
	}
//extra special character value decoding.
	private void spl_char_extra_204_decode(String charCode) {
		number = 0;
		sign = 0;
		if (Arrays.asList(index_204).contains(charCode)) {
			word.append(index_204_char[Arrays.asList(index_204).indexOf(
					charCode)]);
		} else {
			alphabetic_decode(charCode);
		}
	}
//extra value decoding.
	private void spl_char_extra_20A_decode(String charCode) {
		number = 0;
		sign = 0;
		if (Arrays.asList(index_20A).contains(charCode)) {
			word.append(index_20A_char[Arrays.asList(index_20A)
					.indexOf(charCode)]);
		} else {
			alphabetic_decode(charCode);
		}
	}
//braille decoding to alphabets.
	private void alphabetic_decode(String charCode) {
		// Decoding a letter always ends number mode. cp_cnt picks lower case (0), one capital then
		// reset (1), or capitals with no reset (more than 1).
		number = 0;
		boolean found = false;
		Log.d(actTag, "inside alphabet Decode " + charCode);
		if (cp_cnt == 0) {
			Log.d(actTag, "inside alphabet Decode smallcase " + charCode);
			if (Arrays.asList(alp_index).contains(charCode)) {
				Log.d(actTag, "inside alphabet Decode smallcase found "
						+ charCode);
				found = true;
				Log.d(actTag, "value appended:"
						+ alp[Arrays.asList(alp_index).indexOf(charCode)]);
				word.append(alp[Arrays.asList(alp_index).indexOf(charCode)]);
			}
		} else if (cp_cnt == 1) {
			Log.d(actTag, "inside alphabet Decode letter caps " + charCode);
			if (Arrays.asList(alp_index).contains(charCode)) {
				found = true;
				word.append(Character.toUpperCase(alp[Arrays.asList(alp_index)
						.indexOf(charCode)]));
				cp_cnt = 0;
			} else if (Arrays.asList(index_202).contains(charCode)) {
				found = true;
				word.append(Character.toUpperCase(index_202_char[Arrays
						.asList(index_202).indexOf(charCode)]));
				cp_cnt = 0;
			}
		} else if (cp_cnt > 1) {
			if (Arrays.asList(alp_index).contains(charCode)) {
				found = true;
				word.append(Character.toUpperCase(alp[Arrays.asList(alp_index)
						.indexOf(charCode)]));
			}
		}
		// Codes that match no letter table for the current cp_cnt are tried as punctuation.
		if (!found) {
			spl_char_decode(charCode);
		}
	}
//number decoding to english.
	private void no_decode(String charCode) {
		Log.d(actTag, "inside Number Decode " + charCode);
		// In number mode, 24E 214 gives "5". A non-digit first adds '#' once and is then decoded
		// as a letter: 24E 250 gives "#k".
		if (Arrays.asList(no_index).contains(charCode)) {
			sign = 0;
			hashFlag=1;
			Log.d(actTag, "inside Number Decode found " + charCode);
			Log.d(actTag, "no found:" + no[Arrays.asList(no_index).indexOf(charCode)]);
			word.append(Character.toUpperCase(no[Arrays.asList(no_index)
					.indexOf(charCode)]));
		}
		else
			{
			if(hashFlag==0)
			{
				sign=0;
				word.append("#");
				hashFlag=1;
			} 
			
			if(charCode.equalsIgnoreCase("206"))
			{
				number=0;
				sign=0;
				hashFlag=0;
			}

			else alphabetic_decode(charCode);
		}
	}
//special character decoding.
	private void spl_char_decode(String charCode) {
		Log.d(actTag, "inside SPLCHAR Decode " + charCode);
		// Punctuation is looked up only with no sign pending; an unmatched code adds nothing.
		if (sign == 0) {
			Log.d(actTag, "inside SPLCHAR No SIGN  " + charCode);
			if (Arrays.asList(sp_chr_index).contains(charCode)) 
			{
				Log.e( actTag,"splchar found sign0:" + sp_chr[Arrays.asList(sp_chr_index).indexOf(charCode)]);
				word.append(sp_chr[Arrays.asList(sp_chr_index).indexOf(charCode)]);
			
			}
		}
	}

	private Boolean convert() {
		
		Log.e(actTag, word.toString() + " " + sign);
		try {
			// Number mode takes priority over any pending sign. Exceptions from the decoders are
			// caught and logged, and the method returns true in every case.
			if (number == 1) {
				Log.d(actTag, "inside number convert fn");
				
				no_decode(input);
			} else if (sign == 2) {
				spl_char_20E_decode(input);
			} else if (sign == 3) {
				spl_char_extra_208_decode(input);
			} else if (sign == 4) {
				spl_char_extra_204_decode(input);
			} else if (sign == 5) {
				spl_char_extra_20A_decode(input);
			} else
			{
				alphabetic_decode(input);
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			e.printStackTrace();
		}
		return true;
	}
}
