/*
 * Turns a string of three-character codes into Devanagari text. convertToMarathi cuts the input
 * into fixed chunks, where "201" deletes the previous code and "300" ends a word. It then moves
 * each "208" behind the code that follows it and renders every group through toMarathi, joining
 * the groups with single spaces. toMarathi chooses number, leading-vowel or consonant rendering
 * from the first code, and transpose walks the remaining codes. The codes, words and word fields
 * are shared state that is reset on each call, so calls on one instance must not overlap.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarathiConversion {

    /**
     * Each key array is paired by index with its _val array: a lookup takes indexOf of the key and
     * reads the value at that index, so both arrays must keep the same order and length.
     */
    String[] pun_list = {"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    String[] pun_list_val = {" ", "\'", ".", ",", ";", "!", "?", "\\", "()"};

    String[] num_list = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    String[] vow_list = {"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = {"अ", "आ", "इ", "ई", "उ", "ऊ", "\u090e", "ए", "ऐ", "ऒ", "ओ", "औ"};

    String[] con_list = {"250", "20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E",
            "23A", "27E", "24E", "26C", "21E", "21C", "26A", "25C", "278", "264", "230", "20C", "258", "25E",
            "274", "270", "20E", "272", "21A", "27A", "268", "234", "23E", "238", "256", "27C", "216"};
    String[] con_list_val = {"क", "ख", "ग", "घ", "ङ", "च", "छ", "ज", "झ", "ञ", "ट", "ठ", "ड",
            "ढ", "ण", "त", "थ", "द", "ध", "न", "प", "फ", "ब", "भ", "म", "य", "र", "ल", "ळ", "व",
            "श", "ष", "स", "ह", "\u095c", "\u095e", "\u095b", "\u0915\u094d\u0937", "\u091c\u094d\u091e"};

    String[] conjugate_list = {"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A", "206", "202", "240", "208"};
    String[] conjugate_list_val = {"ा", "ि", "ी", "ु", "ू", "\u0946", "े", "ै", "ॊ", "ो", "ौ", "\u0902", "\u0903", "ँ", "्"};

    String[] check_if_en = {"206"};
    String[] check_if_en_val = {"\u0929"};

    List<String> codes = new ArrayList<String>(); //to hold the hex utf-8 code
    List<List<String>> words = new ArrayList<List<String>>(); //to hold the grouped characters of each words
    List<String> mystrlist;
    /**
     * word is cleared at the start of convertToMarathi, so each call returns only its own output.
     */
    private StringBuilder word = new StringBuilder();

    //get utf-8 hex code from the char
    //if code is 300 its comes out of bound and create words
    public String convertToMarathi(String srcString) {
        codes.clear();
        words.clear();
        word.setLength(0);
        int newpos = 0;
        // Only full three-character chunks are read; any leftover characters are ignored, so an
        // input of length 8 yields two codes and one shorter than 3 yields "".
        for (int pos = 3; pos <= srcString.length(); pos += 3) {
            String hex_code = srcString.substring(newpos, pos);
            newpos = pos;
            Log.d("TAMILI:HEX", hex_code + " " + srcString.length() + " " + pos);
            hex_code = hex_code.toUpperCase();
            // Example: "22A201250" adds 22A, then 201 removes it, leaving only 250; a 201 with
            // nothing pending is ignored.
            if (hex_code.equals("201")) {
                Log.d("TAMILI:201", hex_code);
                //remove last component
                if (!codes.isEmpty()) {//handling first item null exception
                    codes.remove(codes.size() - 1);
                    Log.d("TAMILI:201 S1", codes.toString());
                }
            } else if (hex_code.equals("300")) {
                if (!codes.isEmpty()) {//handling first item null exception
                    Log.d("TAMILI:ELSE s1", codes.toString());
                    // A copy is stored because codes is cleared right after and reused for the
                    // next word.
                    mystrlist = new ArrayList<String>();
                    for (int i = 0; i < codes.size(); i++) {
                        mystrlist.add(codes.get(i));
                    }
                    words.add(mystrlist);
                    Log.d("TAMILI:ELSE s2....", words.get(0).toString() + " full  " + words.toString());
                    codes.clear();
                    Log.d("TAMILI:ELSE s2", words.toString());

                }
            } else {
                Log.d("TAMILI:300", hex_code);
                codes.add(hex_code);
                Log.d("TAMILI:300 s1", codes.toString());
            }
        }
        if (!codes.isEmpty()) {
            words.add(codes);
            Log.d("TAMILI:OUTSIDE  s1", codes.toString());
            Log.d("TAMILI:OUTSIDE  s2", "xx" + words.get(0).toString());
        }
        //convert each word group, moving code 208 behind the code that follows it

        for (int j = 0; j < words.size(); j++) {
            Log.d("TAMILI: main", "xx" + words.toString());
            Log.d("TAMILI: main", words.toString());
            Log.d("TAMILI:INSIDE J", words.toString() + " " + words.size());
            List<String> tokens = words.get(j);
            Log.d("TAMILI:INSIDE J L", tokens.toString() + " " + tokens.size());
            int w = 0;
            boolean flag = false;
            // Example: [250, 208, 24A] becomes [250, 24A, 208]; after a swap, w skips two places
            // so the moved 208 is not swapped again, and a 208 in the last position stays where it
            // is.
            while (w < (tokens.size() - 1)) {
                Log.d("TAMILI: while", " " + tokens.size());
                if (tokens.get(w).equals("208")) {
                    Log.d("TAMILI: While 208", tokens.get(w) + " ");
                    String tmp = tokens.get(w);
                    tokens.set(w, tokens.get(w + 1));
                    tokens.set(w + 1, tmp);
                    Log.d("TAMILI: While 208e", tokens.toString() + " ");
                    flag = true;
                }
                if (flag == true) {
                    w = w + 2;
                    Log.d("TAMILI: While flagval1", (w < tokens.size() ? tokens.get(w) : "") + " ");
                    flag = false;
                } else {
                    w = w + 1;
                    Log.d("TAMILI: While flagval0", tokens.get(w) + " ");
                }
                Log.d("TAMILI: WHILEEND", " " + w + " " + tokens.size());
            }
            Log.d("RRRRR", "yy " + tokens.toString());
            word.append(toMarathi(tokens));
            // A space goes only between groups, so a group that renders as "" still leaves its
            // separating space.
            if (j < (words.size() - 1))
                word.append(" ");
            Log.d("RRRRR", "yy " + word.toString());
        }
        return word.toString();
    }

    //to handle consonants
    private String transpose(List<String> l) {
        // Codes are tested against con_list, then conjugate_list, then pun_list, so a code also in
        // pun_list, such as 246 or 264, always renders as a consonant; a code in none of these
        // lists is dropped.
        String s = "";
        Log.d("PRABHA:TRANSPOSE", "xx" + l.toString());
        boolean isConjugate = false;
        for (int i = 0; i < l.size(); i++) {
            if (isAvail(l.get(i), con_list)) {
                s = s + con_list_val[Arrays.asList(con_list).indexOf((l.get(i)))];
                Log.d("PRABHA:TRANSPOSE con", "xx " + s);
                isConjugate = false;
            } else if (isAvail(l.get(i), conjugate_list)) {
                Log.d("PRABHA:TRANSPOSE conj", "xx" + s);
                // isConjugate is true right after a conjugate value was appended, so a second
                // conjugate code in a row is looked up in vow_list as a full vowel, and one
                // missing from vow_list adds nothing.
                if (isConjugate == false) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + s);
                    if (l.get(i).equals("210") || l.get(i).equals("206")) {
                        if (l.get(i).equals("210")) {
                            isConjugate = false;
                        } else if (l.get(i).equals("206")) {
                            // When 206 is followed by another conjugate code it yields
                            // check_if_en_val and leaves the next code free to be a sign; when
                            // anything else follows, or it comes last, it yields its own conjugate
                            // value.
                            if ((i + 1) < l.size()) {

                                if (isAvail(l.get(i + 1), conjugate_list)) {
                                    s = s + check_if_en_val[Arrays.asList(check_if_en).indexOf((l.get(i)))];
                                    Log.d("PRABHA:TRANS206 ONE", "xx" + s);
                                    isConjugate = false;
                                } else {
                                    s = s + conjugate_list_val[Arrays.asList(conjugate_list).indexOf((l.get(i)))];
                                    Log.d("PRABHA:TRANS206 TWO", "xx" + s);
                                    isConjugate = true;
                                }
                            } else {
                                s = s + conjugate_list_val[Arrays.asList(conjugate_list).indexOf((l.get(i)))];
                                Log.d("PRABHA:TRANSPOSE 210", "xx" + s);
                                isConjugate = true;
                            }
                        }
                    } else {
                        s = s + conjugate_list_val[Arrays.asList(conjugate_list).indexOf((l.get(i)))];
                        Log.d("PRABHA:TRANSPOSE 210", "xx" + s);
                        isConjugate = true;
                    }
                } else if (isAvail(l.get(i), vow_list)) {
                    s = s + vow_list_val[Arrays.asList(vow_list).indexOf((l.get(i)))];
                    Log.d("PRABHA:TRANSPOSE else", "xx" + s);
                    isConjugate = false;
                }
            } else if (isAvail(l.get(i), pun_list)) {
                s = s + pun_list_val[Arrays.asList(pun_list).indexOf((l.get(i)))];
                Log.d("PRABHA:TRANSPOSE pun", "xx" + s);
                isConjugate = false;
            }
        }
        Log.d("PRABHA:TRANSPOSE RET", "xx" + s);
        return s;
    }

    /**
     * Linear search that ignores case; the indexOf lookups after it do not ignore case and rely on
     * convertToMarathi having uppercased each code.
     */
    private boolean isAvail(String val, String[] s_arry) {
        for (String s4 : s_arry) {
            Log.d("AnARR", " " + s4 + " " + val);
            if (val.equalsIgnoreCase(s4)) {
                Log.d("ISAVAILT", " " + s4 + " " + val);
                return true;
            }
        }
        return false;
    }

    /**
     * convertToMarathi adds only non-empty groups, so get(0) always has an element.
     */
    private String toMarathi(List<String> l) {
        String s = "";
        Log.d("PRABHA:toMarathi", "start" + l.size() + l.toString());
        // A leading 24E marks a number even though 24E is also in con_list; after it only codes
        // found in num_list are kept, so "24E210230" gives "12".
        if (l.get(0).equalsIgnoreCase("24E")) {
            for (int k = 1; k < l.size(); k++) {
                if (isAvail(l.get(k), num_list)) {
                    s = s + num_list_val[Arrays.asList(num_list).indexOf((l.get(k)))];
                    Log.d("PRABHA:toMarathi numlist", s);
                }
            }
        } else {
            // Example: [24C, 250] renders "आ" followed by transpose of [250], giving "आक"; a first
            // code found in neither vow_list nor con_list makes the whole group render as "".
            if (isAvail(l.get(0), vow_list)) {
                s = vow_list_val[Arrays.asList(vow_list).indexOf((l.get(0)))] + transpose(l.subList(1, l.size()));
                Log.d("PRABHA:toMarathi vowlist", s);

            } else if (isAvail(l.get(0), con_list)) {//handle exceptions for consonants
                s = transpose(l);
                Log.d("PRABHA:toMarathi conlist", "xxx" + s);

            }
        }
        Log.d("PRABHA:toMarathi return", s);
        return s;
    }

}
