/*
 * Turns a string of three-character hex codes into script text by table lookup. convertToOdiya
 * cuts the input into codes and groups them into words at each 300 code, with 201 dropping the
 * last pending code. It moves each 208 one place later in its word and passes each word to
 * toOdiya. toOdiya picks a route by the first code: digits after 24E, a leading independent vowel,
 * or a leading consonant, with transpose mapping the rest. Each *_list array and its *_val array
 * are read together by index, and pending, groups and word are reused across calls.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts a string of three-character hex codes into script text using parallel lookup arrays.
 * The word builder is cleared at the start of every call.
 */
public class OdiyaConversion {

    private StringBuilder word = new StringBuilder();
    List<String> mystrlist;

    /**
     * 246 and 264 also appear in con_list, which transpose checks first, so those codes yield
     * consonants.
     */
    String pun_list[] = { "300", "240", "226", "220", "260", "264", "262", "246", "266" };
    String pun_list_val[] = { " ", "\'", ".", ",", ";", "!", "?", "\\", "()" };

    /**
     * These are consulted only by toOdiya after a leading 24E. Several codes here also appear in
     * vow_list or con_list, and the 24E prefix decides which reading applies.
     */
    String num_list[] = { "210", "230", "218", "21C", "214", "238", "23C", "234",
            "228", "22C" };
    String num_list_val[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };

    /**
     * These values are used at the start of a word, and inside transpose for a vowel-sign code
     * that directly follows another sign.
     */
    String vow_list[] = { "210", "24C", "228", "244", "252", "236", "222", "214", "248",
            "25A", "254", "22A" };
    String vow_list_val[] = { "ଅ", "ଆ", "ଇ", "ଈ", "ଉ", "ଊ", "ଏ", "ଏ",
            "ଐ", "ଓ", "ଓ", "ଔ" };

    String con_list[] = { "250", "20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E", "23A", "27E", "24E", "26C",
            "21E", "21C", "26A", "25C", "278", "264", "230", "20C", "258", "25E", "274", "270", "20E", "272", "21A", "27A",
            "268", "234", "23E", "238", "256", "27C", "216" };
    String con_list_val[] = { "\u0b15", "\u0b16", "\u0b17", "\u0b18", "\u0b19", "\u0b1a", "\u0b1b", "\u0b1c", "\u0b1d",
            "\u0b1e", "\u0b1f", "\u0b20", "\u0b21", "\u0b22", "\u0b23", "\u0b24", "\u0b25", "\u0b26", "\u0b27",
            "\u0b28", "\u0b2a", "\u0b2b", "\u0b2c", "\u0b2d", "\u0b2e", "\u0b2f", "\u0b30", "\u0b32", "\u0b33",
            "\u0b35", "\u0b36", "\u0b37", "\u0b38", "\u0b39", "\u0b5c", "\u0b2b\u0b3c", "\u0b1c\u0b3c", "\u0b15\u0b4d\u0b37", "\u0b1c\u0b4d\u0b1e" };

    /**
     * The first eleven codes are vow_list without 210, in the same order, so one code becomes a
     * sign after a consonant but an independent vowel at a word start.
     */
    String conjugate_list[] = { "24C", "228", "244", "252", "236", "222", "214",
            "248", "25A", "254", "22A", "208", "202", "206" };

    String conjugate_list_val[] = { "\u0b3e", "\u0b3f", "\u0b40", "\u0b41", "\u0b42", "\u0b47", "\u0b47", "\u0b48",
            "\u0b4b", "\u0b4b", "\u0b4c", "\u0b4d", "\u0b03", "\u0b02" };

    /**
     * This is the alternative value for 206 when another conjugate_list code follows it in
     * transpose.
     */
    String check_if_en[] = { "206" };

    String check_if_en_val[] = { "\u0b28" };

    /**
     * pending collects the codes of the word being read, and groups holds the finished words in
     * order.
     */
    List<String> pending = new ArrayList<String>();
    List<List<String>> groups = new ArrayList<List<String>>();


