/*
 * Turns a string of three-character hex braille codes into Tamil text. convertToTamil cuts the
 * input every three characters and treats 201 as deleting the previous pending code and 300 as a
 * word break. It collects each word's codes into tokenGroups, moves each 208 after the code that
 * follows it, and hands every group to toTamil. toTamil chooses a number, vowel-led or
 * consonant-led reading from the first code, and transpose does the per-code lookups in the paired
 * code and value arrays. The lists and the word builder are fields reset at the start of each
 * call, so one instance must not serve two calls at once.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*tamil conversion class to convert tamil braille in hex to tamil text*/

public class TamilConversion {
    //corresponding values for different types of hex values and braille
    String pun_list[] = {"300", "240", "226", "220", "260", "264", "262", "246", "266"};
    /**
     * Each *_list array pairs with the *_val array at the same index: a code's output is found
     * with indexOf in the first and read from the second, so both must keep the same length and
     * order.
     */
    String pun_list_val[] = {" ", "'", ".", ",", ";", "!", "?", "\\", "()"};
    /**
     * One code can sit in several tables, for example 210 as the digit 1 and the vowel அ, or 24E
     * as the number prefix and ண. The branch in toTamil or transpose decides which table applies.
     */
    String num_list[] = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228", "22C"};
    String num_list_val[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    String vow_list[] = {"210", "24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String vow_list_val[] = {"அ", "ஆ", "இ", "ஈ", "உ", "ஊ", "எ", "ஏ", "ஐ", "ஒ", "ஓ", "ஔ"};
    String con_list[] = {"250", "24A", "218", "22C", "224", "26E", "24E", "26C", "25C", "278", "258", "25E", "274", "270", "20E", "272", "21A", "27A", "268", "234", "27C", "23E", "276", "206"};
    String con_list_val[] = {"க", "ங", "ச", "ஜ", "ஞ", "ட", "ண", "த", "ந", "ப", "ம", "ய", "ர", "ல", "ள", "வ", "ஶ", "ஷ", "ஸ", "ஹ", "க்ஷ", "ற", "ழ", "ன"};
    String conjugate_list[] = {"24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A", "208", "202"};
    String conjugate_list_val[] = {"ா", "ி", "ீ", "ு", "ூ", "ெ", "ே", "ை", "ொ", "ோ", "ௌ", "்", "ஃ"};
    String check_if_en[] = {"206"};
    String check_if_en_val[] = {"ன"};

    /**
     * Receives a copy of the current word's codes when a 300 separator closes the word.
     */
    List<String> mystrlist;

    List<String> currentTokens = new ArrayList<>();
    List<List<String>> tokenGroups = new ArrayList<>();

    private StringBuilder word = new StringBuilder();

    public String convertToTamil(String str) {
        currentTokens.clear();
        tokenGroups.clear();
        word.setLength(0);
        int start = 0;
        // Steps through non-overlapping three-character slices, and any one or two characters left
        // at the end are ignored: a seven-character input yields two codes.
        for (int i = 3; i <= str.length(); i = i + 3) {
            String temp = str.substring(start, i);
            Log.d("TAMILI:HEX", temp + " " + str.length() + " " + i);

            // Upper-casing lets lowercase hex match the tables, which are written in upper case
            // and searched with case-sensitive indexOf.
            String temp1 = temp.toUpperCase();

            // 201 removes the last code collected for the current word. With none pending it does
            // nothing, so it never reaches into a word already closed.
            if ((temp1.equals("201"))) {
                Log.d("TAMILI:201", temp1);

                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);

                    Log.d("TAMILI:201 S1", currentTokens.toString());
                }
            } else if (temp1.equals("300")) {
                // Consecutive 300 codes add no empty group, because a group is stored only when
                // codes are pending.
                if (!currentTokens.isEmpty()) {
                    Log.d("TAMILI:ELSE s1", currentTokens.toString());

                    // The copy is needed because currentTokens is cleared just below; storing
                    // currentTokens itself would leave an emptied list in tokenGroups.
                    mystrlist = new ArrayList<>();
                    for (int k = 0; k < currentTokens.size(); k++) {
                        mystrlist.add(currentTokens.get(k));
                    }

                    tokenGroups.add(mystrlist);
                    Log.d("TAMILI:ELSE s2....", tokenGroups.get(0).toString() + " full  " + tokenGroups.toString());

                    currentTokens.clear();

                    Log.d("TAMILI:ELSE s2", tokenGroups.toString());

                }
            } else {
                Log.d("TAMILI:300", temp1);
                currentTokens.add(temp1);
                Log.d("TAMILI:300 s1", currentTokens.toString());

            }
            start = i;
        }

        // Only non-empty lists ever reach tokenGroups, so toTamil can always read li.get(0).
        if (!currentTokens.isEmpty()) {
            tokenGroups.add(currentTokens);

            Log.d("TAMILI:OUTSIDE  s1", currentTokens.toString());
            Log.d("TAMILI:OUTSIDE  s2", "xx" + tokenGroups.get(0).toString());

        }

        for (int j = 0; j < tokenGroups.size(); j++) {
            Log.d("TAMILI: main", "xx" + tokenGroups.toString());
            Log.d("TAMILI: main", tokenGroups.toString());

            Log.d("TAMILI:INSIDE J", tokenGroups.toString() + " " + tokenGroups.size());
            List<String> li = tokenGroups.get(j);
            Log.d("TAMILI:INSIDE J L", li.toString() + " " + li.size());

            int i = 0;
            int flagval = 0;
            while (i < (li.size() - 1)) //-1 for both conjugate reverse and exception of ன
            {
                Log.d("TAMILI: while", " " + li.size());

                // A 208 is swapped with the code after it and both are then skipped, so [208, 250]
                // becomes [250, 208], which transpose renders as "க்". A 208 in the last position
                // stays put, because the loop stops one short of the end.
                if (li.get(i).equals("208")) {
                    Log.d("TAMILI: While 208", li.get(i) + " ");

                    String temp = li.get(i + 1);
                    li.set(i + 1, li.get(i));
                    li.set(i, temp);
                    Log.d("TAMILI: While 208e", li.toString() + " ");

                    flagval = 1;
                }

                if (flagval == 1) {
                    i = i + 2;
                    Log.d("TAMILI: While flagval1", (i < li.size() ? li.get(i) : "") + " ");
                    flagval = 0;
                } else {
                    i = i + 1;
                    Log.d("TAMILI: While flagval0", li.get(i) + " ");
                }
                Log.d("TAMILI: WHILEEND", " " + i + " " + li.size());

            }

            Log.d("RRRRR", "yy " + li.toString());
            word.append(toTamil(li));
            // A single space goes between words, even after a group that toTamil renders as an
            // empty string.
            if (j < tokenGroups.size() - 1)
                word.append(" ");

            Log.d("RRRRR", "yy " + word.toString());
        }
        return word.toString();
    }


