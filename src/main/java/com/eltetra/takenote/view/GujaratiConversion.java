/*
 * Converts a string of three-character codes into Gujarati text using fixed lookup tables.
 * convertToGujarati cuts the input into codes, applies code 201 as a delete, splits words at code
 * 300 and moves each 208 one place later. toGujarati then picks a path by each word's first code:
 * a number, a leading vowel, or letters handled by transpose. transpose walks the codes with small
 * flags that choose the table for the next code. The converted words are joined by single spaces.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GujaratiConversion
{

    /**
     * A field rather than a local, but transpose resets it to 0 on every call, so it carries no
     * state between words.
     */
    int extra_flag = 0;
    /**
     * Each code array is paired by index with its _val array: the code at index n is replaced by
     * the value at index n.
     */
    String[] pun_list = {"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    String[] pun_list_val = {" ", "'", ".", ",", ";", "!", "?", "\\", "()"};
    String[] num_list = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    String[] vow_list = {"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = {"\u0a85", "\u0a86", "\u0a87", "\u0a88", "\u0a89", "\u0a8a", "\u0a8f", "\u0a8f", "\u0a90",
            "\u0a93", "\u0a93", "\u0a94"};

    /**
     * Some values here are two-character sequences, so a single code can produce more than one
     * character.
     */
    String[] con_list = {"250", "20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E", "23A", "27E", "24E", "26C", "21E", "21C", "26A", "25C", "278", "264", "230", "20C", "258", "25E", "274", "270", "20E", "272", "21A", "27A", "268", "234", "23E", "238", "256", "27C", "216"};
    String[] con_list_val = {"\u0a95", "\u0a96", "\u0a97", "\u0a98", "\u0a99", "\u0a9a", "\u0a9b", "\u0a9c", "\u0a9d",
            "\u0a9e", "\u0a9f", "\u0aa0", "\u0aa1", "\u0aa2", "\u0aa3", "\u0aa4", "\u0aa5", "\u0aa6", "\u0aa7",
            "\u0aa8", "\u0aaa", "\u0aab", "\u0aac", "\u0aad", "\u0aae", "\u0aaf", "\u0ab0", "\u0ab2", "\u0ab3",
            "\u0ab5", "\u0ab6", "\u0ab7", "\u0ab8", "\u0ab9", "\u0aa1\u0abc", "\u0aab\u0abc", "\u0a9c\u0abc", "\u0a95\u0acd\u0ab7", "\u0a9c\u0acd\u0a9e"};
    /**
     * These codes are looked up only inside transpose, where vflag decides whether a code is
     * written as a sign from this table or as a full vowel from vow_list.
     */
    String[] conjugate_list = {"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A", "208", "202", "206",};
    String[] conjugate_list_val = {"\u0abe", "\u0abf", "\u0ac0", "\u0ac1", "\u0ac2", "\u0ac7", "\u0ac7", "\u0ac8",
            "\u0acb", "\u0acb", "\u0acc", "\u0acd", "\u0a83", "\u0a82"};

    String[] check_if_en = {"206"};
    String[] check_if_en_val = {"\u0ba9"};
    /**
     * All three codes here are also in con_list; right after code 204 they map to these values
     * instead of their consonant values.
     */
    String[] extra_list = {"274", "250", "23E"};
    String[] extra_list_val = {"\u0a8b", "\u0a95\u0abc", "\u0aa2\u0abc"};
    String[] ru_list = {"274"};
    String[] ru_list_val = {"\u0ae0"};

    private StringBuilder word = new StringBuilder();
    /**
     * pendingCodes collects the codes of the word being read, and wordGroups holds one code list
     * per finished word. Both are instance state, cleared at the start of each convertToGujarati
     * call.
     */
    List<String> pendingCodes = new ArrayList<>();
    List<String> mystrlist;
    List<List<String>> wordGroups = new ArrayList<>();

    //START
    public String convertToGujarati(String d_data) {
        // Resets all state from any previous call, so one instance can convert many strings one
        // after another.
        pendingCodes.clear();
        wordGroups.clear();
        word.setLength(0);
        int start = 0;
        int end = 3;
        //reads the input three characters (one code) at a time
        String chunk;

        // Input is consumed in steps of three characters, and a tail shorter than three is
        // ignored; for a 7-character input the codes are characters 0-2 and 3-5, and the last
        // character is dropped.
        while (end <= d_data.length()) {
            chunk = d_data.substring(start, end);
            Log.d("HINDII:HEX", chunk + " " + d_data.length() + " " + end);
            // Upper-casing lets the case-sensitive indexOf lookups find the upper-case table
            // entries, so "21c" is treated as "21C".
            String code = chunk.toUpperCase();

            // 201 removes the last pending code
            if (code.equals("201")) {

                Log.d("HINDII:201", code);
                // A 201 with nothing pending is ignored, so it never deletes codes from a word
                // that was already closed.
                if (!pendingCodes.isEmpty()) {
                    pendingCodes.remove(pendingCodes.size() - 1);

                    Log.d("HINDII:201 S1", pendingCodes.toString());
                }

            } else {
                if (!code.equals("300")) {
                    Log.d("HINDII:300", code);
                    pendingCodes.add(code);
                    Log.d("HINDII:300 s1", pendingCodes.toString());
                } else {
                    //handling word: a copy of the word's codes is stored as a group
                    // so that clearing pendingCodes leaves the group intact
                    if (!pendingCodes.isEmpty()) {
                        Log.d("HINDII:ELSE s1", pendingCodes.toString());
                        // A delimiter with no pending codes adds nothing, so runs of 300 never
                        // create empty words.
                        mystrlist = new ArrayList<>();
                        for (int i = 0; i < pendingCodes.size(); i++) {
                            mystrlist.add(pendingCodes.get(i));

                        }

                        wordGroups.add(mystrlist);
                        Log.d("HINDII:ELSE s2....", wordGroups.get(0).toString() + " full  " + wordGroups.toString());

                        pendingCodes.clear();

                        Log.d("HINDII:ELSE s2", wordGroups.toString());
                    }
                }

            }
            start = end;
            end = end + 3;
        }

        // input does not end with a word delimiter
        if (!pendingCodes.isEmpty()) {
            // The last word is closed here when the input does not end with 300; for example
            // "250300" gives one group [250], and "250" alone also gives [250].
            wordGroups.add(pendingCodes);
            Log.d("HINDII:OUTSIDE  s1", pendingCodes.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + wordGroups.get(0).toString());

        }

        //processing each word from wordList
        for (int i = 0; i < wordGroups.size(); i++) {
            Log.d("HINDII: main", "xx" + wordGroups.toString());
            Log.d("HINDII: main", wordGroups.toString());

            Log.d("HINDII:INSIDE J", wordGroups.toString() + " " + wordGroups.size());
            List<String> l = wordGroups.get(i);
            Log.d("HINDII:INSIDE J L", l.toString() + " " + l.size());

            int s_flag_208 = 0;

            //moves code 208 behind the code that follows it
            int m = 0;
            // Worked example: [250, 208, 24C] stays as it is at m=0, then at m=1 the 208 and 24C
            // swap to give [250, 24C, 208], and m jumps to 3, which ends the loop. A 208 in the
            // last position is never swapped because the loop stops before it.
            while (m < l.size()-1) {

                Log.d("HINDII: while", " " + l.size());

                if ( l.get(m).equals("208")) {
                    Log.d("HINDII: While 208", l.get(m) + " ");
                    s_flag_208 = 1;
                    String abc = l.get(m + 1);
                    l.set(m + 1, l.get(m));
                    l.set(m, abc);

                    Log.d("HINDII: While 208e", l.toString() + " ");
                }

                if(s_flag_208 == 1){
                    // Skipping two places stops a moved 208 from being examined again at its new
                    // position.
                    m=m+2;
                    s_flag_208= 0;
                    if (m < l.size()) {
                        Log.d("HINDII: While flagval1", l.get(m) + " ");
                    }

                }
                else{
                    m++;
                    Log.d("HINDII: While flagval0", l.get(m) + " ");

                }
                Log.d("HINDII: WHILEEND", " " + m + " " + l.size());

            }
            Log.d("RRRRR", "yy " + l.toString() );
            word.append(toGujarati(l));
            // Only words after the first get a separating space, so the output has no leading or
            // trailing space.
            if (i < wordGroups.size() - 1) {
                word.append(" ");

            }
            Log.d("RRRRR", "yy " + word.toString() );

        }

        return word.toString();
    }


    //converting char codes into Gujarati characters
    private String
    transpose(List<String> h_char) {
        // vflag is 0 after a consonant or punctuation and 1 after a sign was attached; extra_flag
        // and ru_flag make the next code be looked up in a different table.
        int i = 0;
        // Walks the codes in order and appends the mapped text to k. The checks are tried in a
        // fixed order: 202, the ru flag, 204, the extra flag, consonant, conjugate, punctuation.
        // An earlier match wins even when a code appears in several tables.
        int ru_flag = 0;
        extra_flag = 0;
        Log.d("PRABHA:TRANSPOSE", "xx" + h_char.toString());

        String k = "";
        int vflag = 0;
        while (i < h_char.size()) {

           // A 202 in the last position does not set the flag; it falls through to the conjugate
           // check and is written from conjugate_list when vflag is 0.
           if(h_char.get(i).equalsIgnoreCase("202") && i < h_char.size() - 1) {
                ru_flag = 1;
            }
            else if (ru_flag == 1) {
                // The code after 202 is consumed whether or not it matches; only 274 produces
                // output, and anything else is dropped.
                if (isAvail(h_char.get(i), ru_list)) {
                    k = k + ru_list_val[Arrays.asList(ru_list).indexOf(h_char.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + k);
                }
                ru_flag = 0;
            }

else if (h_char.get(i).equalsIgnoreCase("204")) {
                extra_flag = 1;
            }
            else if (extra_flag == 1) {
                // The code after 204 is consumed as well; a code not in extra_list produces
                // nothing, and the flag is cleared either way.
                if (isAvail(h_char.get(i), extra_list)) {
                    k = k + extra_list_val[Arrays.asList(extra_list).indexOf(h_char.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + k);
                }
                extra_flag = 0;

            }
             else if (isAvail(h_char.get(i), con_list)) {
                 k = k + con_list_val[Arrays.asList(con_list).indexOf(h_char.get(i))];
                Log.d("PRABHA:TRANSPOSE con", "xx " + k);
                extra_flag = 0;

                vflag = 0;
            } else if (isAvail(h_char.get(i), conjugate_list)) {
                 extra_flag = 0;
                Log.d("PRABHA:TRANSPOSE conj", "xx" + k);

                // a conjugate sign right after a letter is attached to it,
                // a second one in a row is written as a full vowel
                if (vflag == 0) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + k);

                    // At vflag == 0, codes 210 and 206 produce nothing and leave vflag at 0.
                    if (!h_char.get(i).equals("210") && !h_char.get(i).equals("206")) {
                        k = k + conjugate_list_val[Arrays.asList(conjugate_list).indexOf(h_char.get(i))];

                        Log.d("PRABHA:TRANSPOSE 210", "xx" + k);
                        vflag = 1;
                    }

                } else if (isAvail(h_char.get(i), vow_list)) {
                    k = k + vow_list_val[Arrays.asList(vow_list).indexOf(h_char.get(i))];
                    Log.d("PRABHA:TRANSPOSE else", "xx" + k);
                    vflag = 0;
                }

            } else{

                // A code found in none of the tables is skipped without output and leaves vflag
                // unchanged.
                if (isAvail(h_char.get(i), pun_list)) {
                    k = k + pun_list_val[Arrays.asList(pun_list).indexOf(h_char.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + k);
                    extra_flag = 0;

                    vflag = 0;
                }
            }
            i++;
        }

        Log.d("PRABHA:TRANSPOSE RET", "xx" + k);
        return k;
    }


    /**
     * Linear, case-insensitive search that returns true on the first match and false when there is
     * none. The callers then use indexOf on the same array, which finds the entry because every
     * code has already been upper-cased.
     */
    private boolean isAvail(String type, String[] onType) {
        for (String s : onType)
        {
            Log.d("AnARR", " "+s + " " + type);
            if (type.equalsIgnoreCase(s))
            {
                Log.d("ISAVAILT", " "+s + " " + type);
                return true;
            }
        }
        return false;
    }

    //Method to convert codes into Gujarati equivalents
    private String toGujarati(List<String> h_char) {
        // Chooses how to convert a word by its first code only. A word whose first code matches
        // none of the tested cases converts to an empty string. The list is never empty because
        // convertToGujarati stores only non-empty groups.
        Log.d("PRABHA:TOHINDI", "start" + h_char.size() + h_char.toString());
        String k = "";
        // This check comes before the vowel and consonant checks, so a word starting with 24E is
        // always treated as a number even though 24E is also in con_list. Digits that follow are
        // mapped through num_list, and other codes are skipped; for example [24E, 218, 22C] gives
        // "30".
        if (h_char.get(0).equalsIgnoreCase("24E")) {
            //NUMBER - handling its digits
            int s_count = 1;
            while (s_count < h_char.size()) {
                if (isAvail(h_char.get(s_count), num_list)) {
                    k = k + num_list_val[Arrays.asList(num_list).indexOf(h_char.get(s_count))];
                    Log.d("PRABHA:toHINDI numlist", k );

                }
                s_count++;
            }
        }
        //vowels found in initial positions
        else if (isAvail(h_char.get(0), vow_list)) {
            // The leading vowel is written in full form, and transpose starts on the remaining
            // codes with vflag 0, so a conjugate code right after it becomes a sign.
            List<String> rest = h_char.subList(1, h_char.size());

            k = vow_list_val[Arrays.asList(vow_list).indexOf(h_char.get(0))] + transpose(rest);
            Log.d("PRABHA:toHINDI vowlist", k);

        } else if (isAvail(h_char.get(0), con_list)) {
            // The whole list goes to transpose, including the first consonant, which transpose
            // maps through con_list.
            k = transpose(h_char);
            Log.d("PRABHA:toHINDI conlist", "xxx" + k);
        } else if (h_char.get(0).equalsIgnoreCase("202") || h_char.get(0).equalsIgnoreCase("204") ){
            // A word beginning with a 202 or 204 flag code is also passed whole to transpose,
            // which applies the flag to the code after it.
            k = transpose(h_char);
            Log.d("EXTRA", "xxx" + k);
        }


        Log.d("PRABHA:toHINDI return", k);

        return k;
    }

}