    public String convertToOdiya(String input){
        pending.clear();
        groups.clear();
        word.setLength(0);
        int i = 0;

        // the input is read as three-character hex codes
        for(int j=3 ;j<=input.length();j=j+3){
            // Reading steps by three while j stays within the length, so one or two trailing
            // characters are ignored; for example, a 7-character input yields two codes.
            String hex= input.substring(i, j);
            Log.d("TAMILI:HEX",hex+" "+input.length()+" "+j);

            // Upper-casing lets lowercase hex in the input match the tables and the literal
            // comparisons below.
            String hex1 = hex.toUpperCase();

            // 201 removes the most recent pending code and is ignored when the word so far is
            // empty; for example, 250 24C 201 leaves [250].
            if (hex1.equals("201")) {
                Log.d("TAMILI:201",hex1);
                if(!pending.isEmpty())
                {
                    pending.remove(pending.size() - 1);
                    Log.d("TAMILI:201 S1",pending.toString());
                }
            }
            else if (!hex1.equals("300")) {
                Log.d("TAMILI:300",hex1);
                pending.add(hex1);
                Log.d("TAMILI:300 s1",pending.toString());
            }
            else {
                // A 300 closes a word only if that word has codes, so a leading 300 or repeated
                // 300s add no empty group. A copy is stored because pending is cleared and reused.
                if(!pending.isEmpty()) {
                    Log.d("TAMILI:ELSE s1",pending.toString());
                    mystrlist = new ArrayList<>();
                    for (int m=0;m<pending.size();m++){
                        mystrlist.add(pending.get(m));
                    }
                    groups.add(mystrlist);
                    Log.d("TAMILI:ELSE s2....",groups.get(0).toString()+" full  "+ groups.toString());
                    pending.clear();
                    Log.d("TAMILI:ELSE s2",groups.toString());
                }
            }
            i=j;
        }
        // The last word needs no closing 300; together with the check above, this means every
        // group holds at least one code, which toOdiya relies on for l.get(0).
        if(!pending.isEmpty())
        {
            groups.add(pending);
            Log.d("TAMILI:OUTSIDE  s1",pending.toString());

            Log.d("TAMILI:OUTSIDE  s2","xx"+ groups.get(0).toString());
        }

        for(int j=0;j<groups.size();j++)
        {
            Log.d("TAMILI: main","xx"+groups.toString());
            Log.d("TAMILI: main",groups.toString());

            Log.d("TAMILI:INSIDE J",groups.toString()+" "+groups.size());
            int flag=0;
            List<String> l1 = groups.get(j);      //j is the corresponding word group


            Log.d("TAMILI:INSIDE J L",l1.toString()+" "+l1.size());
            int  k=0;
            // Each 208 swaps with the code after it and both are skipped, so [250, 208, 24C]
            // becomes [250, 24C, 208]. A 208 in last place stays where it is, and the group list
            // is changed in place.
            while(k<l1.size()-1)
            {
                Log.d("TAMILI: while", " "+l1.size());
                if (l1.get(k).equals("208"))
                {

                    Log.d("TAMILI: While 208",l1.get(k)+" ");
                    String temp = l1.get(k + 1);
                    l1.set(k+1,l1.get(k));
                    l1.set(k,temp);
                    Log.d("TAMILI: While 208e",l1.toString()+" ");
                    flag=1;

                }
                if(flag==1){
                    k++;
                    k++;
                    if (k < l1.size()) {
                        Log.d("TAMILI: While flagval1",l1.get(k)+" ");
                    }
                    flag=0;
                }
                else{
                    k++;
                    Log.d("TAMILI: While flagval0",l1.get(k)+" ");
                }
                Log.d("TAMILI: WHILEEND"," "+k+" "+l1.size());


            }
            Log.d("RRRRR","yy "+l1.toString());
            // Words are joined by single spaces with none after the last; a group that toOdiya
            // cannot map still adds an empty string and its separator.
            word.append(toOdiya(l1));
            // next word
            if (j < (groups.size() - 1)) {
                word.append(" ");
            }
            Log.d("RRRRR","yy "+word.toString());

        }
        return word.toString();
    }

