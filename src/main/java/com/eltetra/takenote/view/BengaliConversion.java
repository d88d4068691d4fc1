/*
 * Converts a string of three-character hex codes into Bengali text by table lookup.
 * convertToBengali cuts the input into upper-cased three-character tokens, drops the last buffered
 * token on "201", and splits words on "300". Each word's list has every "208" moved one place
 * right before it goes to toBengali. toBengali picks digit, vowel-led or consonant-led handling
 * from the first token, and transpose walks the rest with flags that carry state from one token to
 * the next. The builder, token lists and extra_flag are instance fields reset on each call, so one
 * instance handles one conversion at a time.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BengaliConversion {

    /**
     * Each key array pairs with the _val array below it by index, so the value for key[i] is
     * val[i], and entries must be added or removed in both arrays at the same position.
     */
    String[] pun_list = new String[]{"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    String[] pun_list_val = new String[]{" ", "'", ".", ",", ";", "!", "?", "\\", "()"};

    String[] num_list = new String[]{"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String[] num_list_val = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    String[] vow_list = new String[]{"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = new String[]{"অ", "আ", "ই", "ঈ", "উ", "ঊ", "এ", "এ", "ঐ", "\u0993", "\u0993", "\u0994"};

    /**
     * In transpose, consonant keys are checked before sign and punctuation keys, so a key also
     * listed in pun_list, such as "246" or "264", yields the consonant unless a preceding "202" or
     * "204" flag claims it.
     */
    String[] con_list = new String[]{"250", "20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E", "23A", "27E", "24E", "26C", "21E",
            "21C", "26A", "25C", "278", "264", "230", "20C", "258", "25E", "274", "270", "20E", "272", "21A", "27A", "268", "234", "23E", "238", "256", "27C", "216"};
    String[] con_list_val = new String[]{"ক", "খ", "গ", "ঘ", "ঙ", "চ", "ছ", "জ", "ঝ", "ঞ", "ট", "ঠ", "ড", "ঢ", "ণ", "ত", "থ", "দ", "ধ", "ন", "প", "ফ", "ব", "ভ", "ম",
            "য", "র", "ল", "ল", "ব", "শ", "ষ", "স", "হ", "\u09dc", "\u09ab\u09bc", "\u099c\u09bc", "\u0995\u09cd\u09b7", "\u099c\u09cd\u099e"};

    /**
     * The first eleven keys are vow_list's keys after its first, in the same order, so such a key
     * gives either the sign or the independent vowel depending on con_flag in transpose.
     */
    String[] conjugate_list = new String[]{"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A", "208", "202", "206"};
    String[] conjugate_list_val = new String[]{"া", "ি", "ী", "ু", "ূ", "ে", "ে", "ৈ", "ো", "ো", "ৌ", "্", "ঃ", "ং"};

    String[] check_if_en = new String[]{"206"};
    String[] check_if_en_val = new String[]{"\u0ca9"};

    /**
     * Looked up only for the token right after a "204"; "274" is also in con_list and ru_list, and
     * the preceding flag token decides which table applies.
     */
    String[] extra_list = new String[]{"274", "250", "23E"};
    String[] extra_list_val = new String[]{"\u098b", "\u0995\u09bc", "\u09dd"};

    /**
     * Looked up only for the token right after a "202" that is not the word's last token.
     */
    String[] ru_list = new String[]{"274"};
    String[] ru_list_val = new String[]{"\u09e0"};


    private StringBuilder word = new StringBuilder();

    /**
     * Set by a "204" so that transpose maps the next token through extra_list; reset at the start
     * of transpose and after any consonant, sign or punctuation.
     */
    int extra_flag = 0;

    /**
     * Holds the word being read: "201" pops from it and "300" moves it into groups.
     */
    List<String> currentTokens = new ArrayList<>();
    List<List<String>> groups = new ArrayList<>();
    /**
     * A fresh copy per finished word, so clearing currentTokens for the next word leaves the
     * stored group intact.
     */
    List<String> mystrlist;

    /**
     * Returns an empty string for input shorter than three characters; characters past the last
     * full triple are ignored, e.g. a 7-character input yields chunks [0,3) and [3,6) only.
     */
    public String convertToBengali(String input) {
        currentTokens.clear();
        groups.clear();
        word.setLength(0);
        int prev = 0;
        for (int i = 3; i <= input.length(); i += 3) {
            String chunk = input.substring(prev, i);
            Log.d("HINDII:HEX", chunk + " " + input.length() + " " + i);
            String s = chunk.toUpperCase();
            if (s.equals("201")) {
                Log.d("HINDII:201", s);
                // A "201" on an empty buffer does nothing; it cannot reach back into a word
                // already closed by "300".
                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);
                    Log.d("HINDII:201 S1", currentTokens.toString());
                }
            } else if (s.equals("300")) {
                // Repeated "300" tokens add no empty groups, so toBengali never receives an empty
                // list.
                if (!currentTokens.isEmpty()) {

                    Log.d("HINDII:ELSE s1", currentTokens.toString());
                    mystrlist = new ArrayList<String>();
                    for (int k = 0; k < currentTokens.size(); k++) {
                        mystrlist.add(currentTokens.get(k));
                    }
                    groups.add(mystrlist);
                    Log.d("HINDII:ELSE s2....", groups.get(0).toString() + " full  " + groups.toString());
                    currentTokens.clear();
                    Log.d("HINDII:ELSE s2", groups.toString());
                }
            } else {
                Log.d("HINDII:300", s);
                currentTokens.add(s);
                Log.d("HINDII:300 s1", currentTokens.toString());
            }
            prev = i;
        }

        // The last word has no closing "300"; it is stored without copying because currentTokens
        // is not touched again until the next call clears both lists.
        if (!currentTokens.isEmpty()) {
            groups.add(currentTokens);
            Log.d("HINDII:OUTSIDE  s1", currentTokens.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + groups.get(0).toString());
        }
        for (int j = 0; j < groups.size(); j++) {
            Log.d("HINDII: main", "xx" + groups.toString());
            Log.d("HINDII: main", groups.toString());
            Log.d("HINDII:INSIDE J", groups.toString() + " " + groups.size());
            List<String> l = groups.get(j);
            String t;
            boolean flagval = false;
            Log.d("HINDII:INSIDE J L", l.toString() + " " + l.size());
            int p = 0;
            // Stopping one short of the end keeps p + 1 a valid index, so a "208" in last position
            // stays put. Example: [A, 208, B] becomes [A, B, 208] at p = 1, then p jumps to 3 and
            // the loop ends.
            while (p < l.size() - 1) {
                Log.d("HINDII: while", " " + l.size());
                // "208" swaps places with the token that follows it
                if (l.get(p).equals("208")) {
                    Log.d("HINDII: While 208", l.get(p) + " ");
                    t = l.get(p + 1);
                    l.set(p + 1, l.get(p));
                    l.set(p, t);
                    Log.d("HINDII: While 208e", l.toString() + " ");
                    flagval = true;
                }
                // Advancing by two steps past the "208" just moved, so it is not swapped again
                // with the token after it.
                if (flagval == true) {
                    p = p + 2;
                    Log.d("HINDII: While flagval1", (p < l.size() ? l.get(p) : "") + " ");
                    flagval = false;
                } else {
                    p = p + 1;
                    Log.d("HINDII: While flagval0", l.get(p) + " ");
                }
                Log.d("HINDII: WHILEEND", " " + p + " " + l.size());
            }
            Log.d("RRRRR", "yy " + l.toString());
            word.append(toBengali(l));
            if (j < groups.size() - 1) {
                word.append(" ");
            }
            Log.d("RRRRR", "yy " + word.toString());
        }

        return word.toString();
    }

    /**
     * The flag branches come first, so the token right after a "202" or "204" is consumed by that
     * lookup even when it matches no entry, and then it yields nothing.
     */
    private String transpose(List<String> tokens)
    {
        String out = "";
        extra_flag = 0;
        Log.d("PRABHA:TRANSPOSE", "xx" + tokens.toString());
        // con_flag is 1 right after a sign was appended; a following sign key is then written as
        // its independent vowel instead, e.g. two "24C" tokens in a row give the sign and then the
        // vowel.
        int con_flag = 0, ru_flag = 0;
        for (int i = 0; i < tokens.size(); i++) {
            // A "202" in last position sets no flag and falls through to the later branches, so
            // with con_flag at 0 it is written as its sign.
            if (tokens.get(i).equalsIgnoreCase("202") && i < tokens.size() - 1) {
                ru_flag = 1;
            } else if (ru_flag == 1) {
                if (isAvail(tokens.get(i), ru_list)) {
                    // indexOf is case-sensitive while isAvail is not; it still finds the entry
                    // because convertToBengali upper-cases every token and the tables are
                    // upper-case.
                    out = out + ru_list_val[Arrays.asList(ru_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + out);
                }
                ru_flag = 0;
            } else if (tokens.get(i).equalsIgnoreCase("204")) {
                extra_flag = 1;
            } else if (extra_flag == 1) {
                if (isAvail(tokens.get(i), extra_list)) {
                    out = out + extra_list_val[Arrays.asList(extra_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE pun", "xx" + out);
                }
                extra_flag = 0;
            } else if (isAvail(tokens.get(i), con_list)) {
                out = out + con_list_val[Arrays.asList(con_list).indexOf(tokens.get(i))];
                Log.d("PRABHA:TRANSPOSE con", "xx " + out);
                con_flag = 0;
                extra_flag = 0;
            } else if (isAvail(tokens.get(i), conjugate_list)) {
                extra_flag = 0;
                Log.d("PRABHA:TRANSPOSE conj", "xx" + out);
                if (con_flag == 0) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + out);
                    // 206 is skipped here. It adds nothing and leaves con_flag at 0.
                    if (!tokens.get(i).equals("210") && !tokens.get(i).equals("206")) {
                        out = out + conjugate_list_val[Arrays.asList(conjugate_list).indexOf(tokens.get(i))];
                        Log.d("PRABHA:TRANSPOSE 210", "xx" + out);
                        con_flag = 1;
                    }
                } else if (isAvail(tokens.get(i), vow_list)) {
                    out = out + vow_list_val[Arrays.asList(vow_list).indexOf(tokens.get(i))];
                    Log.d("PRABHA:TRANSPOSE else", "xx" + out);
                    con_flag = 0;
                }
            } else if (isAvail(tokens.get(i), pun_list)) {
                out = out + pun_list_val[Arrays.asList(pun_list).indexOf(tokens.get(i))];
                Log.d("PRABHA:TRANSPOSE pun", "xx" + out);
                con_flag = 0;
                extra_flag = 0;
            }
        }

        Log.d("PRABHA:TRANSPOSE RET", "xx" + out);
        return out;
    }

    /**
     * Linear, case-insensitive membership test; callers pair it with indexOf on the same array to
     * fetch the value.
     */
    private boolean isAvail(String str, String[] t) {
        for (String s : t) {
            Log.d("AnARR", " " + s + " " + str);
            if (str.equalsIgnoreCase(s)) {
                Log.d("ISAVAILT", " " + s + " " + str);
                return true;
            }
        }

        return false;
    }

    /**
     * "24E" is tested before con_list, which also holds it, so a word led by it is read as digits,
     * and any non-digit tokens in that word are dropped.
     */
    private String toBengali(List<String> l) {
        String result = "";
        Log.d("PRABHA:TOHINDI", "start" + l.size() + l.toString());
        if (l.get(0).equalsIgnoreCase("24E")) {
            for (int k = 1; k < l.size(); k++) {
                if (isAvail(l.get(k), num_list)) {
                    result = result + num_list_val[Arrays.asList(num_list).indexOf(l.get(k))];
                    Log.d("PRABHA:toHINDI numlist", result);
                }
            }
        } else if (isAvail(l.get(0), vow_list)) {
            result = vow_list_val[Arrays.asList(vow_list).indexOf(l.get(0))] + transpose(l.subList(1, l.size()));
            Log.d("PRABHA:toHINDI vowlist", result);
        } else if (isAvail(l.get(0), con_list)) {
            result = transpose(l);
            Log.d("PRABHA:toHINDI conlist", "xxx" + result);
        } else if (l.get(0).equalsIgnoreCase("202") || l.get(0).equalsIgnoreCase("204")) {
            result = transpose(l);
            Log.d("EXTRA", "xxx" + result);
        }
        Log.d("PRABHA:toHINDI return", result);
        return result;
    }
}
