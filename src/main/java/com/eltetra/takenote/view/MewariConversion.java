/*
 * Converts a string of three-character hex codes into Tamil-script text using parallel tables,
 * where the code at index i of each code array maps to the string at index i of its _val array.
 * convertToMewari cuts the input into codes, applies the 201 delete and 300 word-break codes,
 * moves each 208 one place later, and hands each word's codes to toMewari. toMewari either maps
 * digits or calls transpose for letters and signs, and the words are joined with single spaces.
 * currentTokens, tokenGroups and word are instance fields reset at the start of each call, so
 * calls on one instance must not overlap.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MewariConversion {

    /**
     * Several codes appear in more than one table (210, 214, 218, 228, 22C, 234, 24E), so the
     * value a code gets depends on the order in which toMewari and transpose test the tables.
     */
    String[] pun_list = {"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    String[] pun_list_val = {" ", "'", ".", ",", ";", "!", "?", "\\", "()"};
    String[] num_list = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    String[] vow_list = {"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = {"அ", "ஆ", "இ", "ஈ", "உ", "ஊ", "எ", "ஏ", "ஐ", "ஒ", "ஓ", "ஔ"};
    String[] con_list = {"250", "24A", "218", "22C", "224", "26E", "24E", "26C", "25C", "278",
            "258", "25E", "274", "270", "20E", "272", "21A", "27A", "268", "234", "27C", "23E",
            "276"};
    String[] con_list_val = {"க", "ங", "ச", "ஜ", "ஞ", "ட", "ண", "த", "ந", "ப", "ம", "ய", "ர",
            "ல", "ள", "வ", "ஶ", "ஷ", "ஸ", "ஹ", "க்ஷ", "ற", "ழ"};
    String[] conjugate_list = {"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254",
            "22A", "208", "202", "206"};
    String[] conjugate_list_val = {"ா", "ி", "ீ", "ு", "ூ", "ெ", "ே", "ை", "ொ", "ோ", "ௌ", "்", "ஃ", "்"};

    /**
     * Alternate value for 206, used by transpose when another conjugate code follows it.
     */
    String[] check_if_en = {"206"};
    String[] check_if_en_val = {"ன"};

    List<String> mystrlist;
    /**
     * Codes of the word being read; a 201 code removes its last entry.
     */
    List<String> currentTokens = new ArrayList<String>();
    /**
     * Finished words, each a list of codes.
     */
    List<List<String>> tokenGroups = new ArrayList<List<String>>();
    private StringBuilder word = new StringBuilder();
    public String convertToMewari(String input) {
        int temp_i = 0;

        currentTokens.clear();
        tokenGroups.clear();
        word.setLength(0);

        // the input is read as a sequence of 3-character hex codes
        for (int iter = 3; iter <= input.length(); iter = iter + 3) {
            // Each step takes the characters from iter-3 to iter, so leftover characters short of
            // a full code are dropped: an input of length 8 yields two codes and ignores its last
            // two characters.
            String letter = input.substring(temp_i, iter);
            Log.d("TAMILI:HEX", letter + " " + input.length() + " " + iter);
            // Uppercasing here keeps the case-sensitive indexOf lookups later in step with the
            // case-insensitive isAvail.
            letter = letter.toUpperCase();
            // 201 deletes the last code of the current word; on an empty word it does nothing and
            // cannot reach back into a finished word.
            if (letter.equals("201")) {
                Log.d("TAMILI:201", letter);
                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);
                    Log.d("TAMILI:201 S1", currentTokens.toString());
                }
            } else {
                if (!letter.equals("300")) {
                    Log.d("TAMILI:300", letter);
                    currentTokens.add(letter);
                    Log.d("TAMILI:300 s1", currentTokens.toString());
                } else {
                    // Code 300 ends a word. Repeated 300s never make an empty word, because a
                    // group is added only when currentTokens holds codes.
                    if (!currentTokens.isEmpty()) {
                        Log.d("TAMILI:ELSE s1", currentTokens.toString());
                        // Copies the codes, because currentTokens is cleared and reused for the
                        // next word.
                        mystrlist = new ArrayList<String>();
                        for (int j1 = 0; j1 < currentTokens.size(); j1++) {

                            mystrlist.add(currentTokens.get(j1));
                        }
                        tokenGroups.add(mystrlist);
                        Log.d("TAMILI:ELSE s2....", tokenGroups.get(0).toString() + " full  " + tokenGroups.toString());
                        currentTokens.clear();
                        Log.d("TAMILI:ELSE s2", tokenGroups.toString());
                    }
                }
            }
            temp_i = iter;
        }

        if (!currentTokens.isEmpty()) {
            // The last word is stored as currentTokens itself rather than a copy; both lists are
            // cleared at the start of the next call.
            tokenGroups.add(currentTokens);
            Log.d("TAMILI:OUTSIDE  s1", currentTokens.toString());
            Log.d("TAMILI:OUTSIDE  s2", "xx" + tokenGroups.get(0).toString());
        }

        for (int j = 0; j < tokenGroups.size(); j++) {
            Log.d("TAMILI: main", "xx" + tokenGroups.toString());
            Log.d("TAMILI: main", tokenGroups.toString());
            Log.d("TAMILI:INSIDE J", tokenGroups.toString() + " " + tokenGroups.size());

            List<String> tokens = tokenGroups.get(j);
            Boolean flag = false;
            Log.d("TAMILI:INSIDE J L", tokens.toString() + " " + tokens.size());


            // Each 208 is swapped with the code after it and the scan skips the pair, so [250,
            // 208, 24C] becomes [250, 24C, 208] and the moved 208 is not swapped again; a 208 in
            // the last position stays there.
            int pos = 0;
            while (pos < tokens.size()-1) {
                Log.d("TAMILI: while", " " + tokens.size());
                if (tokens.get(pos).equals("208")) {
                    flag = true;
                    Log.d("TAMILI: While 208", tokens.get(pos) + " ");
                    String tempStr = tokens.get(pos + 1);
                    tokens.set(pos+1, tokens.get(pos));
                    tokens.set(pos, tempStr);
                    Log.d("TAMILI: While 208e", tokens.toString() + " ");


                }
                    if (flag == true) {
                        pos += 2;
                        Log.d("TAMILI: While flagval1", (pos < tokens.size() ? tokens.get(pos) : "") + " ");
                        flag = false;
                    }
                    else {
                        pos++;
                        Log.d("TAMILI: While flagval0", tokens.get(pos) + " ");
                    }
                    Log.d("TAMILI: WHILEEND", " " + pos + " "
                            + tokens.size());
            }
            Log.d("RRRRR", "yy " +tokens.toString());
            // Groups are never empty here, because a group is stored only when it holds codes and
            // the swap keeps its size, so toMewari can read element 0.
            word.append(toMewari(tokens));
            // A space goes between words only, with none after the last.
            if (j < tokenGroups.size() - 1)
                word.append(" ");
            Log.d("RRRRR", "yy " + word.toString());
        }
        return word.toString();
    }
    /**
     * Builds text left to right: a consonant code appends its letter and a conjugate code appends
     * its sign. A conjugate code right after a sign appends its vow_list letter if it has one, and
     * nothing otherwise. So [250, 24C, 24C] gives க, then ா, then ஆ, making "காஆ". Codes in none
     * of the tested tables are skipped and leave flag unchanged.
     */
    private String transpose(List<String> ls) {
        Log.d("CONV:TRANSPOSE","xx"+ls.toString());
        String tmp = "";
        // set after a vowel sign, so that a following conjugate code is read as an independent vowel
        boolean flag = false;
        for (int i = 0; i < ls.size(); i++) {
            if (isAvail(ls.get(i), con_list)) {
                tmp += con_list_val[(Arrays.asList(con_list).indexOf(ls.get(i)))];
                Log.d("CONV:TRANSPOSE con","xx "+ tmp);
            } else if (isAvail(ls.get(i), conjugate_list)) {
                Log.d("CONV:TRANSPOSE conj","xx"+ tmp);
                if (!flag) {
                    Log.d("CONV:TRANSPOSE conj0","xx"+ tmp);
                    if (ls.get(i).equals("210") || ls.get(i).equals("206")) {
                        if (ls.get(i).equals("210")) {
                            continue;
                        } else if (ls.get(i).equals("206")) {
                            // 206 followed by another conjugate code becomes ன without setting
                            // flag, so [206, 24C] gives "னா"; otherwise, including at the end of
                            // the word, it takes its own conjugate_list_val entry.
                            if (i + 1 < ls.size()) {
                                if (isAvail(ls.get(i + 1), conjugate_list)) {
                                    tmp += check_if_en_val[(Arrays.asList(check_if_en).indexOf(ls.get(i)))];
                                    Log.d("CONV:TRANS206 ONE","xx"+ tmp);
                                    continue;
                                }
                                else{
                                    tmp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(ls.get(i)))];
                                    Log.d("CONV:TRANS206 TWO","xx"+ tmp);
                                }
                            }
                            else{
                                tmp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(ls.get(i)))];
                                Log.d("CONV:TRANSPOSE 210","xx"+ tmp);
                            }
                        }
                    } else {
                        tmp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(ls.get(i)))];
                        Log.d("CONV:TRANSPOSE 210","xx"+ tmp);
                    }
                    // Set after any sign, so the next conjugate code is read through vow_list.
                    flag = true;
                    continue;
                } else if (isAvail(ls.get(i), vow_list)) {
                    tmp += vow_list_val[(Arrays.asList(vow_list).indexOf(ls.get(i)))];
                    Log.d("CONV:TRANSPOSE else","xx"+ tmp);
                }
            } else if (isAvail(ls.get(i), pun_list)) {
                tmp += pun_list_val[(Arrays.asList(pun_list).indexOf(ls.get(i)))];
                Log.d("CONV:TRANSPOSE pun","xx"+ tmp);
            } else {
                continue;
            }
            // Consonants, punctuation and vowels clear flag; the branches ending in continue skip
            // this line.
            flag = false;
        }
        Log.d("CONV:TRANSPOSE RET","xx"+ tmp);
        return tmp;
    }
    /**
     * Case-insensitive linear search that reports only membership; callers look up the index
     * separately with indexOf.
     */
    private boolean isAvail(String tmp, String[] list) {
        for (String tmp1 : list) {
            Log.d("AnARR", " "+tmp1+" "+tmp);
            if (tmp.equalsIgnoreCase(tmp1)) {
                Log.d("ISAVAILT", " "+tmp1+" "+tmp);
                return true;
            }
        }
        return false;
    }

    /**
     * A word whose first code is 24E is read as a number: each later code in num_list becomes a
     * digit and the rest are dropped, so [24E, 210, 230] gives "12". Because this test comes
     * first, a word never starts with the con_list letter for 24E. Otherwise a leading vow_list
     * code becomes an independent vowel followed by transpose of the rest. A leading con_list code
     * sends the whole word to transpose, and any other first code gives an empty string.
     */
    private String toMewari(List<String> ls) {
        Log.d("CONV:toMewari",  "start"+ ls.size()+ls.toString());
        String tmp = "";
        if (ls.get(0).equalsIgnoreCase("24E")) {
            for (int i = 1; i < ls.size(); i++) {
                if (isAvail(ls.get(i), num_list)) {
                    tmp += num_list_val[(Arrays.asList(num_list).indexOf(ls.get(i)))];
                    Log.d("CONV:toMewari numlist", tmp);
                }
            }
        } else {
            if (isAvail(ls.get(0), vow_list)) {
                tmp = vow_list_val[(Arrays.asList(vow_list).indexOf(ls.get(0)))] + transpose(ls.subList(1, ls.size()));
                Log.d("CONV:toMewari vowlist", tmp);
            } else if (isAvail(ls.get(0), con_list)) {
                tmp = transpose(ls);
                Log.d("CONV:toMewari conlist", "xxx"+tmp);
            }
        }
        Log.d("CONV:toMewari return", tmp);
        return tmp;

    }
}