    /**
     * Codes are mapped one by one and their values appended; codes in no table are skipped. flag
     * records whether the last output was a dependent sign, so a second vowel-sign code in a row
     * becomes an independent vowel. For example, [250, 24C, 24C] gives the consonant, the sign,
     * then the vow_list value.
     */
    private String transpose(List<String> l1)
    {
        Log.d("PRABHA:TRANSPOSE", "xx" + l1.toString());
        String c1_c2 = "";
        int flag = 0;
        for (int a = 0; a < l1.size(); a++) {
            if (isAvail(l1.get(a), con_list)) {
                c1_c2 += con_list_val[Arrays.asList(con_list).indexOf(
                        l1.get(a))];
                flag = 0;
                Log.d("PRABHA:TRANSPOSE con", "xx " + c1_c2);
            } else if (isAvail(l1.get(a), conjugate_list)) {
                Log.d("PRABHA:TRANSPOSE conj", "xx" + c1_c2);
                if (flag == 0) {
                    Log.d("PRABHA:TRANSPOSE conj0", "xx" + c1_c2);
                    if (!(l1.get(a).equals("210")) && !(l1.get(a).equals("206")))
                    {
                        c1_c2 += conjugate_list_val[Arrays.asList(conjugate_list)
                                .indexOf(l1.get(a))];
                        Log.d("PRABHA:TRANSPOSE 210", "xx" + c1_c2);
                        flag = 1;
                    } else if (l1.get(a).equals("210")
                            || l1.get(a).equals("206")) {
                        if (l1.get(a).equals("210")) {
                            continue;
                        }
                        // A 206 followed by another conjugate_list code becomes the check_if_en
                        // value and leaves flag at 0, so the next code can still be a sign.
                        // Otherwise, or as the last code, it becomes its own sign and sets flag.
                        if (l1.get(a).equals("206")) {
                            if (a + 1 < l1.size()) {
                                if (isAvail(l1.get(a + 1), conjugate_list)) {
                                    c1_c2 += check_if_en_val[Arrays.asList(check_if_en)
                                            .indexOf(l1.get(a))];
                                    Log.d("PRABHA:TRANS206 ONE", "xx" + c1_c2);
                                } else {
                                    c1_c2 += conjugate_list_val[Arrays
                                            .asList(conjugate_list)
                                            .indexOf(l1.get(a))];
                                    Log.d("PRABHA:TRANS206 TWO", "xx"
                                            + c1_c2);
                                    flag = 1;
                                }
                            } else {
                                c1_c2 += conjugate_list_val[Arrays.asList(
                                        conjugate_list).indexOf(
                                        l1.get(a))];
                                Log.d("PRABHA:TRANSPOSE 210", "xx"
                                        + c1_c2);
                                flag = 1;
                            }
                        }

                    }
                } else if (isAvail(l1.get(a), vow_list)) {
                    // This branch is reached when flag is 1, and it resets flag. The codes 208,
                    // 202 and 206 are not in vow_list, so at this point they add nothing.
                    c1_c2 += vow_list_val[Arrays.asList(vow_list).indexOf(
                            l1.get(a))];
                    flag = 0;
                    Log.d("PRABHA:TRANSPOSE else", "xx" + c1_c2);
                }
            } else if (isAvail(l1.get(a), pun_list)) {
                // Punctuation is checked last, so a code that is also in con_list or
                // conjugate_list never reaches here.
                c1_c2 += pun_list_val[Arrays.asList(pun_list).indexOf(
                        l1.get(a))];
                flag = 0;
                Log.d("PRABHA:TRANSPOSE pun", "xx" + c1_c2);
            }

        }
        Log.d("PRABHA:TRANSPOSE RET", "xx" + c1_c2);
        return c1_c2;


    }


    /**
     * This is a case-insensitive linear search, while callers then use the case-sensitive indexOf;
     * convertToOdiya's upper-casing keeps the two in agreement.
     */
    private boolean isAvail(String hex, String[] list) {
        for (String item : list) {
            Log.d("AnARR", " "+item+" "+hex);
            if (hex.equalsIgnoreCase(item)) {
                Log.d("ISAVAILT", " "+item+" "+hex);

                return true;
            }
        }
        return false;
    }

    private String toOdiya(List<String> l) {


        String result = "";
        Log.d("PRABHA:toOdiya", "start"+l.size()+l.toString());
        // 24E is checked before the other tables, even though con_list also holds it, so a word
        // starting with 24E is always read as a number. The prefix itself is not output, and
        // non-digit codes after it are dropped.
        if (l.get(0).equalsIgnoreCase("24E")) {
            // number prefix: the remaining codes are digits
            for (int a = 1; a < l.size(); a++) {
                if (isAvail(l.get(a), num_list)) {
                    result += num_list_val[Arrays.asList(num_list).indexOf(
                            l.get(a))];
                    Log.d("PRABHA:toOdiya numlist", result);
                }
            }
        } else if (isAvail(l.get(0), vow_list)) {   // word starting with a vowel
            // The rest goes to transpose with flag at 0, so in [210, 24C] the 24C becomes a
            // dependent sign after the independent vowel.
            result = vow_list_val[Arrays.asList(vow_list)
                    .indexOf(l.get(0))]
                    + transpose(l.subList(1, l.size()));

            Log.d("PRABHA:toOdiya vowlist", result);
        } else if (isAvail(l.get(0), con_list))     // word starting with a consonant
        {
            // The whole list is passed, so transpose maps the leading consonant as well.
            result = transpose(l);
            Log.d("PRABHA:toOdiya conlist", "xxx"+result);
        }
        // A first code in none of these tables, such as a lone punctuation code like 226, gives an
        // empty string.
        Log.d("PRABHA:toOdiya return", result);
        return result;
    }

}
