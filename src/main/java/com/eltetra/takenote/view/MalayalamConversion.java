/*
 * Converts a string of three-character codes into Malayalam text. convertToMalayalam splits the
 * input into upper-cased codes, applies 201 (drop the previous code) and 300 (end of word), moves
 * each 208 after the code that follows it, then passes each word to toMalayalam. toMalayalam picks
 * number, vowel-initial or consonant-initial handling from the first code, and transpose walks the
 * rest with flags for prefixes and vowel signs, looking codes up in parallel code/value arrays.
 * Converted words are joined with single spaces. All working lists are instance fields that are
 * cleared at the start of each call, so calls on one instance must not overlap.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MalayalamConversion {
    /**
     * word collects the result and is cleared at the start of each convertToMalayalam call.
     */
    private StringBuilder word = new StringBuilder();
    /**
     * Each *_list array is parallel to its *_val array: the code at index i maps to the string at
     * index i through Arrays.asList(...).indexOf. A code can appear in several lists, so the order
     * of checks in transpose and toMalayalam decides which mapping applies.
     */
    String[] pun_list = {"300", "240", "226", "220", "260", "264", "262","246","266"};
    String[] pun_list_val = {" ", "'", ".", ",", ";", "!", "?", "\\","()"};

    String[] num_list = {"210", "230", "218", "21C", "214", "238","23C","234","228","22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6", "7", "8","9","0"};


    String[] vow_list = {"210", "24C", "228", "244", "252", "236","222","214","248","25A","254","22A"};
    String[] vow_list_val = {"\u0d05", "\u0d06", "\u0d07", "\u0d08", "\u0d09", "\u0d0a", "\u0d0e", "\u0d0f", "\u0d10",
            "\u0d12", "\u0d13", "\u0d14"};

    /**
     * transpose tests con_list before pun_list, so codes found in both, such as 264 and 246,
     * always come out as consonants there.
     */
    String[] con_list = {"250", "20A", "23C", "232", "24A", "218","212","22C","246","224","26E","22E","23A","27E","24E","26C","21E","21C","26A","25C","278","264","230","20C","258","25E","274","270","20E","272","21A","27A","268","234","23E","238","256","27C","216","276"};
    String[] con_list_val = {"\u0d15", "\u0d16", "\u0d17", "\u0d18", "\u0d19", "\u0d1a", "\u0d1b", "\u0d1c", "\u0d1d",
            "\u0d1e", "\u0d1f", "\u0d20", "\u0d21", "\u0d22", "\u0d23", "\u0d24", "\u0d25", "\u0d26", "\u0d27",
            "\u0d28", "\u0d2a", "\u0d2b", "\u0d2c", "\u0d2d", "\u0d2e", "\u0d2f", "\u0d30", "\u0d32", "\u0d33",
            "\u0d35", "\u0d36", "\u0d37", "\u0d38", "\u0d39", "\u0d31", "\u0d2b", "\u0d1c", "\u0d15\u0d4d\u0d37", "\u0d1c\u0d4d\u0d1e", "\u0d34"};

    /**
     * A 202 is looked up here only when it is the last code of a word; an earlier 202 is treated
     * as a prefix instead.
     */
    String[] conjugate_list = {"24C", "228", "244", "252", "236","222","214","248","25A","254","22A","208","202","206"};
    String[] conjugate_list_val = {"\u0d3e", "\u0d3f", "\u0d40", "\u0d41", "\u0d42", "\u0d46", "\u0d47", "\u0d48",
            "\u0d4a", "\u0d4b", "\u0d4c", "\u0d4d", "\u0d03", "\u0d02"};

    String[] check_if_en = {"206"};
    String[] check_if_en_val = {"\u0ba9"};

    /**
     * Consulted only for the code right after a 204 prefix; a code that is not listed here is
     * dropped.
     */
    String[] extra_list = {"274","250","23E"};
    String[] extra_list_val = {"\u0d0b", "\u0d15", "\u0d22"};

    /**
     * Consulted only for the code right after a non-final 202; any other code in that position is
     * dropped.
     */
    String[] ru_list = {"274"};
    String[] ru_list_val = {"\u0d60"};

    List<String> mystrlist;
    /**
     * currentTokens holds the word being read and tokenGroups holds the finished words.
     */
    List<String> currentTokens = new ArrayList<String>();
    List<List<String>> tokenGroups = new ArrayList<List<String>>();

    /**
     * Set by a 204 code in transpose and cleared when the next code is handled or when transpose
     * starts.
     */
    int extra_flag=0;


    public String convertToMalayalam(String inputText) {
        currentTokens.clear();
        tokenGroups.clear();
        word.setLength(0);
        int a = 0, b = 3;
        // Codes are read three characters at a time and one or two trailing characters are
        // ignored, so "2502" yields only 250, and input shorter than three characters returns "".
        for (int i = 3; i <= inputText.length(); i = i + 3) {
            String ss = inputText.substring(a, b);
            Log.d("HINDII:HEX", ss + " " + inputText.length() + " " + i);
            ss = ss.toUpperCase();

            // For example, 250 24C 201 leaves only 250, and a 201 at the start of a word does
            // nothing; consecutive 300 codes add no empty words.
            if (ss.equals("201")) {  // "201" drops the previous code
                Log.d("HINDII:201", ss);
                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);
                    Log.d("HINDII:201 S1", currentTokens.toString());

                }
            } else if (!ss.equals("300")) {
                Log.d("HINDII:300", ss);
                currentTokens.add(ss);
                Log.d("HINDII:300 s1", currentTokens.toString());

            } else {

                if (!currentTokens.isEmpty()) {
                    Log.d("HINDII:ELSE s1", currentTokens.toString());

                    // Copied because currentTokens is cleared and reused for the next word.
                    mystrlist = new ArrayList<String>();
                    for (int k = 0; k < currentTokens.size(); k++) {
                        mystrlist.add(currentTokens.get(k));
                    }
                    tokenGroups.add(mystrlist);
                    Log.d("HINDII:ELSE s2....", tokenGroups.get(0).toString() + " full  " + tokenGroups.toString());
                    currentTokens.clear();

                    Log.d("HINDII:ELSE s2", tokenGroups.toString());
                }
            }
            a = b;
            b = b + 3;

        }

        if (!currentTokens.isEmpty()) {
            // The last word needs no closing 300. The list itself is added rather than a copy,
            // because both lists are cleared together at the start of the next call.
            tokenGroups.add(currentTokens);
            Log.d("HINDII:OUTSIDE  s1", currentTokens.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + tokenGroups.get(0).toString());
        }


        for (int j = 0; j < tokenGroups.size(); j++) {
            Log.d("HINDII: main", "xx" + tokenGroups.toString());

            Log.d("HINDII: main", tokenGroups.toString());
            Log.d("HINDII:INSIDE J", tokenGroups.toString() + " " + tokenGroups.size());
            List<String> tokens = tokenGroups.get(j);
            Log.d("HINDII:INSIDE J L", tokens.toString() + " " + tokens.size());
            int pos = 0;
            boolean flagval = false;
            // The loop stops before the last index, so a final 208 stays in place. For example,
            // 250 208 24C: pos 1 swaps to 250 24C 208 and pos jumps to 3.
            while (pos < tokens.size() - 1) {
                Log.d("HINDII: while", " " + tokens.size());

                // On "208", it swaps with the following entry, and pos then skips past the pair.
                if (tokens.get(pos).equals("208")) {
                    Log.d("HINDII: While 208", tokens.get(pos) + " ");
                    flagval = true;
                    String t;
                    t = tokens.get(pos + 1);
                    tokens.set(pos + 1, tokens.get(pos));
                    tokens.set(pos, t);
                    Log.d("HINDII: While 208e", tokens.toString() + " ");
                }

                if (flagval == true) {
                    pos = pos + 2;
                    flagval = false;
                    Log.d("HINDII: While flagval1", (pos < tokens.size() ? tokens.get(pos) : "") + " ");
                } else {
                    pos = pos + 1;
                    Log.d("HINDII: While flagval0", tokens.get(pos) + " ");
                }

                Log.d("HINDII: WHILEEND", " " + pos + " " + tokens.size());
            }
            Log.d("RRRRR", "yy " + tokens.toString());
            // Words are joined with single spaces and none follows the last; a word that
            // toMalayalam maps to "" still gets its separating space.
            word.append(toMalayalam(tokens));

            if (j < tokenGroups.size() - 1) {
                word.append(" ");
            }
            Log.d("RRRRR", "yy " + word.toString());

        }
        return word.toString();
    }

    /**
     * Walks the codes in order, appending mapped strings; contflag and extra_flag make the next
     * code use ru_list or extra_list, while conjflag makes a second vowel code in a row a full
     * vowel.
     */
    private String transpose(List<String> lis) {
        String tVal = "";
        boolean contflag = false;
        // set after a vowel sign, so a following vowel code is written as a full vowel
        boolean conjflag = false;
        extra_flag=0;
        Log.d("PRABHA:TRANSPOSE", "xx" + lis.toString());
        for (int i = 0; i < lis.size(); i++) {
            // A 202 that is not the last code marks the next code for ru_list; a final 202 falls
            // through to conjugate_list instead.
            if(lis.get(i).equalsIgnoreCase("202") && i<lis.size()-1){
                contflag=true;
            }
            else if(contflag==true){
                if (isAvail(lis.get(i), ru_list)) {
                    tVal = tVal +(ru_list_val[Arrays.asList(ru_list).indexOf(lis.get(i))]);
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + tVal);


                }
                contflag=false;
            }
            else if (lis.get(i).equalsIgnoreCase("204")) {
                extra_flag=1;
            }

            else if(extra_flag==1){
                if (isAvail(lis.get(i), extra_list)) {
                    tVal = tVal +(extra_list_val[Arrays.asList(extra_list).indexOf(lis.get(i))]);
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + tVal);


                }
                extra_flag=0;

            }
            else if (isAvail(lis.get(i), con_list)) {
                tVal = tVal + (con_list_val[Arrays.asList(con_list).indexOf(lis.get(i))]);
                Log.d("PRABHA:TRANSPOSE con", "xx " + tVal);
                extra_flag=0;
                conjflag = false;
            } else if (isAvail(lis.get(i), conjugate_list)) {
                extra_flag=0;
                Log.d("PRABHA:TRANSPOSE conj", "xx" + tVal);
                if (conjflag == false) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + tVal);
                    // 206 in this position appends nothing and leaves conjflag unset.
                    if(!lis.get(i).equals("210") && !lis.get(i).equals("206")){
                        tVal = tVal + (conjugate_list_val[Arrays.asList(conjugate_list).indexOf(lis.get(i))]);
                        Log.d("PRABHA:TRANSPOSE 210", "xx" + tVal);
                        conjflag = true;

                    }

                } else if (isAvail(lis.get(i), vow_list)) {
                    tVal = tVal + (vow_list_val[Arrays.asList(vow_list).indexOf(lis.get(i))]);
                    Log.d("PRABHA:TRANSPOSE else", "xx" + tVal);
                    conjflag = false;

                }


            } else if (isAvail(lis.get(i), pun_list)) {
                tVal = tVal + (pun_list_val[Arrays.asList(pun_list).indexOf(lis.get(i))]);
                Log.d("PRABHA:TRANSPOSE pun", "xx" + tVal);
                extra_flag=0;
                conjflag = false;
            }


        }

        Log.d("PRABHA:TRANSPOSE RET", "xx" + tVal);
        return tVal;
    }


    /**
     * The match ignores case, but the indexOf lookups that follow are case-sensitive; the two
     * agree because every code is upper-cased while parsing.
     */
    private boolean isAvail(String a, String[] n) {
        for (String s : n) {
            Log.d("AnARR", " " + s + " " + a);
            if (a.equalsIgnoreCase(s)) {
                Log.d("ISAVAILT", " " + s + " " + a);

                return true;
            }
        }
        return false;
    }




    /**
     * Every group holds at least one code, so get(0) is safe. A leading 24E with more codes
     * switches to digits and drops codes not in num_list, so 24E 210 22C gives "10". A leading
     * vowel is written in full before transpose handles the rest; consonant, 202 and 204 starts go
     * to transpose whole, and any other first code gives "".
     */
    private String toMalayalam(List<String> lis) {
        String hi = "";
        Log.d("PRABHA:TOHINDI", "start" + lis.size() + lis.toString());

        if (lis.get(0).equalsIgnoreCase("24E") && lis.size() > 1) {
            for (int i = 1; i < lis.size(); i++) {
                if (isAvail(lis.get(i), num_list)) {
                    hi = hi + (num_list_val[Arrays.asList(num_list).indexOf(lis.get(i))]);
                    Log.d("PRABHA:toHINDI numlist", hi);
                }
            }

        }

        else if (isAvail(lis.get(0), vow_list)) {
            hi = hi + (vow_list_val[Arrays.asList(vow_list).indexOf(lis.get(0))]) + transpose(lis.subList(1, lis.size()));
            Log.d("PRABHA:toHINDI vowlist", hi);
        } else if (isAvail(lis.get(0), con_list)) {
            hi = hi + (transpose(lis));
            Log.d("PRABHA:toHINDI conlist", "xxx"+hi);

        }
        else if(lis.get(0).equalsIgnoreCase("202")||lis.get(0).equalsIgnoreCase("204")){
            hi = hi + (transpose(lis));
            Log.d("EXTRA", "xxx"+hi);
        }

        Log.d("PRABHA:toHINDI return", hi);

        return hi;
    }






}