    private String toTamil(List<String> li) {
        Log.d("ALEX:TOTAMIL", "start" + li.size() + li.toString());
        String temp = "";
        // A group that starts with 24E and has more codes is read as a number: each later code
        // found in num_list adds a digit and any other code is dropped, so [24E, 210, 230] gives
        // "12". A lone 24E falls through to con_list and gives "ண".
        if (li.get(0).equalsIgnoreCase("24E") && li.size() > 1) {
            for (int k = 1; k < li.size(); k++) {
                if (isAvail(li.get(k), num_list)) {
                    temp += num_list_val[(Arrays.asList(num_list).indexOf(li.get(k)))];
                    Log.d("ALEX:toTAMIL numlist", temp);

                }
            }
        } else if (isAvail(li.get(0), vow_list)) {
            // A leading vowel code is written as its full vowel and the rest goes through
            // transpose, so [210, 250] gives "அக".
            temp = vow_list_val[(Arrays.asList(vow_list).indexOf(li.get(0)))] + transpose(li.subList(1, li.size()));
            Log.d("ALEX:toTAMIL vowlist", temp);

        } else if (isAvail(li.get(0), con_list)) {
            temp = transpose(li);
            Log.d("ALEX:toTAMIL conlist", "xxx" + temp);

        } else if ((li.size() == 1 && li.get(0).equals("206")) || (li.size() == 1 && li.get(0).equals("202"))) {
            temp = transpose(li);
            Log.d("ALEX:TRANSPOSE conj", "xx inside if" + temp);

        }
        Log.d("ALEX:toTAMIL return", temp);


        return temp;
    }

