/*
 * Turns a string of three-character hex tokens into Telugu text. convertToTelugu cuts the input
 * into tokens, applies the "201" delete and "300" word-break controls to build token groups, moves
 * each "208" one place later within its group, and converts each group with toTelugu. toTelugu
 * chooses number, vowel-initial or consonant-initial handling from the group's first token, and
 * transpose maps the remaining tokens through the parallel code/value tables with a few flags. The
 * token lists, the output builder and extra_flag are instance fields that each call resets at its
 * start.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeluguConversion {
    List<String> currentTokens = new ArrayList<>();
    List<List<String>> tokenGroups = new ArrayList<>();
    /**
     * Each *_list holds codes and the *_val array at the same index holds the text it produces, so
     * both arrays must keep the same length and order.
     */
    String[] pun_list = {"300", "240", "226", "220", "260","264","262","246","266"};
    String[] pun_list_val = {" ", "\'", ".", ",",";","!","?","\\","()" };
    String[] num_list = {"210","230","218", "21C", "214","238","23C","234","228","22C"};
    String[] num_list_val = {"1", "2", "3", "4", "5", "6","7","8","9","0"};
    String[] vow_list = {"210","24C", "228", "244", "252", "236", "222", "214", "248", "25A", "254", "22A"};
    String[] vow_list_val = {"అ", "ఆ", "ఇ", "ఈ", "ఉ", "ఊ", "ఎ", "ఏ", "ఐ", "ఒ", "ఓ", "ఔ"};
        String[] con_list = {"250","20A", "23C", "232", "24A", "218", "212", "22C", "246", "224", "26E", "22E", "23A", "27E", "24E", "26C","21E","21C","26A","25C","278","264","230","20C","258","25E","274","270","20E","272","21A","27A","268","234","23E","238","256","27C","216"};
    String[] con_list_val = {"క", "ఖ", "గ", "ఘ", "ఙ", "చ", "ఛ", "జ", "ఝ", "ఞ", "ట", "ఠ", "డ", "ఢ", "ణ", "త","థ","ద","ధ","న","ప","ఫ","బ","భ","మ","య","ర","ల","ళ","వ","శ","ష","స","హ","\u0c31","\u0c2b","\u0c1c","క్ష","\u0c1c\u0c4d\u0c1e"};
    String[] conjugate_list = {"24C","228","244","252","236","222","214","248","25A","254","22A","206","202","240","208"};
    String[] conjugate_list_val = {"ా","ి", "ీ", "ు", "ూ", "ె", "ే","ై","ొ","ో","ౌ","\u0c02","\u0c03","\u0c01","\u0c4d"};
        String[] extra_list = {"274","250","23E"};
        String[] extra_list_val = {"\u0c0b","\u0c15","\u0c22"};
        String[] ru_list = {"274"};
        String[] ru_list_val = {"\u0c60"};
    private StringBuilder word = new StringBuilder();
    int extra_flag = 0;
    List<String> mystrlist;
    /**
     * Input length should be a multiple of three; up to two trailing characters are ignored. For
     * example "25024C300210" gives the tokens 250, 24C, 300, 210 and the groups [250, 24C] and
     * [210].
     */
    public String convertToTelugu(String input_hex) {
         currentTokens.clear();
        tokenGroups.clear();
        word.setLength(0);
        int enableIndex = 3;
        // Input is read in 3-character hex tokens; "300" ends a word and "201" deletes the previous token
        for (int i = 0; enableIndex <= input_hex.length(); i = enableIndex, enableIndex += 3) {
            String currentToken = input_hex.substring(i, enableIndex);
            Log.d("HINDII:HEX", currentToken+" "+input_hex.length()+" "+enableIndex);
            // Upper-casing matters: isAvail matches case-insensitively, but the indexOf lookups
            // that fetch values are exact and the tables use upper case.
            currentToken = currentToken.toUpperCase();
            // "201" removes the last token of the word being built, and is ignored when that word
            // is empty; it never reaches back into a word already closed by "300".
            if (!(currentToken.equals("201"))) {
                if (currentToken.equals("300")) {
                    if (!currentTokens.isEmpty()) {
                        Log.d("HINDII:ELSE s1", currentTokens.toString());
                        // The current word is copied before clearing, so the stored group keeps
                        // its tokens.
                        mystrlist = new ArrayList<>();
                        for (int p = 0; p < currentTokens.size(); p++) {
                            mystrlist.add(currentTokens.get(p));
                        }
                        tokenGroups.add(mystrlist);
                        Log.d("HINDII:ELSE s2....", tokenGroups.get(0).toString() + " " + "full " + " " + tokenGroups.toString());
                        currentTokens.clear();
                        Log.d("HINDII:ELSE s2", tokenGroups.toString());
                    }
                } else {
                    Log.d("HINDII:300", currentToken);
                    currentTokens.add(currentToken);
                    Log.d("HINDII:300 s1", currentTokens.toString());
                }
            } else {
                Log.d("HINDII:201", currentToken);
                if (!currentTokens.isEmpty()) {
                    currentTokens.remove(currentTokens.size() - 1);
                    Log.d("HINDII:201 S1", currentTokens.toString());
                }
            }

        }
        if (!currentTokens.isEmpty()) {
            // A word still open at the end of input is added without a closing "300".
            tokenGroups.add(currentTokens);
            Log.d("HINDII:OUTSIDE  s1", currentTokens.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + tokenGroups.get(0).toString());

        }

        for (int s = 0; s < tokenGroups.size(); s++) {
            Log.d("HINDII: main", "xx" + tokenGroups.toString());
            Log.d("HINDII: main", tokenGroups.toString());
            Log.d("HINDII:INSIDE J", tokenGroups.toString()+" "+ tokenGroups.size());
            List<String> getlist = tokenGroups.get(s);
            Log.d("HINDII:INSIDE J L", getlist.toString() + " " + getlist.size());
            String temp="";
        int flagval=0;
        int i=0;
            // Each "208" is swapped with the token after it and the scan skips past both; for
            // example [250, 208, 24C] becomes [250, 24C, 208]. A one-token group is never scanned.
            while(i<getlist.size()-1) {
                Log.d("HINDII: while", " " + getlist.size());

                if (getlist.get(i).equals("208")) {
                    Log.d("HINDII: While 208", getlist.get(i) + " ");
                    temp = getlist.get(i + 1);
                    getlist.set(i+1, getlist.get(i));
                    getlist.set(i, temp);
                    Log.d("HINDII: While 208e", getlist.toString() + " ");
                    flagval=1;
                }
                if(flagval==1){
                    i+=2;
                    if (i < getlist.size()) {
                        Log.d("HINDII: While flagval1", getlist.get(i) + " ");
                    }
                    flagval=0;
                }
                else{
                    i++;
                    Log.d("HINDII: While flagval0", getlist.get(i) + " ");
                }
                Log.d("HINDII: WHILEEND", " " + i+" "+getlist.size());
            }
            Log.d("RRRRR", "yy " +getlist.toString());
            word.append(toTelugu(getlist));
            // Converted groups are joined with single spaces, with none after the last.
            if(s<tokenGroups.size()-1) {
                word.append(" ");
            }
            Log.d("RRRRR", "yy " +word.toString());
        }

        return word.toString();
    }
    /**
     * Walks the tokens with three flags: "202" (not in last place) makes the next token a ru_list
     * lookup, "204" makes the next token an extra_list lookup, and con_flag records that a vowel
     * sign was just written after a consonant. When a token appears in more than one table,
     * con_list wins over conjugate_list, which wins over pun_list.
     */
    private String transpose(List<String> strings) {
        String result = "";
        int con_flag = 0,ru_flag=0;
        extra_flag=0;
        Log.d("PRABHA:TRANSPOSE","xx"+strings.toString());
            for (int s = 0; s < strings.size(); s++) {
                if (strings.get(s).equalsIgnoreCase("202")&&(s<strings.size()-1)) {
                    ru_flag = 1;
                } else if (ru_flag == 1) {
                    if (isAvail(strings.get(s), ru_list)) {
                        result += ru_list_val[Arrays.asList(ru_list).indexOf(strings.get(s))];
                        Log.d("PRABHA:TRANSPOSE pun", "xx" + result);
                    }
                    ru_flag = 0;
                } else if (strings.get(s).equalsIgnoreCase("204")) {
                    extra_flag = 1;
                } else if (extra_flag == 1) {
                    if (isAvail(strings.get(s), extra_list)) {
                        result += extra_list_val[Arrays.asList(extra_list).indexOf(strings.get(s))];
                        Log.d("PRABHA:TRANSPOSE pun", "xx" + result);
                    }
                    extra_flag = 0;
                } else {
                    if (isAvail(strings.get(s), con_list)) {
                        result += con_list_val[Arrays.asList(con_list).indexOf(strings.get(s))];
                        Log.d("PRABHA:TRANSPOSE con", "xx " + result);
                        extra_flag=0;
                        con_flag = 0;
                    } else if (isAvail(strings.get(s), conjugate_list)) {
                        extra_flag=0;
                        Log.d("PRABHA:TRANSPOSE conj", "xx" + result);
                        if(con_flag==0) {
                            Log.d("PRABHA:TRANSPOSE conj0", "xx" + result);
                            if ((strings.get(s).equals("210"))||(strings.get(s).equals("206"))) {

                            } else {
                                result += conjugate_list_val[Arrays.asList(conjugate_list).indexOf(strings.get(s))];
                                Log.d("PRABHA:TRANSPOSE 210", "xx" + result);
                                con_flag = 1;
                            }
                        }
                        else if (isAvail(strings.get(s), vow_list)) {
                            result += vow_list_val[Arrays.asList(vow_list).indexOf(strings.get(s))];
                            Log.d("PRABHA:TRANSPOSE else", "xx" + result);
                            con_flag = 0;
                        }
                    } else if (isAvail(strings.get(s), pun_list)) {
                        result += pun_list_val[Arrays.asList(pun_list).indexOf(strings.get(s))];
                        Log.d("PRABHA:TRANSPOSE pun", "xx" + result);
                        con_flag = 0;                    }


                    }
            }

        Log.d("PRABHA:TRANSPOSE RET", "xx" + result);
        return result;
    }
    /**
     * Linear, case-insensitive membership test; it returns true at the first match.
     */
    private boolean isAvail(String val, String[] doc) {
        for (String s : doc) {
            Log.d("AnARR" , " "+s+" "+ val);
            if (val.equalsIgnoreCase(s)) {
                Log.d("ISAVAILT" , " "+s+" "+ val);
                return true;
            }
        }
        return false;
    }
    /**
     * A group starting with "24E" and holding more tokens is read as a number, and tokens not in
     * num_list are dropped. A lone "24E" is converted as a consonant instead. A group whose first
     * token fits no branch converts to an empty string.
     */
    private String toTelugu(List<String> listString) {

        StringBuilder word = new StringBuilder();
        String res="";
        Log.d("PRABHA:TOHINDI", "start"+listString.size()+listString.toString());
        if ((listString.get(0).equalsIgnoreCase("24E"))&&(listString.size()>1)){
            for(int i=1;i<listString.size();i++) {
                if (isAvail(listString.get(i), num_list)) {
                    word.append(num_list_val[Arrays.asList(num_list).indexOf(listString.get(i))]);
                    Log.d("PRABHA:toHINDI numlist", word.toString());
                }
            }
            res = word.toString();
        }
        else if(isAvail(listString.get(0), vow_list)){
                // The leading vowel is written as an independent letter, and only the tokens after
                // it go through transpose.
                List<String> subworklist = listString.subList(1, listString.size());
                res = vow_list_val[Arrays.asList(vow_list).indexOf(listString.get(0))] + transpose(subworklist);
            Log.d("PRABHA:toHINDI vowlist", res);
            }

        else if (isAvail(listString.get(0), con_list)){
            res = transpose(listString);
            Log.d("PRABHA:toHINDI conlist", "xxx" + res);
        }
        else if ((listString.get(0).equalsIgnoreCase("202"))||(listString.get(0).equalsIgnoreCase("204"))){
            res = transpose(listString);
            Log.d("EXTRA", "xxx" + res);
        }
        Log.d("PRABHA:toHINDI return", res);
        return res;
    }
}
