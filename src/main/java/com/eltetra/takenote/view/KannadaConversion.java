/*
 * Converts a string of three-character codes into Kannada text. convertToKannada splits the input
 * into codes and groups them into words at each "300", removing the previous code at each "201".
 * It moves each "208" one place later, then turns every group into text with toKannada. toKannada
 * chooses number, vowel-first or consonant-first handling from the group's first code and hands
 * consonant runs to transpose. All lookups use parallel code and value arrays through isAvail and
 * indexOf. State lives in instance fields that are reset at the start of each call, so concurrent
 * calls on one instance would interfere.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KannadaConversion {

    /**
     * Each *_list array is paired with its *_val array by index, and indexOf returns the first
     * match. The same code can appear in several lists (for example "210" in num_list and
     * vow_list), and which list applies depends on where the code sits in its group.
     */
    String[] pun_list = {"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    String[] pun_list_val = {" ", "'", ".", ",", ";", "!", "?", "\\", "()"};

    String[] num_list = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    String[] vow_list = {"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = {"ಅ", "ಆ", "ಇ", "ಈ", "ಉ", "ಊ", "ಎ", "ಏ", "ಐ", "ಒ", "ಓ", "ಔ"};

    String[] con_list = {"250", "20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E", "23A", "27E", "24E", "26C", "21E", "21C", "26A", "25C", "278", "264", "230", "20C", "258", "25E", "274", "270", "20E", "272", "21A", "27A", "268", "234", "23E", "27C", "216"};
    String[] con_list_val = {"ಕ", "ಖ", "ಗ", "ಘ", "ಙ", "ಚ", "ಛ", "ಜ", "ಝ", "ಞ", "ಟ", "ಠ", "ಡ", "ಢ", "ಣ", "ತ", "ಥ", "ದ", "ಧ", "ನ", "ಪ", "ಫ", "ಬ", "ಭ", "ಮ", "ಯ", "ರ", "ಲ", "ಳ", "ವ", "ಶ", "ಷ", "ಸ", "ಹ", "ೞ", "\u0c95\u0ccd\u0cb7", "\u0c9c\u0ccd\u0c9e"};

    String[] conjugate_list = {"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A", "208", "202", "206"};
    String[] conjugate_list_val = {"ಾ", "ಿ", "ೀ", "ು", "ೂ", "ೆ", "ೇ", "ೈ", "ೊ", "ೋ", "ೌ", "್", "\u0c83", "\u0c82"};

    String[] check_if_en = {"206"};
    String[] check_if_en_val = {"ன"};

    String[] extra_list = {"274", "250", "23E"};
    String[] extra_list_val = {"\u0c8b", "\u0c95\u0cbc", "\u0ca2\u0cbc"};

    String[] ru_list = {"274"};
    String[] ru_list_val = {"\u0ce0"};

    /**
     * A new list is made for every group closed by "300", so the stored groups do not share
     * storage with currentTokens.
     */
    List<String> mystrlist;

    List<String> currentTokens = new ArrayList<>();
    List<List<String>> tokenGroups = new ArrayList<List<String>>();


    /**
     * Set by a "204" code inside transpose so that only the next code is looked up in extra_list.
     * It is reset at the start of every transpose call.
     */
    int extra_flag = 0;

    /**
     * convertToKannada clears this first, so each call returns only the text it converted.
     */
    private StringBuilder word = new StringBuilder();

    /**
     * Reads the input three characters at a time and upper-cases each chunk so that it matches the
     * lists. For example, "250 24c 300 210 228" written without spaces gives the groups [250,24C]
     * and [210,228], which become "ಕಾ ಅಿ".
     */
    public String convertToKannada(String input) {
        int i = 0;
        currentTokens.clear();
        tokenGroups.clear();
        word.setLength(0);
        // Trailing characters that do not fill a three-character chunk are skipped. Input shorter
        // than 3 characters produces no groups and returns "".
        for (int j = 3; j <= input.length(); j = j + 3) {
            String temp = input.substring(i, j);
            Log.d("HINDII:HEX", temp + " " + input.length() + " " + j);
            temp = temp.toUpperCase();
            // "201" removes only the last code of the group being built. With an empty group, or
            // right after a "300", it removes nothing, because closed groups are never edited.
            if (temp.equals("201")) {
                Log.d("HINDII:201", temp);
                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);
                    Log.d("HINDII:201 S1", currentTokens.toString());
                }
            } else if (!temp.equals("300")) {
                Log.d("HINDII:300", temp);
                currentTokens.add(temp);
                Log.d("HINDII:300 s1", currentTokens.toString());
            } else {
                // A "300" with no pending codes adds no group, so consecutive "300"s never create
                // empty groups. Every stored group therefore has at least one code, which
                // toKannada relies on when it calls get(0).
                if (!currentTokens.isEmpty()) {
                    Log.d("HINDII:ELSE s1", currentTokens.toString());
                    // tokenGroups gets a copy because currentTokens is cleared and reused for the
                    // next word.
                    mystrlist = new ArrayList<String>();
                    for (int k = 0; k < currentTokens.size(); k++)
                        mystrlist.add(currentTokens.get(k));
                    tokenGroups.add(mystrlist);
                    Log.d("HINDII:ELSE s2....", tokenGroups.get(0).toString() + " full  " + tokenGroups.toString());
                    currentTokens.clear();
                    Log.d("HINDII:ELSE s2", tokenGroups.toString());
                }
            }
            i = j;
        }
        if (!currentTokens.isEmpty()) {
            // The last group needs no closing "300". It is stored as the live list itself, which
            // is safe because currentTokens and tokenGroups are both cleared at the start of the
            // next call.
            tokenGroups.add(currentTokens);
            Log.d("HINDII:OUTSIDE  s1", currentTokens.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + tokenGroups.get(0).toString());

        }

        int j;
        for (j = 0; j < tokenGroups.size(); j++) {
            Log.d("HINDII: main", "xx" + tokenGroups.toString());
            Log.d("HINDII: main", tokenGroups.toString());
            Log.d("HINDII:INSIDE J", tokenGroups.toString() + " " + tokenGroups.size());
            List<String> tokens = tokenGroups.get(j);
            Log.d("HINDII:INSIDE J L", tokens.toString() + " " + tokens.size());
            int pos = 0;
            int flag = 0;
            // Stops one cell short of the end so that pos + 1 always exists.
            while (pos < tokens.size() - 1) {
                Log.d("HINDII: while", " " + tokens.size());

                // Swap "208" with the cell that follows it.
                if (tokens.get(pos).equals("208")) {
                    Log.d("HINDII: While 208", tokens.get(pos) + " ");
                    String a = tokens.get(pos + 1);
                    tokens.set(pos + 1, tokens.get(pos));
                    tokens.set(pos, a);
                    Log.d("HINDII: While 208e", tokens.toString() + " ");
                    flag = 1;
                }

                // After a swap the scan skips both positions, so the moved "208" is not examined
                // again. For example, [250,208,24C] becomes [250,24C,208]. A "208" in the last
                // position is never swapped.
                if (flag == 1) {
                    pos = pos + 2;
                    if (pos < tokens.size()) {
                        Log.d("HINDII: While flagval1", tokens.get(pos) + " ");
                    }
                    flag = 0;
                } else {
                    pos++;
                    Log.d("HINDII: While flagval0", tokens.get(pos) + " ");
                }
                Log.d("HINDII: WHILEEND", " " + pos + " " + tokens.size());


            }
            Log.d("RRRRR", "yy " + tokens.toString());
            word.append(toKannada(tokens));
            // Groups are joined by single spaces, with none after the last. A group that converts
            // to "" still gets its separating space.
            if (j < tokenGroups.size() - 1) {
                word.append(" ");
            }
            Log.d("RRRRR", "yy " + word.toString());
        }
        return word.toString();
    }


    /**
     * Makes one pass over the codes with three modes. ru_flag and extra_flag send only the next
     * code to ru_list or extra_list. vflag records that a vowel sign was just added. Codes that
     * match no list are dropped.
     */
    private String transpose(List<String> tokens) {

        String var = "";
        int ru_flag = 0, vflag = 0;

        extra_flag = 0;
        Log.d("PRABHA:TRANSPOSE", "xx" + tokens.toString());
        for (int i = 0; i < tokens.size(); i++) {
            // A "202" that is not the last code sets ru_flag. A final "202" falls through to
            // conjugate_list instead and is emitted as its sign when vflag is 0.
            if ((tokens.get(i).equalsIgnoreCase("202")) && i < tokens.size() - 1) {
                ru_flag = 1;
            } else if (ru_flag == 1) {
                // The code after "202" is checked only against ru_list. Anything else, even a
                // consonant code, is dropped.
                if (isAvail(tokens.get(i), ru_list)) {
                    var = var + ru_list_val[Arrays.asList(ru_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + var);
                }
                ru_flag = 0;
            } else if ((tokens.get(i).equalsIgnoreCase("204"))) {
                extra_flag = 1;
            } else if (extra_flag == 1) {
                if (isAvail(tokens.get(i), extra_list)) {
                    var = var + extra_list_val[Arrays.asList(extra_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + var);
                }
                extra_flag = 0;
            } else if (isAvail(tokens.get(i), con_list)) {
                var = var + con_list_val[Arrays.asList(con_list).indexOf(tokens.get(i))];
                Log.d("PRABHA:TRANSPOSE con", "xx " + var);
                vflag = 0;
                extra_flag = 0;
            } else if (isAvail(tokens.get(i), conjugate_list)) {
                extra_flag = 0;
                Log.d("PRABHA:TRANSPOSE conj", "xx" + var);
                // When vflag is 1 the same code is read as an independent vowel instead. For
                // example, [250,24C,228] gives "ಕ" + "ಾ" + "ಇ". A conjugate code missing from
                // vow_list adds nothing here.
                if (vflag == 0) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + var);
                    if (tokens.get(i).equals("210") || (tokens.get(i).equals("206"))) {
                    } else {
                        var = var + conjugate_list_val[Arrays.asList(conjugate_list).indexOf(tokens.get(i))];
                        vflag = 1;
                        Log.d("PRABHA:TRANSPOSE 210", "xx" + var);
                    }
                } else if (isAvail(tokens.get(i), vow_list)) {
                    var = var + vow_list_val[Arrays.asList(vow_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE else", "xx" + var);
                    vflag = 0;
                }
            } else if (isAvail(tokens.get(i), pun_list)) {
                var = var + pun_list_val[Arrays.asList(pun_list).indexOf(tokens.get(i))];
                Log.d("PRABHA:TRANSPOSE pun", "xx" + var);
                vflag = 0;
                extra_flag = 0;
            }
        }
        Log.d("PRABHA:TRANSPOSE RET", "xx" + var);
        return var;
    }


    /**
     * Does a linear, case-insensitive scan and returns true at the first match. Callers then use
     * indexOf, which relies on the code already being upper-cased.
     */
    private boolean isAvail(String s, String[] list) {

        for (String x :
                list) {
            Log.d("AnARR", " " + x + " " + s);
            if (s.equalsIgnoreCase(x)) {
                Log.d("ISAVAILT", " " + x + " " + s);
                return true;
            }
        }
        return false;
    }


    /**
     * Chooses the conversion from the first code. A group whose first code matches none of the
     * four cases returns "". The list passed in is never empty.
     */
    private String toKannada(List<String> l) {
        String x = "";
        Log.d("PRABHA:TOHINDI", "start" + l.size() + l.toString());
        // A "24E" followed by more codes switches the group to numbers, and every later code is
        // looked up only in num_list. A lone "24E" instead falls through to con_list and becomes
        // "ಣ".
        if (l.get(0).equalsIgnoreCase("24E") && l.size() > 1) {
            for (int i = 1; i < l.size(); i++) {
                if (isAvail(l.get(i), num_list)) {
                    x = x + num_list_val[Arrays.asList(num_list).indexOf(l.get(i))];
                    Log.d("PRABHA:toHINDI numlist", x);
                }
            }

        } else if (isAvail(l.get(0), vow_list)) {
            // The leading vowel is emitted directly, and only the codes after it go through
            // transpose.
            x = vow_list_val[Arrays.asList(vow_list).indexOf(l.get(0))] + transpose(l.subList(1, l.size()));
            Log.d("PRABHA:toHINDI vowlist", x);
        } else if (isAvail(l.get(0), con_list)) {
            x = transpose(l);
            Log.d("PRABHA:toHINDI conlist", "xxx" + x);
        } else if (l.get(0).equalsIgnoreCase("202") || l.get(0).equalsIgnoreCase("204")) {
            x = transpose(l);
            Log.d("EXTRA", "xxx" + x);
        }
        Log.d("PRABHA:toHINDI return", x);
        return x;
    }

}