    /**
     * vflag is 0 right after a consonant or punctuation mark and 1 after a vowel sign. While vflag
     * is 1, the next conjugate-list code is read as a full vowel from vow_list. Example: [250, 24C]
     * gives "கா".
     */
    private String transpose(List<String> li) {
        Log.d("ALEX:TRANSPOSE", "xx" + li.toString());

        int vflag = 0;
        String temp = "";
        if (li.size() == 1 && li.get(0).equals("202")) {
            temp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(li.get(0)))];
            Log.d("ALEX:TRANSPOSE conj", "xx inside if" + temp);

        } else {

            for (int i = 0; i < li.size(); i++) {

                // Consonants are checked first, so a code present in both con_list and
                // conjugate_list, such as 206, is read here as a consonant.
                if (isAvail(li.get(i), con_list)) {
                    temp += con_list_val[(Arrays.asList(con_list).indexOf(li.get(i)))];
                    Log.d("ALEX:TRANSPOSE con", "xx " + temp);

                    vflag = 0;
                } else if (isAvail(li.get(i), conjugate_list)) {
                    Log.d("ALEX:TRANSPOSE conj", "xx" + temp);

                    if (vflag == 0) {
                        Log.d("ALEX:TRANSPOSE conj0", "xx" + temp);

                        if (li.get(i).equals("210") || li.get(i).equals("206")) {
                            if (li.get(i).equals("210")) {

                            } else if (li.get(i).equals("206")) {

                                if ((i + 1) < li.size()) {

                                    if (isAvail(li.get(i + 1), conjugate_list)) {
                                        temp += check_if_en_val[(Arrays.asList(check_if_en).indexOf(li.get(i)))];
                                        Log.d("ALEX:TRANS206 ONE", "xx" + temp);

                                    } else {
                                        temp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(li.get(i)))];

                                        Log.d("ALEX:TRANS206 TWO", "xx" + temp);

                                    }
                                } else {
                                    temp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(li.get(i)))];
                                    Log.d("ALEX:TRANSPOSE 210", "xx" + temp);

                                }

                            }


                        } else {

                            temp += conjugate_list_val[(Arrays.asList(conjugate_list).indexOf(li.get(i)))];
                            Log.d("ALEX:TRANSPOSE 210", "xx" + temp);

                        }
                        vflag = 1;
                    } else if (isAvail(li.get(i), vow_list)) {
                        temp += vow_list_val[(Arrays.asList(vow_list).indexOf(li.get(i)))];
                        vflag = 0;
                        Log.d("ALEX:TRANSPOSE else", "xx" + temp);

                    }
                } else if (isAvail(li.get(i), pun_list)) {
                    // Punctuation resets vflag, so a conjugate code right after it is read as a
                    // vowel sign again. Codes found in no table add nothing.
                    vflag = 0;
                    temp += pun_list_val[(Arrays.asList(pun_list).indexOf(li.get(i)))];
                    Log.d("ALEX:TRANSPOSE pun", "xx" + temp);

                }
            }
        }

        Log.d("ALEX:TRANSPOSE RET", "xx" + temp);

        return temp;
    }

    /**
     * A linear search that ignores case. It returns true on the first match and false for an empty
     * array.
     */
    private boolean isAvail(String str, String mLst[]) {
        for (String temp : mLst) {
            Log.d("AnARR", " " + temp + " " + str);
            if (str.equalsIgnoreCase(temp)) {
                Log.d("ISAVAILT", " "+temp+" "+str);
                return true;
            }
        }
        return false;
    }

}
