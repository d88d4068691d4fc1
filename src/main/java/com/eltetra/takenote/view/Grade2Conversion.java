/*
 * Turns a string of three-character codes into English text, expanding letters, letter groups,
 * whole-word contractions, digits, punctuation and short forms. convertToGrade2 refills the lookup
 * tables and cuts the input into words at space codes, line-break codes and some 264 codes. It
 * then decodes each word into processed_word, either from a one-code table or code by code through
 * convert and the *_decode helpers. Shared int fields carry the effect of a prefix code (capital,
 * number, sign, suffix) to the codes after it, so a word's codes must be decoded in order. Each
 * word then gets a hyphen pass and an abbreviation lookup before it goes into final_word, whose
 * text is returned.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every intermediate value lives in instance fields that all the helper methods read and write, so
 * what a helper produces depends on what earlier codes, words and calls left there. State that can
 * carry from one call to the next includes cp_cnt when it is 3 or more, IN_FLAG and
 * CAPITAL_AFTER_HYPHEN.
 */
public class Grade2Conversion {
/*initialise global variables
* all maps with hex Pattern and its equivalent string*/
    StringBuilder final_word = new StringBuilder();
    /**
     * Holds the text of the word being decoded. Every decoder appends to it, and convertToGrade2
     * empties it at the start of each word and copies it, possibly expanded, into final_word at
     * the end. final_word, declared above, collects the whole result and is emptied once per call.
     */
    StringBuilder processed_word=new StringBuilder();
    /**
     * Holds the whole word or symbol that sp_chr_decode1 picked from the table chosen by sign.
     * convertToGrade2 sets it to the empty string before each word, and sp_chr_decode1 appends it
     * only when it is not empty, so a lookup miss on the first whole-word code of a word adds
     * nothing.
     */
    String processed_sp_char;
    /**
     * cp_cnt counts capital codes (202). At 1 the next letter, group or prefix is capitalised and
     * the count drops to 0; at 2 or more the alp, prefix and suffix readings that follow are
     * upper-cased. At each word's end, counts up to 2 are cleared and larger ones are kept. number
     * is 1 while digits follow 24E. sign (1 to 4) and pattern (1 to 3) choose the table for the
     * next code. STARTFLAG and ENDFLAG mark a word's opening and closing code.
     * CAPITAL_AFTER_HYPHEN counts capital codes since the last hyphen and sets the case used by
     * the hyphen pass.
     */
    int cp_cnt=0,number=0,sign=0,pattern=0,STARTFLAG=0,ENDFLAG=0,SLC=0,CAPITAL_AFTER_HYPHEN=0,HYPHEN_FLAG=0,PUNCTUATION_FLAG=0;
    /**
     * Holds the upper-cased code that follows the current one in the same word, or the empty
     * string at the last code. The loop sets it before each code. The 202 branch uses it to choose
     * between capital and suffix marker, and alp_decode uses it to turn a letter group into a
     * whole word when 242 or 240 follows.
     */
    String HexNext="";
    /**
     * IN_FLAG is set while tokenising, when code 264 closes a word that begins with 206 or 244.
     * The first 264 that alp_decode later reads while the flag is set becomes "to " and clears it.
     * All tokenising finishes before any word is decoded, so that first 264 need not be in the
     * word that set the flag.
     */
    int BY_WORD=0,IN_FLAG=0;
    /**
     * Maps one-code words to whole words. convertToGrade2 looks a code up here only when a word
     * has exactly one code, or two codes starting with 202. So 25E alone gives "you", while 25E
     * inside a longer word goes through alp and gives "y".
     */
    HashMap<String, String> single_letter_contraction = new HashMap<>();
    /**
     * Single letters that stand for a whole word when they make up one piece between hyphens. Keys
     * exist in both cases because a piece keeps the case it was decoded in. The case of the output
     * comes from CAPITAL_AFTER_HYPHEN, not from the key.
     */
    HashMap<String, String> hyphen_alphabet_contraction = new HashMap<>();
    /**
     * Whole words read for the code after 204 (sign 1); the two tables below serve 20C (sign 2)
     * and 20E (sign 3). sp_chr_decode1 picks one of them by sign, so 204 followed by 21C gives
     * "day".
     */
    HashMap<String, String> pattern204_whole_word = new HashMap<>();
    HashMap<String, String> pattern20C_whole_word = new HashMap<>();
    HashMap<String, String> pattern20E_whole_word = new HashMap<>();
    HashMap<String, String> pattern206_partial_word = new HashMap<>();
    HashMap<String, String> pattern202_partial_word = new HashMap<>();
    HashMap<String, String> pattern20A_partial_word = new HashMap<>();
    HashMap<String, String> single_letter_contraction_nospace = new HashMap<>();
    /**
     * Digit codes, read by no_decode while number is 1 and by check_no on the code right after
     * 24E. The word 24E 21C 214 decodes to "45".
     */
    HashMap<String, String> no = new HashMap<>();
    /**
     * Letters, letter groups and strong contractions for codes inside longer words. alp_decode
     * reads this table for every code that reaches it. Several values, such as "bb", "gg", "ff",
     * "ch" and "by", are also matched by value there to get output that depends on position.
     */
    HashMap<String, String> alp = new HashMap<>();
    /**
     * Exact-text lookup applied to the finished word when the hyphen pass expanded nothing. Keys
     * must match case and any trailing mark exactly. That is why each short form is listed in
     * lower case, with a first capital and in upper case, and again with each trailing punctuation
     * mark.
     */
    HashMap<String, String> abbrev = new HashMap<>();
    /**
     * Letter-group readings for 24E, 220, 226 and 224 in positions where those codes are not
     * digits or punctuation. The loop reads this table directly, not through convert.
     */
    HashMap<String, String> special_decode = new HashMap<>();
    /**
     * Holds the marks that sp_chr_decode appends after the main decoding of the same code.
     */
    HashMap<String, String> sp_chr = new HashMap<>();
    HashMap<String, String> sp_chr2 = new HashMap<>();
    /**
     * Symbols read for the code after 208 (sign 4). For example, 208 followed by 27A gives "&".
     */
    HashMap<String, String> sign4 = new HashMap<>();
    /**
     * Codes of the word being collected. The list object itself is stored in complete_word_list,
     * so after each add it is replaced by a new list rather than cleared; clearing it would also
     * empty the stored word.
     */
    ArrayList<String> each_word_as_list = new ArrayList<>();
    /**
     * A one-element list holding "280", added to complete_word_list once for each line code. The
     * same instance can appear there many times. convertToGrade2 clears and refills it on each
     * call so it keeps exactly one element and takes the one-code path.
     */
    ArrayList<String> new_line = new ArrayList<>();
    /**
     * The words of the current input in order, each a list of upper-case codes. It is emptied at
     * the start of each call.
     */
    ArrayList<ArrayList<String>> complete_word_list = new ArrayList<ArrayList<String>>();
    /**
     * Log tag used by the Log.d calls in convertToGrade2.
     */
    private String G2TAG = "G2CONVTAG";

    //Decode alphabet and groupsigns
    private void alp_decode(String alf) {
        // Appends the text for one code from alp to processed_word, following cp_cnt. At 0 it
        // keeps the table's case; at 1 it capitalises the first letter and clears cp_cnt; above 1
        // it upper-cases and leaves cp_cnt as it is. number is cleared on every call, whether or
        // not the code is found.
        number = 0;
        // Codes not in alp, such as 240 or 242, append nothing here. The apostrophe for 240 comes
        // afterwards from sp_chr_decode in convert.
        if (alp.containsKey(alf)) {
            // Code 246 writes "by " straight into final_word, not processed_word, so it lands
            // ahead of the rest of the word's text. The word 246 26A gives "by " and then "the",
            // so the output for the word is "by the ".
            if (alp.get(alf).equals("by")) {
                final_word.append("by ");
            } else if (alp.get(alf).equals("bb")) {
                // At the start of a word (the first code, or the second after one 202), 260
                // follows cp_cnt like any letter. The word 202 260 26C decodes to "Bet", which
                // abbrev then turns into "Between".
                if (STARTFLAG == 1) {
                    if (cp_cnt == 0) processed_word.append("be");
                    else if (cp_cnt == 1) {
                        processed_word.append("Be");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("BE");
                    }
                } else {
                    if (cp_cnt == 0) {
                        processed_word.append("bb");
                    } else if (cp_cnt == 1) {
                        processed_word.append("Bb");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("BB");
                    }
                }
            } else if (alp.get(alf).equals("gg")) {
                // 266 gives "(" as the first code of a word and ")" as the last, and "gg" only in
                // between. The word 266 210 266 decodes to "(a)". A word that is only 266 takes
                // the one-code path and gives "were".
                if (STARTFLAG == 1) {
                    processed_word.append("(");
                } else if (ENDFLAG == 1) {
                    processed_word.append(")");
                } else {
                    if (cp_cnt == 0) {
                        processed_word.append("gg");
                    } else if (cp_cnt == 1) {
                        processed_word.append("Gg");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("GG");
                    }
                }
            } else if (alp.get(alf).equals("cc")) {
                if (STARTFLAG == 1) {
                    if (cp_cnt == 0) processed_word.append("con");
                    else if (cp_cnt == 1) {
                        processed_word.append("Con");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("CON");
                    }
                } else {
                    if (cp_cnt == 0) {
                        processed_word.append("cc");
                    } else if (cp_cnt == 1) {
                        processed_word.append("Cc");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("CC");
                    }
                }
            } else if (alp.get(alf).equals("ff")) {
                // While IN_FLAG is set, 264 reads "to " with a trailing space, and clearing the
                // flag limits this to one 264 each time the flag is set; otherwise 264 reads "ff".
                // For the word 244 264, 244 gives "in" and 264 gives "to ", so the word's text is
                // "into ".
                if (IN_FLAG == 1) {
                    if (cp_cnt == 0) processed_word.append("to ");
                    else if (cp_cnt == 1) {
                        processed_word.append("To ");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("TO ");
                    }
                    IN_FLAG = 0;
                } else {
                    if (cp_cnt == 0) {
                        processed_word.append("ff");
                    } else if (cp_cnt == 1) {
                        processed_word.append("Ff");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("FF");
                    }
                }
            } else if (alp.get(alf).equals("ch")) {
                // A group code followed by 242 or 240 stands for its whole word. The word 212 240
                // 268 gives "child", then "'" from sp_chr, then "s", which makes "child's".
                // Without a following 242 or 240 the same code gives "ch". The five group branches
                // below follow the same rule.
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("child");
                    else if (cp_cnt == 1) {
                        processed_word.append("Child");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("CHILD");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("ch");
                    else if (cp_cnt == 1) {
                        processed_word.append("Ch");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("CH");
                    }
                }
            } else if (alp.get(alf).equals("sh")) {
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("shall");
                    else if (cp_cnt == 1) {
                        processed_word.append("Shall");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("SHALL");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("sh");
                    else if (cp_cnt == 1) {
                        processed_word.append("Sh");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("SH");
                    }
                }
            } else if (alp.get(alf).equals("st")) {
                // As a one-code word, each of the six group codes gets the same whole word from
                // single_letter_contraction. So this whole-word reading matters only when the
                // group is followed by 242 or 240 inside a longer word.
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("still");
                    else if (cp_cnt == 1) {
                        processed_word.append("Still");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("STILL");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("st");
                    else if (cp_cnt == 1) {
                        processed_word.append("St");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("ST");
                    }
                }
            } else if (alp.get(alf).equals("wh")) {
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("which");
                    else if (cp_cnt == 1) {
                        processed_word.append("Which");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("WHICH");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("wh");
                    else if (cp_cnt == 1) {
                        processed_word.append("Wh");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("WH");
                    }
                }
            } else if (alp.get(alf).equals("th")) {
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("this");
                    else if (cp_cnt == 1) {
                        processed_word.append("This");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("THIS");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("th");
                    else if (cp_cnt == 1) {
                        processed_word.append("Th");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("TH");
                    }
                }
            } else if (alp.get(alf).equals("ou")) {
                if (HexNext.equals("242")||HexNext.equals("240")) {
                    if (cp_cnt == 0) processed_word.append("out");
                    else if (cp_cnt == 1) {
                        processed_word.append("Out");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("OUT");
                    }
                } else {
                    if (cp_cnt == 0) processed_word.append("ou");
                    else if (cp_cnt == 1) {
                        processed_word.append("Ou");
                        cp_cnt = 0;
                    } else {
                        processed_word.append("OU");
                    }
                }
            } else {
                // The generic case covers every other alp value. At cp_cnt 1, a multi-letter value
                // gets only its first letter capitalised, so "and" becomes "And", and a one-letter
                // value is upper-cased; cp_cnt is then cleared.
                if (cp_cnt == 0) processed_word.append(alp.get(alf));
                else if (cp_cnt == 1) {

                    String inputString = alp.get(alf);
                    if (inputString.length() > 1) {
                        String firstLetter = inputString.substring(0, 1);
                        firstLetter = firstLetter.toUpperCase();
                        String finalWord = firstLetter + inputString.substring(1);

                        processed_word.append(finalWord);
                    } else {
                        processed_word.append(alp.get(alf).toUpperCase());
                    }
                    cp_cnt = 0;

                } else if (cp_cnt > 1) {
                    // cp_cnt is not cleared here, so after 202 202 every following letter of the
                    // word is upper case. The word 202 202 218 210 26C decodes to "CAT".
                    processed_word.append(alp.get(alf).toUpperCase());

                }
            }
        }


    }

    /**
     * Appends the digit or comma for a code while number is 1. A code outside the table adds
     * nothing and leaves number at 1. In the shown flow, number returns to 0 through 206, through
     * a suffix decode started by 202 or 20A, or at the end of the word.
     */
    private void no_decode(String alf) {
        if (no.containsKey(alf)) processed_word.append(no.get(alf));
    }

    /**
     * Reports whether a code is a key of the digit table. The loop uses it on the code right after
     * 24E: 24E 210 enters number mode, while 24E 26C reads "ble".
     */
    private Boolean check_no(String snum) {
        if (no.containsKey(snum)) {
            return true;
        } else {
            return false;
        }
    }

    //Punctuation - special symbols
    private void sp_chr_decode(String su) {
        // Called by convert after the main decoder for every code that reaches convert, so one
        // code can add both decoded text and a mark, in that order. Codes not in sp_chr add
        // nothing.
        if (sp_chr.containsKey(su)) {
            processed_word.append(sp_chr.get(su));
            PUNCTUATION_FLAG = 1;
        }
    }


    //Whole words after 204/20C/20E and 208 special symbols
    private void sp_chr_decode1(String sch1) {
        // Reads a whole word from the table chosen by sign: 1 for 204, 2 for 20C, 3 for 20E, 4 for
        // 208. The word is appended without regard to cp_cnt, so 202 204 21C still gives "day".
        // sign is cleared on every path, so a sign code affects only the code right after it.
        if (sign == 1) {
            if (pattern204_whole_word.containsKey(sch1)) processed_sp_char = pattern204_whole_word.get(sch1);
            sign = 0;
        } else if (sign == 2) {
            if (pattern20C_whole_word.containsKey(sch1)) processed_sp_char = pattern20C_whole_word.get(sch1);
            sign = 0;
        } else if (sign == 3) {
            if (pattern20E_whole_word.containsKey(sch1)) processed_sp_char = pattern20E_whole_word.get(sch1);
            sign = 0;
        } else if (sign == 4) {
            if (sign4.containsKey(sch1)) processed_sp_char = sign4.get(sch1);
            sign = 0;
        } else {
            if (sp_chr2.containsKey(sch1)) processed_sp_char = sp_chr2.get(sch1);
            sign = 0;
        }
        if (!processed_sp_char.isEmpty()) processed_word.append(processed_sp_char);


        sign = 0;
    }

    //partial words with 202 - ation. ally
    private void pattern_decode1(String pt1) {
        // Appends the suffix for the code after a 202 that was read as a suffix marker: 25C gives
        // "ation" and 25E gives "ally", cased by cp_cnt. pattern 1 is set only when the next code
        // is 25C or 25E, so one of the two matches. The word 25C 202 25C gives "n" and then
        // "ation", which makes "nation".
        if (cp_cnt >= 2) {
            if (pt1.equalsIgnoreCase("25C")) processed_word.append("ATION");
            else if (pt1.equalsIgnoreCase("25E")) processed_word.append("ALLY");
        } else if (cp_cnt == 1) {
            if (pt1.equalsIgnoreCase("25C")) processed_word.append("Ation");
            else if (pt1.equalsIgnoreCase("25E")) processed_word.append("Ally");
        } else {
            if (pt1.equalsIgnoreCase("25C")) processed_word.append("ation");
            else if (pt1.equalsIgnoreCase("25E")) processed_word.append("ally");
        }
        // Clearing sign, number and pattern returns the rest of the word to plain letter decoding.
        // Unlike pattern_decode2, this leaves cp_cnt unchanged.
        sign = 0;
        number = 0;
        pattern = 0;

    }

    //partial words with 20A - ance. ound. sion. less. ount
    private void pattern_decode2(String pt2) {
        // Suffixes after 20A: 214 "ance", 21C "ound", 25C "sion", 268 "less" and 26C "ount", cased
        // by cp_cnt. Any other code after 20A appends nothing but still ends the suffix mode. The
        // word 230 20A 268 gives "b" and then "less", which makes "bless".
        if (cp_cnt >= 2) {
            if (pt2.equalsIgnoreCase("214")) processed_word.append("ANCE");
            else if (pt2.equalsIgnoreCase("21C")) processed_word.append("OUND");
            else if (pt2.equalsIgnoreCase("25C")) processed_word.append("SION");
            else if (pt2.equalsIgnoreCase("268")) processed_word.append("LESS");
            else if (pt2.equalsIgnoreCase("26C")) processed_word.append("OUNT");

        } else if (cp_cnt == 1) {
            if (pt2.equalsIgnoreCase("214")) processed_word.append("Ance");
            else if (pt2.equalsIgnoreCase("21C")) processed_word.append("Ound");
            else if (pt2.equalsIgnoreCase("25C")) processed_word.append("Sion");
            else if (pt2.equalsIgnoreCase("268")) processed_word.append("Less");
            else if (pt2.equalsIgnoreCase("26C")) processed_word.append("Ount");
        } else {
            if (pt2.equalsIgnoreCase("214")) processed_word.append("ance");
            else if (pt2.equalsIgnoreCase("21C")) processed_word.append("ound");
            else if (pt2.equalsIgnoreCase("25C")) processed_word.append("sion");
            else if (pt2.equalsIgnoreCase("268")) processed_word.append("less");
            else if (pt2.equalsIgnoreCase("26C")) processed_word.append("ount");
        }
        // A count of 1 or 2 is cleared after this suffix, so later letters in the word are lower
        // case; a count of 3 or more is kept.
        if (cp_cnt <= 2) cp_cnt = 0;
        sign = 0;
        number = 0;
        pattern = 0;

    }

    //partial words with 206 - tion. ity. ness. ment.  ful. ence. ong
    private void pattern_decode3(String pt3) {
        // Suffixes after 206 when not in number mode: 25C "tion", 25E "ity", 268 "ness", 26C
        // "ment", 270 "ful", 214 "ence" and 23C "ong", cased by cp_cnt. The word 268 26C 210 206
        // 25C gives "sta" and then "tion", which makes "station". cp_cnt is left as it is.
        if (cp_cnt >= 2) {
            if (pt3.equalsIgnoreCase("25C")) processed_word.append("TION");
            else if (pt3.equalsIgnoreCase("25E")) processed_word.append("ITY");
            else if (pt3.equalsIgnoreCase("268")) processed_word.append("NESS");
            else if (pt3.equalsIgnoreCase("26C")) processed_word.append("MENT");
            else if (pt3.equalsIgnoreCase("270")) processed_word.append("FUL");
            else if (pt3.equalsIgnoreCase("214")) processed_word.append("ENCE");
            else if (pt3.equalsIgnoreCase("23C")) processed_word.append("ONG");

        } else if (cp_cnt == 1) {
            if (pt3.equalsIgnoreCase("25C")) processed_word.append("Tion");
            else if (pt3.equalsIgnoreCase("25E")) processed_word.append("Ity");
            else if (pt3.equalsIgnoreCase("268")) processed_word.append("Ness");
            else if (pt3.equalsIgnoreCase("26C")) processed_word.append("Ment");
            else if (pt3.equalsIgnoreCase("270")) processed_word.append("Ful");
            else if (pt3.equalsIgnoreCase("214")) processed_word.append("Ence");
            else if (pt3.equalsIgnoreCase("23C")) processed_word.append("Ong");

        } else {
            if (pt3.equalsIgnoreCase("25C")) processed_word.append("tion");
            else if (pt3.equalsIgnoreCase("25E")) processed_word.append("ity");
            else if (pt3.equalsIgnoreCase("268")) processed_word.append("ness");
            else if (pt3.equalsIgnoreCase("26C")) processed_word.append("ment");
            else if (pt3.equalsIgnoreCase("270")) processed_word.append("ful");
            else if (pt3.equalsIgnoreCase("214")) processed_word.append("ence");
            else if (pt3.equalsIgnoreCase("23C")) processed_word.append("ong");

        }
        sign = 0;
        number = 0;
        pattern = 0;
    }

    /**
     * Routes one code to a decoder by priority. A pending suffix (pattern) comes before number
     * mode, number mode comes before a pending whole-word sign, and only when none of these is set
     * is the code read as a letter through alp_decode. sp_chr_decode then runs on the same code
     * whichever decoder ran. The loop in convertToGrade2 calls this for every code it has not
     * handled inline.
     */
    private void convert(String vca) {

        // Any exception from the decoders is caught and dropped. Conversion then continues with
        // the next code and keeps whatever was appended before the failure.
        try {
            if (pattern == 1) pattern_decode1(vca);
            else if (pattern == 2) pattern_decode2(vca);
            else if (pattern == 3) pattern_decode3(vca);
            else if (number == 1) no_decode(vca);
            else if (sign > 0) sp_chr_decode1(vca);
            else alp_decode(vca);

            //decodes special char too if found
            sp_chr_decode(vca);

        } catch (Exception e) {
        }

    }

    /**
     * Works in two passes that must stay in this order: first every three-character chunk is
     * sorted into words, then the words are decoded one by one into final_word. A trailing one or
     * two characters are ignored, an empty string returns the empty string, and a null input
     * throws at input.length(). Every word except a line break is followed by a space.
     */
    public String convertToGrade2(String input) {
        // The tables are refilled on every call. HashMap.put replaces the value of an existing
        // key, so repeated calls leave each map with the same contents.
        initHashmapValues();

            Log.d(G2TAG, "1) inside convert to grade 2:" + input);
            /*works with one word at at time and adds to complete_word_list*/
            complete_word_list.clear();
            // new_line is a field shared across calls. Clearing it before adding "280" keeps it at
            // exactly one element, which the one-code path needs in order to turn it into a line
            // break.
            new_line.clear();
            new_line.add("280");
            BY_WORD=0;
            // Steps through the input in fixed chunks bounded by i and j. The test j <= length
            // stops before a partial chunk, so "21023" yields only "210". Each chunk is
            // upper-cased so that "21c" matches "21C".
            for (int i = 0, j = 3; j <= input.length(); i = j, j = j + 3) {
                String s = input.substring(i, j).toUpperCase();

                Log.d(G2TAG, "2)Hex Character uppercase:" + s);
                // 201 removes the last code of the word still being collected. Words already moved
                // to complete_word_list are out of its reach, so a 201 right after a space code
                // removes nothing.
                if(s.equals("201")) {
                    if (each_word_as_list!=null && each_word_as_list.size()>0) {
                        Log.d(G2TAG, "201 inside backspace  before remove:" + each_word_as_list);
                        int last_pos = each_word_as_list.size();
                        each_word_as_list.remove(last_pos - 1);
                        Log.d(G2TAG, "201 inside backspace  before remove:" + each_word_as_list);
                    }
                }else if(s.equals("264")){

                    // 264 is added to the word first; then the word's size and leading codes
                    // decide whether it closes the word at once. A word that is just 264 closes
                    // immediately, so 264 210 yields two words and decodes as "to a ". In any
                    // shape not listed below, 264 stays in the word and collection goes on.
                    each_word_as_list.add(s);
                    if (each_word_as_list.size() == 1) {
                        complete_word_list.add(each_word_as_list);
                        each_word_as_list = new ArrayList<>();
                        Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);
                    }else if (each_word_as_list.size() == 2) {

                        // The two-code shapes 206 264 and 244 264 close the word and set IN_FLAG.
                        if ((each_word_as_list.get(0).equals("206")) || (each_word_as_list.get(0).equals("244"))) {

                            IN_FLAG=1;
                            complete_word_list.add(each_word_as_list);
                            each_word_as_list = new ArrayList<>();
                            Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                        }
                    }else if (each_word_as_list.size() == 3) {

                        // Among three-code shapes, 206 206 264 closes the word without setting
                        // IN_FLAG, while 206 244 264 closes it and sets IN_FLAG.
                        if ((each_word_as_list.get(0).equals("206")) && (each_word_as_list.get(1).equals("206"))) {

                            complete_word_list.add(each_word_as_list);
                            each_word_as_list = new ArrayList<>();
                            Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                        }else if ((each_word_as_list.get(0).equals("206")) && (each_word_as_list.get(1).equals("244"))) {

                            IN_FLAG=1;
                            complete_word_list.add(each_word_as_list);
                            each_word_as_list = new ArrayList<>();
                            Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                        }
                    }else if (each_word_as_list.size() == 4) {
                        // Four-code shapes follow the same rule: 206 206 206 264 closes the word
                        // without setting IN_FLAG, while 206 206 244 264 closes it and sets
                        // IN_FLAG.
                        if((each_word_as_list.get(0).equals("206")) && (each_word_as_list.get(1).equals("206")) && (each_word_as_list.get(2).equals("206"))){
                            complete_word_list.add(each_word_as_list);
                            each_word_as_list = new ArrayList<>();
                            Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                        }else if((each_word_as_list.get(0).equals("206")) && (each_word_as_list.get(1).equals("206")) && (each_word_as_list.get(2).equals("244"))){
                            IN_FLAG=1;
                            complete_word_list.add(each_word_as_list);
                            each_word_as_list = new ArrayList<>();
                            Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                        }
                    }
                }else if (s.equals("300") || s.equals("280")) {

                    // adds word to list on encountering space
                    if (!each_word_as_list.isEmpty()) {

                        // A space (300) or line code (280) closes the current word only if it has
                        // codes, so repeated spaces create no empty words.
                        complete_word_list.add(each_word_as_list);
                        each_word_as_list = new ArrayList<>();
                        Log.d(G2TAG, "space: complete word list appended:" + complete_word_list);

                    }

                    // new line added
                    if (s.equals("280")) {
                        // A line code also adds the shared new_line word even when no word was
                        // open, so two line codes in a row give two line breaks.
                        complete_word_list.add(new_line);
                    }

                }
                else {

                    // Every other code, including the prefix codes 202, 204, 20A and 24E, simply
                    // joins the current word. Its meaning is worked out later, word by word.
                    each_word_as_list.add(s);
                    Log.d(G2TAG, "Hex value added to each_word_as_list:" + each_word_as_list);
                }
            }

        //outside the for loop
        if (!each_word_as_list.isEmpty()) {
            // Closes the last word when the input does not end with a space or line code.
            // each_word_as_list is replaced so the next call starts with an empty word.
            complete_word_list.add(each_word_as_list);
            each_word_as_list = new ArrayList<>();
            Log.d(G2TAG, "space: complete word list appended outside last:" + complete_word_list.toString());
        }

        /*takes one word at a time and passes it to converter to convert to string*/
        Log.d("CHECKMYOUTPUTG2"," "+complete_word_list.toString());
        // final_word is a field, so it is emptied here at the start of decoding; everything below
        // only appends to it.
        final_word.delete(0, final_word.length());
        for (int m = 0; m < complete_word_list.size(); m++) {

            // flag records how this word is handled: 0 for code-by-code decoding, 1 when a table
            // supplied the whole word, and 2 for a line break, which also suppresses the trailing
            // space.
            int flag = 0;
            processed_word.delete(0, processed_word.length());

            processed_sp_char = "";

            // A one-code word that is neither in the table nor the line code, such as 23A, falls
            // through to the code-by-code loop and decodes through alp as "ed".
            if (complete_word_list.get(m).size() == 1) {
                //single letter contraction check
                SLC = 0;
                Log.d(G2TAG, "Inside Single letter contraction check");
                // A one-code word found here becomes its whole word and skips all other decoding,
                // including cp_cnt. So 230 alone gives "but", 246 alone gives "was" and 264 alone
                // gives "to".
                if (single_letter_contraction.containsKey(complete_word_list.get(m).get(0))) {

                    SLC = 1;
                    flag = 1;
                    Log.d("CHECKMYCAPS"," "+cp_cnt);
                    if(BY_WORD==1){
                        processed_word.append("by");
                        Log.d(G2TAG, "Found Single letter contraction appended:" + processed_word.toString());
                    }else {
                        processed_word.append(single_letter_contraction.get(complete_word_list.get(m).get(0)));
                        Log.d(G2TAG, "Found Single letter contraction appended:" + processed_word.toString());
                    }

                }else if(complete_word_list.get(m).get(0)=="280"){
                    // The line-break word writes "\n" directly into final_word and clears the
                    // capital count and every mode, so a cp_cnt of 3 or more left by earlier words
                    // ends here. flag 2 stops the code loop and the trailing space from running.
                    final_word.append("\n");
                    cp_cnt = 0;
                    number = 0;
                    sign = 0;
                    pattern = 0;
                    flag=2;
                }
            }
            else if (complete_word_list.get(m).size() == 2) {
                //two letter single letter contraction check

                SLC = 0;
                Log.d(G2TAG, "Inside two character contraction check");

                // A two-code word that starts with 202 capitalises the first letter of the
                // contraction named by the second code, so 202 218 gives "Can". cp_cnt is not
                // touched on this path, and the word skips the code-by-code loop. A second code
                // not in the table goes through that loop, so 202 22A gives "Ow".
                if (complete_word_list.get(m).get(0).equalsIgnoreCase("202")) {
                    if (single_letter_contraction.containsKey(complete_word_list.get(m).get(1))) {
                        SLC = 1;
                        String inputString = single_letter_contraction.get(complete_word_list.get(m).get(1));
                        String firstLetter = inputString.substring(0, 1);
                        String finalWord = firstLetter.toUpperCase() + inputString.substring(1);
                        processed_word.append(finalWord);
                        Log.d(G2TAG, "Found Single letter contraction appended:" + processed_word.toString());
                        flag = 1;
                    }
                }


            }


            // Code-by-code decoding for every word not settled above. For each position the loop
            // first works out STARTFLAG, ENDFLAG and HexNext, then either handles the code inline
            // or passes it to convert. check records that the code was handled inline.
            if (flag == 0) {

                SLC = 0;
                for (int i = 0; i < complete_word_list.get(m).size(); i++) {

                    int size = complete_word_list.get(m).size();
                    Boolean check = false;

                    // ENDFLAG is 1 only at the last code. STARTFLAG is 1 at the first code, and at
                    // the second when the first is 202, so one capital code still counts as the
                    // start. After 202 202 the third code is not the start, so 202 202 226 210
                    // reads 226 as "dd" rather than "DIS".
                    ENDFLAG=0;
                    if (i == (size-1)) {
                        ENDFLAG = 1;
                    }
                    if(i==0){
                        STARTFLAG=1;
                    }else if(i==1){
                        if(complete_word_list.get(m).get(i - 1).equals("202")){
                            STARTFLAG=1;
                        }else{
                            STARTFLAG = 0;
                        }
                    }else{
                        STARTFLAG = 0;
                    }
                    Log.d(G2TAG, "listoflist " + (complete_word_list.get(m).get(i)));
                    String vca = complete_word_list.get(m).get(i).toUpperCase();
                    // HexNext is cleared before each code so the last code sees the empty string
                    // rather than the previous lookahead.
                    HexNext="";
                    if(i+1<complete_word_list.get(m).size()) {
                        HexNext = complete_word_list.get(m).get(i + 1);
                    }
                    HexNext=HexNext.toUpperCase();
                    // 24E followed by a digit code, as tested by check_no, appends nothing and
                    // turns number mode on. So 24E 210 230 gives "12", with each digit decoded by
                    // no_decode through convert.
                    if (vca.equalsIgnoreCase("24E")) {
                        check = true;
                        if (i < (size - 1)) {
                            if (check_no(complete_word_list.get(m).get(i + 1))) {
                                number = 1;
                            } else {
                                // When the next code is not a digit code, or 24E is the last code,
                                // it reads "ble". For example, 24E 26C gives "ble" and then "t".
                                processed_word.append(special_decode.get(vca));
                            }

                        } else {
                            processed_word.append(special_decode.get(vca));
                        }
                    }else if (vca.equals("220")) {
                        // 220 is a comma at the end of a word in any mode, and a comma inside a
                        // number: 24E 210 220 230 230 230 gives "1,222". Anywhere else it reads
                        // "ea".
                        check = true;
                        if (i < (size - 1)) {


                            if (number == 1) {
                                processed_word.append(",");


                            } else {

                                    // Outside number mode a middle 220 reads "ea", so the word 230
                                    // 220 26C decodes to "beat".
                                    processed_word.append(special_decode.get(vca));

                            }

                        } else {
                            sign = 0;
                            processed_word.append(',');
                            PUNCTUATION_FLAG = 1;
                        }
                    }else if (vca.equals("226")) {
                        // 226 at the start of a word is "dis" cased by cp_cnt (202 226 gives
                        // "Dis"), in the middle "dd", and at the end a full stop. The start test
                        // comes first, so a word that is only 226 gives "dis", not ".".
                        check = true;
                        if(STARTFLAG==1){
                            if (cp_cnt >= 2) processed_word.append("DIS");
                            else if (cp_cnt == 1) {
                                processed_word.append("Dis");
                                cp_cnt = 0;
                            } else processed_word.append("dis");
                        }else if (i < (size - 1)) {
                                // A middle 226 reads "dd" from special_decode, so the word 210 226
                                // 268 decodes to "adds".
                                processed_word.append(special_decode.get(vca));

                        } else {
                            sign = 0;
                            processed_word.append('.');
                            PUNCTUATION_FLAG = 1;
                        }
                    }else if (vca.equals("262")) {
                        // 262 is an opening double quote at the start of a word and a question
                        // mark at the end; in the middle it adds nothing. The word 262 26A gives a
                        // double quote followed by "the".
                        check = true;
                        if(STARTFLAG==1){
                            processed_word.append("\"");
                        }else if (i == (size - 1)) {

                                    processed_word.append("?");
                                    PUNCTUATION_FLAG = 1;

                        }
                    }else if (vca.equals("224")) {
                        // 224 is "con" cased by cp_cnt at the start, "cc" in the middle and a
                        // colon at the end. A word that is only 224 gives "con".
                        check = true;
                        if(STARTFLAG==1){
                            if (cp_cnt >= 2) processed_word.append("CON");
                            else if (cp_cnt == 1) {
                                processed_word.append("Con");
                                cp_cnt = 0;
                            } else processed_word.append("con");
                        }else if (i < (size - 1)) {


                                // A middle 224 reads "cc", so the word 210 224 214 268 268 decodes
                                // to "access".
                                processed_word.append(special_decode.get(vca));

                        } else {
                            sign = 0;
                            processed_word.append(':');
                            PUNCTUATION_FLAG = 1;
                        }
                    }else if (vca.equals("260") && number == 0) {
                        // Outside number mode 260 is "be" first and "bb" inside the word, as
                        // alp_decode writes them, and only a semicolon as the last code.
                        check = true;
                        if (i < (size - 1)) {
                            alp_decode(vca);
                        } else {
                            sign = 0;
                            processed_word.append(';');
                            PUNCTUATION_FLAG = 1;
                        }
                    }else if (vca.equals("242")) {
                        // At the start of a word 242 is "com", cased by cp_cnt. Anywhere else it
                        // is a hyphen, and it resets CAPITAL_AFTER_HYPHEN so the hyphen pass
                        // counts only capital codes after the last hyphen. check stays false, so
                        // convert also runs for 242. No table holds 242, so nothing more is
                        // appended, but a pending suffix mode from 202, 20A or 206 is consumed and
                        // cleared.
                        if(STARTFLAG==1){
                            if (cp_cnt >= 2) processed_word.append("COM");
                            else if (cp_cnt == 1) {
                                processed_word.append("Com");
                                cp_cnt = 0;
                            } else processed_word.append("com");
                        }else {
                            sign = 0;
                            processed_word.append('-');
                            CAPITAL_AFTER_HYPHEN = 0;
                        }
                    }else if (vca.equals("206")) {
                        // In number mode 206 ends number mode and is not read as a suffix marker.
                        // Otherwise it marks the next code as a suffix for pattern_decode3.
                        if (number == 1) {
                            number = 0;

                        } else {

                            pattern = 3;
                        }
                        check = true;
                    }else if (vca.equals("202")) {

                        // 202 followed by 25C or 25E is a suffix marker for pattern_decode1 and
                        // does not capitalise. Any other 202 adds one to cp_cnt and to
                        // CAPITAL_AFTER_HYPHEN. This branch is not reached for the two-code word
                        // 202 25C, where the two-code path above gives "Not".
                        if(HexNext.equalsIgnoreCase("25C")||HexNext.equalsIgnoreCase("25E")){
                            pattern = 1;
                        }else {
                            cp_cnt = cp_cnt + 1;
                            CAPITAL_AFTER_HYPHEN = CAPITAL_AFTER_HYPHEN + 1;
                        }
                        check = true;
                    }else if (vca.equalsIgnoreCase("20A")) {
                        // 20A marks the next code as a pattern_decode2 suffix even in number mode,
                        // because convert checks pattern before number.
                        check = true;
                        pattern = 2;
                    }else if (vca.equals("206")) {
                        check = true;
                        if(HexNext.equalsIgnoreCase("25C")||HexNext.equalsIgnoreCase("25E")||HexNext.equalsIgnoreCase("268")||HexNext.equalsIgnoreCase("26C")
                                ||HexNext.equalsIgnoreCase("270")){
                            pattern = 3;
                        }

                    }else if (vca.equals("280")) {
                        processed_word.append("\n");
                        cp_cnt = 0;
                        number = 0;
                        sign = 0;
                        pattern = 0;
                        check = true;
                    }else if (vca.equalsIgnoreCase("204")) {
                            // 204, 20C, 20E and 208 set sign, so the next code that reaches
                            // convert is read from pattern204_whole_word, pattern20C_whole_word,
                            // pattern20E_whole_word or sign4. A sign code at the very end of a
                            // word has no effect, because sign is cleared at the word's end.
                            check = true;
                            sign = 1;
                    }else if (vca.equalsIgnoreCase("20C")) {
                        check = true;
                        sign = 2;

                    }else if (vca.equalsIgnoreCase("20E")) {
                        check = true;
                        sign = 3;
                    }else if (vca.equals("208")) {
                        check = true;
                        sign = 4;

                    }


                    // Codes not handled inline go through convert. These include plain letters,
                    // 240, 264, 266, 260 in number mode, and the code after a sign or suffix
                    // marker.
                    if (check == false) convert(vca);

                }
            }
                //code for to check if the word has hypen

                // Hyphen pass. Each one-character piece between hyphens that is a key of
                // hyphen_alphabet_contraction is replaced by its word. For example, "b-day" becomes
                // "but-day". Split keeps trailing empty pieces, and "-" goes between pieces, never
                // after the last, so "b-c" becomes "but-can" and "b-" becomes "but-". When nothing
                // expands, processed_word is used as it was.
                String[] processed_word_split = processed_word.toString().split("-", -1);
                // For a word without a hyphen, split returns the whole text as one piece, and the
                // loop below copies it unchanged.
                HYPHEN_FLAG = 0;
                String processed = "";


                for (int k = 0; k < processed_word_split.length; k++) {
                    if (processed_word_split[k].length() == 1) {
                        // CAPITAL_AFTER_HYPHEN 1 gives the expanded word a capital first letter, 0
                        // keeps it lower case, and 2 or more upper-cases it. In a word with a
                        // hyphen, the count here is the number of capital codes after its last
                        // hyphen. For 202 230 242 202 21C 210 25E the word decodes to "B-Day" with
                        // one capital code after the hyphen, so it becomes "But-Day".
                        if (CAPITAL_AFTER_HYPHEN == 1) {
                            if (hyphen_alphabet_contraction.containsKey(processed_word_split[k].substring(0, 1))) {

                                String inputString = hyphen_alphabet_contraction.get(processed_word_split[k].substring(0, 1));
                                String firstLetter = inputString.substring(0, 1);
                                String finalWord = firstLetter.toUpperCase() + inputString.substring(1);
                                processed = processed.concat(finalWord).concat(k + 1 < processed_word_split.length ? "-" : "");
                                HYPHEN_FLAG = 1;
                            } else {
                                // A single-letter piece with no map entry is copied, with "-"
                                // after it unless it is the last piece. The map has no entry for
                                // a, i or o, so those stay as letters.
                                if (k + 1 == processed_word_split.length) {
                                    processed = processed.concat(processed_word_split[k]);
                                } else {
                                    processed = processed.concat(processed_word_split[k].toString()).concat("-");
                                }

                            }

                        } else if (CAPITAL_AFTER_HYPHEN == 0) {
                            if (hyphen_alphabet_contraction.containsKey(processed_word_split[k].substring(0, 1))) {
                                processed = processed.concat(hyphen_alphabet_contraction.get(processed_word_split[k].substring(0, 1))).concat(k + 1 < processed_word_split.length ? "-" : "");
                                HYPHEN_FLAG = 1;
                            } else {
                                if (k + 1 == processed_word_split.length) {
                                    processed = processed.concat(processed_word_split[k]);
                                } else {
                                    processed = processed.concat(processed_word_split[k].toString()).concat("-");
                                }

                            }

                        } else {
                            // The upper-case branch handles any count of 2 or more, as after 202
                            // 202 following the hyphen.
                            if (hyphen_alphabet_contraction.containsKey(processed_word_split[k].substring(0, 1))) {
                                processed = processed.concat(hyphen_alphabet_contraction.get(processed_word_split[k].substring(0, 1)).toUpperCase()).concat(k + 1 < processed_word_split.length ? "-" : "");
                                HYPHEN_FLAG = 1;
                            } else {
                                if (k + 1 == processed_word_split.length) {
                                    processed = processed.concat(processed_word_split[k]);
                                } else {
                                    processed = processed.concat(processed_word_split[k].toString()).concat("-");
                                }

                            }

                        }

                    } else {
                        // Pieces of any other length, including empty pieces from a leading,
                        // trailing or doubled hyphen, are copied under the same separator rule, so
                        // every hyphen is kept.
                        if (k + 1 == processed_word_split.length) {
                            processed = processed.concat(processed_word_split[k]);
                        } else {
                            processed = processed.concat(processed_word_split[k]).concat("-");
                        }


                    }

                }
                // abbrev is tried only when the hyphen pass expanded nothing, and only on the
                // whole text: "ab" becomes "about" and "ab," becomes "about,". A word such as
                // "ab-x" expands to "ab-it" in the hyphen pass and gets no abbreviation. None of
                // the values in single_letter_contraction is an abbrev key or a hyphen-map letter,
                // so one-code words come out unchanged.
                if (HYPHEN_FLAG == 0) {
                    if (abbrev.containsKey(processed_word.toString())) {
                        final_word.append(abbrev.get(processed_word.toString()));
                    } else if(!processed_word.toString().isEmpty()){

                        final_word.append(processed_word.toString());

                    }
                } else {
                    if(!processed.toString().isEmpty()){

                        final_word.append(processed.toString());

                    }

                }
                // Every word except the line-break word is followed by one space, including a word
                // that decoded to nothing. The result therefore ends in a space unless it ends
                // with a line break.
                if(flag != 2) {
                    final_word.append(" ");
                }
                // Number mode, a pending suffix or a sign is cleared so it cannot act on the next
                // word. cp_cnt is cleared only when it is 2 or less: after 202 202 202 the count
                // stays at 3, and later words keep upper-case letters until a line-break word sets
                // it to 0.
                PUNCTUATION_FLAG = 0;
                HYPHEN_FLAG = 0;
                number = 0;
                sign = 0;
                pattern = 0;
                if (cp_cnt <= 2) cp_cnt = 0;
            }


        //return the completed string

        return final_word.toString();

    }

    /**
     * Fills every lookup table with fixed entries. It runs at the start of each convertToGrade2
     * call, and the maps are fields, so the entries stay in place between calls.
     */
    private void initHashmapValues(){
        /*single letter contraction values*/
        single_letter_contraction.put("210", "a");
        // Keys are single codes, and values are what a one-code word becomes. The same codes in
        // alp give single letters, so 230 is "but" alone and "b" inside a longer word.
        single_letter_contraction.put("230", "but");
        single_letter_contraction.put("218", "can");
        single_letter_contraction.put("21C", "do");
        single_letter_contraction.put("214", "every");
        single_letter_contraction.put("238", "from");
        single_letter_contraction.put("23C", "go");
        single_letter_contraction.put("234", "have");
        single_letter_contraction.put("228", "i");
        single_letter_contraction.put("22C", "just");
        single_letter_contraction.put("250", "knowledge");
        single_letter_contraction.put("270", "like");
        single_letter_contraction.put("258", "more");
        single_letter_contraction.put("25C", "not");
        single_letter_contraction.put("254", "o");
        single_letter_contraction.put("278", "people");
        single_letter_contraction.put("27C", "quite");
        single_letter_contraction.put("274", "rather");
        single_letter_contraction.put("268", "so");
        single_letter_contraction.put("26C", "that");
        single_letter_contraction.put("252", "us");
        single_letter_contraction.put("272", "very");
        single_letter_contraction.put("22E", "will");
        single_letter_contraction.put("25A", "it");
        single_letter_contraction.put("25E", "you");
        single_letter_contraction.put("256", "as");
        //two character single letter contraction
        single_letter_contraction.put("27E26A", "for the");
        single_letter_contraction.put("27A26A", "and the");
        single_letter_contraction.put("24626A", "by the");
        single_letter_contraction.put("26E26A", "with the");
        //strong contractions
        single_letter_contraction.put("27A", "and");
        single_letter_contraction.put("27E", "for");
        single_letter_contraction.put("276", "of");
        single_letter_contraction.put("26A", "the");
        single_letter_contraction.put("26E", "with");
        //lower wordsigns
        single_letter_contraction.put("260", "be");
        single_letter_contraction.put("266", "were");
        single_letter_contraction.put("262", "his");
        single_letter_contraction.put("244", "in");
        single_letter_contraction.put("264", "to");
        single_letter_contraction.put("246", "was");
        //wordsigns
        single_letter_contraction.put("222", "enough");
        single_letter_contraction.put("212", "child");
        single_letter_contraction.put("21A", "shall");
        single_letter_contraction.put("21E", "this");
        single_letter_contraction.put("216", "which");
        single_letter_contraction.put("236", "out");
        single_letter_contraction.put("248", "still");

        //single letter contraction no space
        single_letter_contraction_nospace.put("264", "to");
        single_letter_contraction_nospace.put("246", "by");

        /*dot 5 whole words*/
        pattern204_whole_word.put("212", "character");
        pattern204_whole_word.put("21C", "day");
        pattern204_whole_word.put("214", "ever");
        pattern204_whole_word.put("238", "father");
        pattern204_whole_word.put("234", "here");
        pattern204_whole_word.put("250", "know");
        pattern204_whole_word.put("270", "lord");
        pattern204_whole_word.put("258", "mother");
        pattern204_whole_word.put("25C", "name");
        pattern204_whole_word.put("254", "one");
        pattern204_whole_word.put("236", "ought");
        pattern204_whole_word.put("278", "part");
        pattern204_whole_word.put("27C", "question");
        pattern204_whole_word.put("274", "right");
        pattern204_whole_word.put("268", "some");
        pattern204_whole_word.put("26A", "there");
        pattern204_whole_word.put("22E", "through");
        pattern204_whole_word.put("26C", "time");
        pattern204_whole_word.put("252", "under");
        pattern204_whole_word.put("216", "where");
        pattern204_whole_word.put("22E", "work");
        pattern204_whole_word.put("25E", "young");
        pattern204_whole_word.put("232", "(");
        pattern204_whole_word.put("24C", ")");
        /*dots 4-5 whole words*/
        pattern20C_whole_word.put("26A", "these");
        pattern20C_whole_word.put("22E", "those");
        pattern20C_whole_word.put("252", "upon");
        pattern20C_whole_word.put("216", "whose");
        pattern20C_whole_word.put("22E", "word");
        /*dots 4-5-6 whole words*/
        pattern20E_whole_word.put("218", "cannot");
        pattern20E_whole_word.put("234", "had");
        pattern20E_whole_word.put("258", "many");
        pattern20E_whole_word.put("268", "spirit");
        pattern20E_whole_word.put("26A", "their");
        pattern20E_whole_word.put("22E", "world");
        /*dots 5-6 partial words*/
        pattern206_partial_word.put("214", "ence");
        pattern206_partial_word.put("23C", "ong");
        pattern206_partial_word.put("270", "ful");
        pattern206_partial_word.put("25C", "tion");
        pattern206_partial_word.put("268", "ness");
        pattern206_partial_word.put("26C", "ment");
        pattern206_partial_word.put("25E", "ity");
        /*dot 6 partial words*/
        pattern202_partial_word.put("25C", "ation");
        pattern202_partial_word.put("25E", "ally");
        /*dots 4-6 partial words*/
        pattern20A_partial_word.put("21C", "ound");
        pattern20A_partial_word.put("214", "ance");
        pattern20A_partial_word.put("25C", "sion");
        pattern20A_partial_word.put("268", "less");
        pattern20A_partial_word.put("26C", "ount");

        //numbers
        no.put("210", "1");
        no.put("230", "2");
        no.put("218", "3");
        no.put("21C", "4");
        no.put("214", "5");
        no.put("238", "6");
        no.put("23C", "7");
        no.put("234", "8");
        no.put("228", "9");
        no.put("22C", "0");
        no.put("220", ",");

        /*punctuation*/
        sp_chr.put("226", ".");
        sp_chr.put("220", ",");
        sp_chr.put("260", ";");
        sp_chr.put("224", ",");
        sp_chr.put("262", "?");
        sp_chr.put("240", "'");

        sp_chr2.put("262", "\"");
        sp_chr2.put("246", "\"");
        sp_chr2.put("232", "(");
        sp_chr2.put("24C", ")");
        sp_chr2.put("248", "/");
        sp_chr2.put("244", "*");
        sp_chr2.put("300", " ");
        sp_chr2.put("280", "\n");

        /*symbols after 208*/
        sign4.put("24A", "+");
        sign4.put("210", "@");
        sign4.put("27A", "&");
        sign4.put("264", "!");
        sign4.put("226", "$");
        sign4.put("262", "?");

        /*partial words - ble. ea. dd. cc.*/

        special_decode.put("24E", "ble");
        special_decode.put("220", "ea");

        special_decode.put("226", "dd");
        special_decode.put("224", "cc");

        /*Alphabet*/

        alp.put("210", "a");
        // Letter values for codes inside longer words, read by alp_decode. The first ten also
        // appear in the digit table, which is why the same code gives a letter outside number mode
        // and a digit inside it.
        alp.put("230", "b");
        alp.put("218", "c");
        alp.put("21C", "d");
        alp.put("214", "e");
        alp.put("238", "f");
        alp.put("23C", "g");
        alp.put("234", "h");
        alp.put("228", "i");
        alp.put("22C", "j");
        alp.put("250", "k");
        alp.put("270", "l");
        alp.put("258", "m");
        alp.put("25C", "n");
        alp.put("254", "o");
        alp.put("278", "p");
        alp.put("27C", "q");
        alp.put("274", "r");
        alp.put("268", "s");
        alp.put("26C", "t");
        alp.put("252", "u");
        alp.put("272", "v");
        alp.put("22E", "w");
        alp.put("25A", "x");
        alp.put("25E", "y");
        alp.put("256", "z");

        // Strong contractions keep their whole word inside a word. The word 27A 26A decodes to
        // "andthe", which abbrev then turns into "and the".
        alp.put("27A", "and");
        alp.put("276", "of");
        alp.put("27E", "for");
        alp.put("26E", "with");

        // Letter groups used only inside longer words. 212, 216, 21A, 21E, 236 and 248 also have
        // whole-word readings in alp_decode when 242 or 240 follows.
        alp.put("212", "ch");
        alp.put("216", "wh");
        alp.put("21A", "sh");
        alp.put("21E", "th");
        alp.put("232", "gh");
        alp.put("22A", "ow");
        alp.put("23A", "ed");
        alp.put("23E", "er");
        alp.put("236", "ou");
        alp.put("264", "ff");
        alp.put("266", "gg");
        alp.put("24C", "ar");
        alp.put("260", "bb");
        alp.put("224", "cc");
        alp.put("226", "dd");
        alp.put("220", "ea");
        alp.put("24A", "ing");
        alp.put("222", "en");
        alp.put("244", "in");
        alp.put("248", "st");
        alp.put("26A", "the");
        alp.put("246", "by");



        /*abbrevs*/

        abbrev.put("ab", "about");
        // Short forms keyed by their decoded letters. The lookup is on the whole finished word, so
        // "ab" (210 230) becomes "about", while a longer word that merely contains "ab" is left as
        // it is.
        abbrev.put("abv", "above");
        abbrev.put("ac", "according");
        abbrev.put("acr", "across");
        abbrev.put("af", "after");
        abbrev.put("afn", "afternoon");
        abbrev.put("afw", "afterward");
        abbrev.put("ag", "again");
        abbrev.put("agst", "against");
        abbrev.put("alm", "almost");
        abbrev.put("alr", "already");
        abbrev.put("al", "also");
        abbrev.put("alth", "although");
        abbrev.put("alt", "altogether");
        abbrev.put("alw", "always");
        abbrev.put("bec", "because");
        abbrev.put("bef", "before");
        abbrev.put("beh", "behind");
        abbrev.put("bel", "below");
        abbrev.put("ben", "beneath");
        abbrev.put("bes", "beside");
        abbrev.put("bet", "between");
        abbrev.put("bey", "beyond");
        abbrev.put("bl", "blind");
        abbrev.put("brl", "braille");
        abbrev.put("chn", "children");
        abbrev.put("concv", "conceive");
        abbrev.put("concvg", "conceiving");
        abbrev.put("cd", "could");
        abbrev.put("dcv", "deceive");
        abbrev.put("dcvg", "deceiving");
        abbrev.put("dcl", "declare");
        abbrev.put("dclg", "declaring");
        abbrev.put("ei", "either");
        abbrev.put("fst", "first");
        abbrev.put("fr", "friend");
        abbrev.put("gd", "good");
        abbrev.put("grt", "great");
        abbrev.put("herf", "herself");
        abbrev.put("hm", "him");
        abbrev.put("hmf", "himself");
        abbrev.put("imm", "immediate");
        abbrev.put("xs", "its");
        abbrev.put("xf", "itself");
        abbrev.put("lr", "letter");
        abbrev.put("ll", "little");
        abbrev.put("mch", "much");
        abbrev.put("mst", "must");
        abbrev.put("myf", "myself");
        abbrev.put("nec", "necessary");
        abbrev.put("nei", "neither");
        abbrev.put("onef", "oneself");
        abbrev.put("ourvs", "ourselves");
        abbrev.put("pd", "paid");
        abbrev.put("percv", "perceive");
        abbrev.put("percvg", "perceiving");
        abbrev.put("perh", "perhaps");
        abbrev.put("qk", "quick");
        abbrev.put("rcv", "receive");
        abbrev.put("rcvg", "receiving");
        abbrev.put("rjc", "rejoice");
        abbrev.put("rjcg", "rejoicing");
        abbrev.put("sd", "said");
        abbrev.put("shd", "should");
        abbrev.put("sch", "such");
        abbrev.put("themvs", "themselves");
        abbrev.put("thyf", "thyself");
        abbrev.put("td", "today");
        abbrev.put("tgr", "together");
        abbrev.put("tm", "tomorrow");
        abbrev.put("tn", "tonight");
        abbrev.put("wd", "would");
        abbrev.put("yr", "your");
        abbrev.put("yrf", "yourself");
        abbrev.put("yrvs", "yourselves");
        //Short Form Words
        abbrev.put("forthe","for the");
        // Run-together strong contractions: 27E 26A decodes to "forthe" and becomes "for the", and
        // 27E 210 gives "fora" and then "for a".
        abbrev.put("fora","for a");
        abbrev.put("andfor","and for");
        abbrev.put("andforthe","and for the");
        abbrev.put("andfora","and for a");
        abbrev.put("andthe","and the");
        abbrev.put("anda","and a");
        abbrev.put("ofthe","of the");
        abbrev.put("ofa","of a");
        abbrev.put("andofthe","and of the");
        abbrev.put("andofa","and of a");
        abbrev.put("andof","and of");
        abbrev.put("bythe","by the");
        abbrev.put("bya","by a");
        abbrev.put("andbythe","and by the");
        abbrev.put("andbya","and by a");
        abbrev.put("andby","and by");
        abbrev.put("withthe","with the");
        abbrev.put("witha","with a");
        abbrev.put("andwiththe","and with the");
        abbrev.put("andwitha","and with a");
        abbrev.put("andwith","and with");

        //for 1st capital words
        abbrev.put("Ab", "About");
        // Copies with a first capital, needed because the lookup is case-sensitive. The word 202
        // 210 230 decodes to "Ab" and becomes "About".
        abbrev.put("Abv", "Above");
        abbrev.put("Ac", "According");
        abbrev.put("Acr", "Across");
        abbrev.put("Af", "After");
        abbrev.put("Afn", "Afternoon");
        abbrev.put("Afw", "Afterward");
        abbrev.put("Ag", "Again");
        abbrev.put("Agst", "Against");
        abbrev.put("Alm", "Almost");
        abbrev.put("Alr", "Already");
        abbrev.put("Al", "Also");
        abbrev.put("Alth", "Although");
        abbrev.put("Alt", "Altogether");
        abbrev.put("Alw", "Always");
        abbrev.put("Bec", "Because");
        abbrev.put("Bef", "Before");
        abbrev.put("Beh", "Behind");
        abbrev.put("Bel", "Below");
        abbrev.put("Ben", "Beneath");
        abbrev.put("Bes", "Beside");
        abbrev.put("Bet", "Between");
        abbrev.put("Bey", "Beyond");
        abbrev.put("Bl", "Blind");
        abbrev.put("Brl", "Braille");
        abbrev.put("Chn", "Children");
        abbrev.put("Concv", "Conceive");
        abbrev.put("Concvg", "Conceiving");
        abbrev.put("Cd", "Could");
        abbrev.put("Dcv", "Deceive");
        abbrev.put("Dcvg", "Deceiving");
        abbrev.put("Dcl", "Declare");
        abbrev.put("Dclg", "Declaring");
        abbrev.put("Ei", "Either");
        abbrev.put("Fst", "First");
        abbrev.put("Fr", "Friend");
        abbrev.put("Gd", "Good");
        abbrev.put("Grt", "Great");
        abbrev.put("Herf", "Herself");
        abbrev.put("Hm", "Him");
        abbrev.put("Hmf", "Himself");
        abbrev.put("Imm", "Immediate");
        abbrev.put("Xs", "Its");
        abbrev.put("Xf", "Itself");
        abbrev.put("Lr", "Letter");
        abbrev.put("Ll", "Little");
        abbrev.put("Mch", "Much");
        abbrev.put("Mst", "Must");
        abbrev.put("Myf", "Myself");
        abbrev.put("Nec", "Necessary");
        abbrev.put("Nei", "Neither");
        abbrev.put("Onef", "Oneself");
        abbrev.put("Ourvs", "Ourselves");
        abbrev.put("Pd", "Paid");
        abbrev.put("Percv", "Perceive");
        abbrev.put("Percvg", "Perceiving");
        abbrev.put("Perh", "Perhaps");
        abbrev.put("Qk", "Quick");
        abbrev.put("Rcv", "Receive");
        abbrev.put("Rcvg", "Receiving");
        abbrev.put("Rjc", "Rejoice");
        abbrev.put("Rjcg", "Rejoicing");
        abbrev.put("Sd", "Said");
        abbrev.put("Shd", "Should");
        abbrev.put("Sch", "Such");
        abbrev.put("Themvs", "Themselves");
        abbrev.put("Thyf", "Thyself");
        abbrev.put("Td", "Today");
        abbrev.put("Tgr", "Together");
        abbrev.put("Tm", "Tomorrow");
        abbrev.put("Tn", "Tonight");
        abbrev.put("Wd", "Would");
        abbrev.put("Yr", "Your");
        abbrev.put("Yrf", "Yourself");
        abbrev.put("Yrvs", "Yourselves");

        //Short Form Words
        abbrev.put("Forthe","For the");
        // First-capital run-together forms. The word 202 27A 26A gives "And" then "the", which
        // makes "Andthe" and becomes "And the".
        abbrev.put("Fora","For a");
        abbrev.put("Andfor","And for");
        abbrev.put("Andforthe","And for the");
        abbrev.put("Andfora","And for a");
        abbrev.put("Andthe","And the");
        abbrev.put("Anda","And a");
        abbrev.put("Ofthe","Of the");
        abbrev.put("Ofa","Of a");
        abbrev.put("Andofthe","And of the");
        abbrev.put("Andofa","And of a");
        abbrev.put("Andof","And of");
        abbrev.put("Bythe","By the");
        abbrev.put("Bya","By a");
        abbrev.put("Andbythe","And by the");
        abbrev.put("Andbya","And by a");
        abbrev.put("Andby","And by");
        abbrev.put("Withthe","With the");
        abbrev.put("Witha","With a");
        abbrev.put("Andwiththe","And with the");
        abbrev.put("Andwitha","And with a");
        abbrev.put("Andwith","And with");

        //for capital words
        abbrev.put("AB", "ABOUT");
        // Upper-case copies, matched when cp_cnt was 2 or more for the whole word. The word 202
        // 202 210 230 decodes to "AB" and becomes "ABOUT".
        abbrev.put("ABV", "ABOVE");
        abbrev.put("AC", "ACCORDING");
        abbrev.put("ACR", "ACROSS");
        abbrev.put("AF", "AFTER");
        abbrev.put("AFN", "AFTERNOON");
        abbrev.put("AFW", "AFTERWARD");
        abbrev.put("AG", "AGAIN");
        abbrev.put("AGST", "AGAINST");
        abbrev.put("ALM", "ALMOST");
        abbrev.put("ALR", "ALREADY");
        abbrev.put("AL", "ALSO");
        abbrev.put("ALTH", "ALTHOUGH");
        abbrev.put("ALT", "ALTOGETHER");
        abbrev.put("ALW", "ALWAYS");
        abbrev.put("BEC", "BECAUSE");
        abbrev.put("BEF", "BEFORE");
        abbrev.put("BEH", "BEHIND");
        abbrev.put("BEL", "BELOW");
        abbrev.put("BEN", "BENEATH");
        abbrev.put("BES", "BESIDE");
        abbrev.put("BET", "BETWEEN");
        abbrev.put("BEY", "BEYOND");
        abbrev.put("BL", "BLIND");
        abbrev.put("BRL", "BRAILLE");
        abbrev.put("CHN", "CHILDREN");
        abbrev.put("CONCV", "CONCEIVE");
        abbrev.put("CONCVG", "CONCEIVING");
        abbrev.put("CD", "COULD");
        abbrev.put("DCV", "DECEIVE");
        abbrev.put("DCVG", "DECEIVING");
        abbrev.put("DCL", "DECLARE");
        abbrev.put("DCLG", "DECLARING");
        abbrev.put("EI", "EITHER");
        abbrev.put("FST", "FIRST");
        abbrev.put("FR", "FRIEND");
        abbrev.put("GD", "GOOD");
        abbrev.put("GRT", "GREAT");
        abbrev.put("HERF", "HERSELF");
        abbrev.put("HM", "HIM");
        abbrev.put("HMF", "HIMSELF");
        abbrev.put("IMM", "IMMEDIATE");
        abbrev.put("XS", "ITS");
        abbrev.put("XF", "ITSELF");
        abbrev.put("LR", "LETTER");
        abbrev.put("LL", "LITTLE");
        abbrev.put("MCH", "MUCH");
        abbrev.put("MST", "MUST");
        abbrev.put("MYF", "MYSELF");
        abbrev.put("NEC", "NECESSARY");
        abbrev.put("NEI", "NEITHER");
        abbrev.put("ONEF", "ONESELF");
        abbrev.put("OURVS", "OURSELVES");
        abbrev.put("PD", "PAID");
        abbrev.put("PERCV", "PERCEIVE");
        abbrev.put("PERCVG", "PERCEIVING");
        abbrev.put("PERH", "PERHAPS");
        abbrev.put("QK", "QUICK");
        abbrev.put("RCV", "RECEIVE");
        abbrev.put("RCVG", "RECEIVING");
        abbrev.put("RJC", "REJOICE");
        abbrev.put("RJCG", "REJOICING");
        abbrev.put("SD", "SAID");
        abbrev.put("SHD", "SHOULD");
        abbrev.put("SCH", "SUCH");
        abbrev.put("THEMVS", "THEMSELVES");
        abbrev.put("THYF", "THYSELF");
        abbrev.put("TD", "TODAY");
        abbrev.put("TGR", "TOGETHER");
        abbrev.put("TM", "TOMORROW");
        abbrev.put("TN", "TONIGHT");
        abbrev.put("WD", "WOULD");
        abbrev.put("YR", "YOUR");
        abbrev.put("YRF", "YOURSELF");
        abbrev.put("YRVS", "YOURSELVES");

        //Short Form Words
        abbrev.put("FORTHE","FOR THE");
        // Upper-case run-together forms. The word 202 202 27E 26A decodes to "FORTHE" and becomes
        // "FOR THE".
        abbrev.put("FORA","FOR A");
        abbrev.put("ANDFOR","AND FOR");
        abbrev.put("ANDFORTHE","AND FOR THE");
        abbrev.put("ANDFORA","AND FOR A");
        abbrev.put("ANDTHE","AND THE");
        abbrev.put("ANDA","AND A");
        abbrev.put("OFTHE","OF THE");
        abbrev.put("OFA","OF A");
        abbrev.put("ANDOFTHE","AND OF THE");
        abbrev.put("ANDOFA","AND OF A");
        abbrev.put("ANDOF","AND OF");
        abbrev.put("BYTHE","BY THE");
        abbrev.put("BYA","BY A");
        abbrev.put("ANDBYTHE","AND BY THE");
        abbrev.put("ANDBYA","AND BY A");
        abbrev.put("ANDBY","AND BY");
        abbrev.put("WITHTHE","WITH THE");
        abbrev.put("WITHA","WITH A");
        abbrev.put("ANDWITHTHE","AND WITH THE");
        abbrev.put("ANDWITHA","AND WITH A");
        abbrev.put("ANDWITH","AND WITH");


        // The word 218 240 26C decodes to "c", an apostrophe from sp_chr, then "t". The result
        // "c't" becomes "can't".
        abbrev.put("c't","can't");
        abbrev.put("C't","Can't");
        abbrev.put("C'T","CAN'T");

        /*hypen alphabet contraction */
        hyphen_alphabet_contraction.put("b", "but");
        // Single letters that expand when they stand alone between hyphens, so "b-day" gives
        // "but-day".
        hyphen_alphabet_contraction.put("c", "can");
        hyphen_alphabet_contraction.put("d", "do");
        hyphen_alphabet_contraction.put("e", "every");
        hyphen_alphabet_contraction.put("f", "from");
        hyphen_alphabet_contraction.put("g", "go");
        hyphen_alphabet_contraction.put("h", "have");
        hyphen_alphabet_contraction.put("j", "just");
        hyphen_alphabet_contraction.put("k", "knowledge");
        hyphen_alphabet_contraction.put("l", "like");
        hyphen_alphabet_contraction.put("m", "more");
        hyphen_alphabet_contraction.put("n", "not");
        hyphen_alphabet_contraction.put("p", "people");
        hyphen_alphabet_contraction.put("q", "quite");
        hyphen_alphabet_contraction.put("r", "rather");
        hyphen_alphabet_contraction.put("s", "so");
        hyphen_alphabet_contraction.put("t", "that");
        hyphen_alphabet_contraction.put("u", "us");
        hyphen_alphabet_contraction.put("v", "very");
        hyphen_alphabet_contraction.put("w", "will");
        hyphen_alphabet_contraction.put("x", "it");
        hyphen_alphabet_contraction.put("y", "you");
        hyphen_alphabet_contraction.put("z", "as");
        /*hypen alphabet contraction */
        hyphen_alphabet_contraction.put("B", "but");
        // Upper-case keys for pieces decoded with a capital. The values are still lower case, and
        // the hyphen pass applies the case given by CAPITAL_AFTER_HYPHEN.
        hyphen_alphabet_contraction.put("C", "can");
        hyphen_alphabet_contraction.put("D", "do");
        hyphen_alphabet_contraction.put("E", "every");
        hyphen_alphabet_contraction.put("F", "from");
        hyphen_alphabet_contraction.put("G", "go");
        hyphen_alphabet_contraction.put("H", "have");
        hyphen_alphabet_contraction.put("J", "just");
        hyphen_alphabet_contraction.put("K", "knowledge");
        hyphen_alphabet_contraction.put("L", "like");
        hyphen_alphabet_contraction.put("M", "more");
        hyphen_alphabet_contraction.put("N", "not");
        hyphen_alphabet_contraction.put("P", "people");
        hyphen_alphabet_contraction.put("Q", "quite");
        hyphen_alphabet_contraction.put("R", "rather");
        hyphen_alphabet_contraction.put("S", "so");
        hyphen_alphabet_contraction.put("T", "that");
        hyphen_alphabet_contraction.put("U", "us");
        hyphen_alphabet_contraction.put("V", "very");
        hyphen_alphabet_contraction.put("W", "will");
        hyphen_alphabet_contraction.put("X", "it");
        hyphen_alphabet_contraction.put("Y", "you");
        hyphen_alphabet_contraction.put("Z", "as");


        // Short forms followed by a comma, as produced when a word ends in 220. The word 210 230
        // 220 decodes to "ab," and becomes "about,".
        abbrev.put("ab,", "about,");
        abbrev.put("abv,", "above,");
        abbrev.put("ac,", "according,");
        abbrev.put("acr,", "across,");
        abbrev.put("af,", "after,");
        abbrev.put("afn,", "afternoon,");
        abbrev.put("afw,", "afterward,");
        abbrev.put("ag,", "again,");
        abbrev.put("agst,", "against,");
        abbrev.put("alm,", "almost,");
        abbrev.put("alr,", "already,");
        abbrev.put("al,", "also,");
        abbrev.put("alth,", "although,");
        abbrev.put("alt,", "altogether,");
        abbrev.put("alw,", "always,");
        abbrev.put("bec,", "because,");
        abbrev.put("bef,", "before,");
        abbrev.put("beh,", "behind,");
        abbrev.put("bel,", "below,");
        abbrev.put("ben,", "beneath,");
        abbrev.put("bes,", "beside,");
        abbrev.put("bet,", "between,");
        abbrev.put("bey,", "beyond,");
        abbrev.put("bl,", "blind,");
        abbrev.put("brl,", "braille,");
        abbrev.put("chn,", "children,");
        abbrev.put("concv,", "conceive,");
        abbrev.put("concvg,", "conceiving,");
        abbrev.put("cd,", "could,");
        abbrev.put("dcv,", "deceive,");
        abbrev.put("dcvg,", "deceiving,");
        abbrev.put("dcl,", "declare,");
        abbrev.put("dclg,", "declaring,");
        abbrev.put("ei,", "either,");
        abbrev.put("fst,", "first,");
        abbrev.put("fr,", "friend,");
        abbrev.put("gd,", "good,");
        abbrev.put("grt,", "great,");
        abbrev.put("herf,", "herself,");
        abbrev.put("hm,", "him,");
        abbrev.put("hmf,", "himself,");
        abbrev.put("imm,", "immediate,");
        abbrev.put("xs,", "its,");
        abbrev.put("xf,", "itself,");
        abbrev.put("lr,", "letter,");
        abbrev.put("ll,", "little,");
        abbrev.put("mch,", "much,");
        abbrev.put("mst,", "must,");
        abbrev.put("myf,", "myself,");
        abbrev.put("nec,", "necessary,");
        abbrev.put("nei,", "neither,");
        abbrev.put("onef,", "oneself,");
        abbrev.put("ourvs,", "ourselves,");
        abbrev.put("pd,", "paid,");
        abbrev.put("percv,", "perceive,");
        abbrev.put("percvg,", "perceiving,");
        abbrev.put("perh,", "perhaps,");
        abbrev.put("qk,", "quick,");
        abbrev.put("rcv,", "receive,");
        abbrev.put("rcvg,", "receiving,");
        abbrev.put("rjc,", "rejoice,");
        abbrev.put("rjcg,", "rejoicing,");
        abbrev.put("sd,", "said,");
        abbrev.put("shd,", "should,");
        abbrev.put("sch,", "such,");
        abbrev.put("themvs,", "themselves,");
        abbrev.put("thyf,", "thyself,");
        abbrev.put("td,", "today,");
        abbrev.put("tgr,", "together,");
        abbrev.put("tm,", "tomorrow,");
        abbrev.put("tn,", "tonight,");
        abbrev.put("wd,", "would,");
        abbrev.put("yr,", "your,");
        abbrev.put("yrf,", "yourself,");
        abbrev.put("yrvs,", "yourselves,");

        // First-capital short forms with a comma. The word 202 210 230 220 decodes to "Ab," and
        // becomes "About,".
        abbrev.put("Ab,", "About,");
        abbrev.put("Abv,", "Above,");
        abbrev.put("Ac,", "According,");
        abbrev.put("Acr,", "Across,");
        abbrev.put("Af,", "After,");
        abbrev.put("Afn,", "Afternoon,");
        abbrev.put("Afw,", "Afterward,");
        abbrev.put("Ag,", "Again,");
        abbrev.put("Agst,", "Against,");
        abbrev.put("Alm,", "Almost,");
        abbrev.put("Alr,", "Already,");
        abbrev.put("Al,", "Also,");
        abbrev.put("Alth,", "Although,");
        abbrev.put("Alt,", "Altogether,");
        abbrev.put("Alw,", "Always,");
        abbrev.put("Bec,", "Because,");
        abbrev.put("Bef,", "Before,");
        abbrev.put("Beh,", "Behind,");
        abbrev.put("Bel,", "Below,");
        abbrev.put("Ben,", "Beneath,");
        abbrev.put("Bes,", "Beside,");
        abbrev.put("Bet,", "Between,");
        abbrev.put("Bey,", "Beyond,");
        abbrev.put("Bl,", "Blind,");
        abbrev.put("Brl,", "Braille,");
        abbrev.put("Chn,", "Children,");
        abbrev.put("Concv,", "Conceive,");
        abbrev.put("Concvg,", "Conceiving,");
        abbrev.put("Cd,", "Could,");
        abbrev.put("Dcv,", "Deceive,");
        abbrev.put("Dcvg,", "Deceiving,");
        abbrev.put("Dcl,", "Declare,");
        abbrev.put("Dclg,", "Declaring,");
        abbrev.put("Ei,", "Either,");
        abbrev.put("Fst,", "First,");
        abbrev.put("Fr,", "Friend,");
        abbrev.put("Gd,", "Good,");
        abbrev.put("Grt,", "Great,");
        abbrev.put("Herf,", "Herself,");
        abbrev.put("Hm,", "Him,");
        abbrev.put("Hmf,", "Himself,");
        abbrev.put("Imm,", "Immediate,");
        abbrev.put("Xs,", "Its,");
        abbrev.put("Xf,", "Itself,");
        abbrev.put("Lr,", "Letter,");
        abbrev.put("Ll,", "Little,");
        abbrev.put("Mch,", "Much,");
        abbrev.put("Mst,", "Must,");
        abbrev.put("Myf,", "Myself,");
        abbrev.put("Nec,", "Necessary,");
        abbrev.put("Nei,", "Neither,");
        abbrev.put("Onef,", "Oneself,");
        abbrev.put("Ourvs,", "Ourselves,");
        abbrev.put("Pd,", "Paid,");
        abbrev.put("Percv,", "Perceive,");
        abbrev.put("Percvg,", "Perceiving,");
        abbrev.put("Perh,", "Perhaps,");
        abbrev.put("Qk,", "Quick,");
        abbrev.put("Rcv,", "Receive,");
        abbrev.put("Rcvg,", "Receiving,");
        abbrev.put("Rjc,", "Rejoice,");
        abbrev.put("Rjcg,", "Rejoicing,");
        abbrev.put("Sd,", "Said,");
        abbrev.put("Shd,", "Should,");
        abbrev.put("Sch,", "Such,");
        abbrev.put("Themvs,", "Themselves,");
        abbrev.put("Thyf,", "Thyself,");
        abbrev.put("Td,", "Today,");
        abbrev.put("Tgr,", "Together,");
        abbrev.put("Tm,", "Tomorrow,");
        abbrev.put("Tn,", "Tonight,");
        abbrev.put("Wd,", "Would,");
        abbrev.put("Yr,", "Your,");
        abbrev.put("Yrf,", "Yourself,");
        abbrev.put("Yrvs,", "Yourselves,");

        // Upper-case short forms with a comma, matched when cp_cnt was 2 or more for the letters.
        abbrev.put("AB,", "ABOUT,");
        abbrev.put("ABV,", "ABOVE,");
        abbrev.put("AC,", "ACCORDING,");
        abbrev.put("ACR,", "ACROSS,");
        abbrev.put("AF,", "AFTER,");
        abbrev.put("AFN,", "AFTERNOON,");
        abbrev.put("AFW,", "AFTERWARD,");
        abbrev.put("AG,", "AGAIN,");
        abbrev.put("AGST,", "AGAINST,");
        abbrev.put("ALM,", "ALMOST,");
        abbrev.put("ALR,", "ALREADY,");
        abbrev.put("AL,", "ALSO,");
        abbrev.put("ALTH,", "ALTHOUGH,");
        abbrev.put("ALT,", "ALTOGETHER,");
        abbrev.put("ALW,", "ALWAYS,");
        abbrev.put("BEC,", "BECAUSE,");
        abbrev.put("BEF,", "BEFORE,");
        abbrev.put("BEH,", "BEHIND,");
        abbrev.put("BEL,", "BELOW,");
        abbrev.put("BEN,", "BENEATH,");
        abbrev.put("BES,", "BESIDE,");
        abbrev.put("BET,", "BETWEEN,");
        abbrev.put("BEY,", "BEYOND,");
        abbrev.put("BL,", "BLIND,");
        abbrev.put("BRL,", "BRAILLE,");
        abbrev.put("CHN,", "CHILDREN,");
        abbrev.put("CONCV,", "CONCEIVE,");
        abbrev.put("CONCVG,", "CONCEIVING,");
        abbrev.put("CD,", "COULD,");
        abbrev.put("DCV,", "DECEIVE,");
        abbrev.put("DCVG,", "DECEIVING,");
        abbrev.put("DCL,", "DECLARE,");
        abbrev.put("DCLG,", "DECLARING,");
        abbrev.put("EI,", "EITHER,");
        abbrev.put("FST,", "FIRST,");
        abbrev.put("FR,", "FRIEND,");
        abbrev.put("GD,", "GOOD,");
        abbrev.put("GRT,", "GREAT,");
        abbrev.put("HERF,", "HERSELF,");
        abbrev.put("HM,", "HIM,");
        abbrev.put("HMF,", "HIMSELF,");
        abbrev.put("IMM,", "IMMEDIATE,");
        abbrev.put("XS,", "ITS,");
        abbrev.put("XF,", "ITSELF,");
        abbrev.put("LR,", "LETTER,");
        abbrev.put("LL,", "LITTLE,");
        abbrev.put("MCH,", "MUCH,");
        abbrev.put("MST,", "MUST,");
        abbrev.put("MYF,", "MYSELF,");
        abbrev.put("NEC,", "NECESSARY,");
        abbrev.put("NEI,", "NEITHER,");
        abbrev.put("ONEF,", "ONESELF,");
        abbrev.put("OURVS,", "OURSELVES,");
        abbrev.put("PD,", "PAID,");
        abbrev.put("PERCV,", "PERCEIVE,");
        abbrev.put("PERCVG,", "PERCEIVING,");
        abbrev.put("PERH,", "PERHAPS,");
        abbrev.put("QK,", "QUICK,");
        abbrev.put("RCV,", "RECEIVE,");
        abbrev.put("RCVG,", "RECEIVING,");
        abbrev.put("RJC,", "REJOICE,");
        abbrev.put("RJCG,", "REJOICING,");
        abbrev.put("SD,", "SAID,");
        abbrev.put("SHD,", "SHOULD,");
        abbrev.put("SCH,", "SUCH,");
        abbrev.put("THEMVS,", "THEMSELVES,");
        abbrev.put("THYF,", "THYSELF,");
        abbrev.put("TD,", "TODAY,");
        abbrev.put("TGR,", "TOGETHER,");
        abbrev.put("TM,", "TOMORROW,");
        abbrev.put("TN,", "TONIGHT,");
        abbrev.put("WD,", "WOULD,");
        abbrev.put("YR,", "YOUR,");
        abbrev.put("YRF,", "YOURSELF,");
        abbrev.put("YRVS,", "YOURSELVES,");

        // Short forms followed by a colon, as produced when a word ends in 224. The word 210 230
        // 224 decodes to "ab:" and becomes "about:".
        abbrev.put("ab:", "about:");
        abbrev.put("abv:", "above:");
        abbrev.put("ac:", "according:");
        abbrev.put("acr:", "across:");
        abbrev.put("af:", "after:");
        abbrev.put("afn:", "afternoon:");
        abbrev.put("afw:", "afterward:");
        abbrev.put("ag:", "again:");
        abbrev.put("agst:", "against:");
        abbrev.put("alm:", "almost:");
        abbrev.put("alr:", "already:");
        abbrev.put("al:", "also:");
        abbrev.put("alth:", "although:");
        abbrev.put("alt:", "altogether:");
        abbrev.put("alw:", "always:");
        abbrev.put("bec:", "because:");
        abbrev.put("bef:", "before:");
        abbrev.put("beh:", "behind:");
        abbrev.put("bel:", "below:");
        abbrev.put("ben:", "beneath:");
        abbrev.put("bes:", "beside:");
        abbrev.put("bet:", "between:");
        abbrev.put("bey:", "beyond:");
        abbrev.put("bl:", "blind:");
        abbrev.put("brl:", "braille:");
        abbrev.put("chn:", "children:");
        abbrev.put("concv:", "conceive:");
        abbrev.put("concvg:", "conceiving:");
        abbrev.put("cd:", "could:");
        abbrev.put("dcv:", "deceive:");
        abbrev.put("dcvg:", "deceiving:");
        abbrev.put("dcl:", "declare:");
        abbrev.put("dclg:", "declaring:");
        abbrev.put("ei:", "either:");
        abbrev.put("fst:", "first:");
        abbrev.put("fr:", "friend:");
        abbrev.put("gd:", "good:");
        abbrev.put("grt:", "great:");
        abbrev.put("herf:", "herself:");
        abbrev.put("hm:", "him:");
        abbrev.put("hmf:", "himself:");
        abbrev.put("imm:", "immediate:");
        abbrev.put("xs:", "its:");
        abbrev.put("xf:", "itself:");
        abbrev.put("lr:", "letter:");
        abbrev.put("ll:", "little:");
        abbrev.put("mch:", "much:");
        abbrev.put("mst:", "must:");
        abbrev.put("myf:", "myself:");
        abbrev.put("nec:", "necessary:");
        abbrev.put("nei:", "neither:");
        abbrev.put("onef:", "oneself:");
        abbrev.put("ourvs:", "ourselves:");
        abbrev.put("pd:", "paid:");
        abbrev.put("percv:", "perceive:");
        abbrev.put("percvg:", "perceiving:");
        abbrev.put("perh:", "perhaps:");
        abbrev.put("qk:", "quick:");
        abbrev.put("rcv:", "receive:");
        abbrev.put("rcvg:", "receiving:");
        abbrev.put("rjc:", "rejoice:");
        abbrev.put("rjcg:", "rejoicing:");
        abbrev.put("sd:", "said:");
        abbrev.put("shd:", "should:");
        abbrev.put("sch:", "such:");
        abbrev.put("themvs:", "themselves:");
        abbrev.put("thyf:", "thyself:");
        abbrev.put("td:", "today:");
        abbrev.put("tgr:", "together:");
        abbrev.put("tm:", "tomorrow:");
        abbrev.put("tn:", "tonight:");
        abbrev.put("wd:", "would:");
        abbrev.put("yr:", "your:");
        abbrev.put("yrf:", "yourself:");
        abbrev.put("yrvs:", "yourselves:");

        // First-capital short forms with a colon, such as "Ab:" from 202 210 230 224.
        abbrev.put("Ab:", "About:");
        abbrev.put("Abv:", "Above:");
        abbrev.put("Ac:", "According:");
        abbrev.put("Acr:", "Across:");
        abbrev.put("Af:", "After:");
        abbrev.put("Afn:", "Afternoon:");
        abbrev.put("Afw:", "Afterward:");
        abbrev.put("Ag:", "Again:");
        abbrev.put("Agst:", "Against:");
        abbrev.put("Alm:", "Almost:");
        abbrev.put("Alr:", "Already:");
        abbrev.put("Al:", "Also:");
        abbrev.put("Alth:", "Although:");
        abbrev.put("Alt:", "Altogether:");
        abbrev.put("Alw:", "Always:");
        abbrev.put("Bec:", "Because:");
        abbrev.put("Bef:", "Before:");
        abbrev.put("Beh:", "Behind:");
        abbrev.put("Bel:", "Below:");
        abbrev.put("Ben:", "Beneath:");
        abbrev.put("Bes:", "Beside:");
        abbrev.put("Bet:", "Between:");
        abbrev.put("Bey:", "Beyond:");
        abbrev.put("Bl:", "Blind:");
        abbrev.put("Brl:", "Braille:");
        abbrev.put("Chn:", "Children:");
        abbrev.put("Concv:", "Conceive:");
        abbrev.put("Concvg:", "Conceiving:");
        abbrev.put("Cd:", "Could:");
        abbrev.put("Dcv:", "Deceive:");
        abbrev.put("Dcvg:", "Deceiving:");
        abbrev.put("Dcl:", "Declare:");
        abbrev.put("Dclg:", "Declaring:");
        abbrev.put("Ei:", "Either:");
        abbrev.put("Fst:", "First:");
        abbrev.put("Fr:", "Friend:");
        abbrev.put("Gd:", "Good:");
        abbrev.put("Grt:", "Great:");
        abbrev.put("Herf:", "Herself:");
        abbrev.put("Hm:", "Him:");
        abbrev.put("Hmf:", "Himself:");
        abbrev.put("Imm:", "Immediate:");
        abbrev.put("Xs:", "Its:");
        abbrev.put("Xf:", "Itself:");
        abbrev.put("Lr:", "Letter:");
        abbrev.put("Ll:", "Little:");
        abbrev.put("Mch:", "Much:");
        abbrev.put("Mst:", "Must:");
        abbrev.put("Myf:", "Myself:");
        abbrev.put("Nec:", "Necessary:");
        abbrev.put("Nei:", "Neither:");
        abbrev.put("Onef:", "Oneself:");
        abbrev.put("Ourvs:", "Ourselves:");
        abbrev.put("Pd:", "Paid:");
        abbrev.put("Percv:", "Perceive:");
        abbrev.put("Percvg:", "Perceiving:");
        abbrev.put("Perh:", "Perhaps:");
        abbrev.put("Qk:", "Quick:");
        abbrev.put("Rcv:", "Receive:");
        abbrev.put("Rcvg:", "Receiving:");
        abbrev.put("Rjc:", "Rejoice:");
        abbrev.put("Rjcg:", "Rejoicing:");
        abbrev.put("Sd:", "Said:");
        abbrev.put("Shd:", "Should:");
        abbrev.put("Sch:", "Such:");
        abbrev.put("Themvs:", "Themselves:");
        abbrev.put("Thyf:", "Thyself:");
        abbrev.put("Td:", "Today:");
        abbrev.put("Tgr:", "Together:");
        abbrev.put("Tm:", "Tomorrow:");
        abbrev.put("Tn:", "Tonight:");
        abbrev.put("Wd:", "Would:");
        abbrev.put("Yr:", "Your:");
        abbrev.put("Yrf:", "Yourself:");
        abbrev.put("Yrvs:", "Yourselves:");

        // Upper-case short forms with a colon, matched after a double capital.
        abbrev.put("AB:", "ABOUT:");
        abbrev.put("ABV:", "ABOVE:");
        abbrev.put("AC:", "ACCORDING:");
        abbrev.put("ACR:", "ACROSS:");
        abbrev.put("AF:", "AFTER:");
        abbrev.put("AFN:", "AFTERNOON:");
        abbrev.put("AFW:", "AFTERWARD:");
        abbrev.put("AG:", "AGAIN:");
        abbrev.put("AGST:", "AGAINST:");
        abbrev.put("ALM:", "ALMOST:");
        abbrev.put("ALR:", "ALREADY:");
        abbrev.put("AL:", "ALSO:");
        abbrev.put("ALTH:", "ALTHOUGH:");
        abbrev.put("ALT:", "ALTOGETHER:");
        abbrev.put("ALW:", "ALWAYS:");
        abbrev.put("BEC:", "BECAUSE:");
        abbrev.put("BEF:", "BEFORE:");
        abbrev.put("BEH:", "BEHIND:");
        abbrev.put("BEL:", "BELOW:");
        abbrev.put("BEN:", "BENEATH:");
        abbrev.put("BES:", "BESIDE:");
        abbrev.put("BET:", "BETWEEN:");
        abbrev.put("BEY:", "BEYOND:");
        abbrev.put("BL:", "BLIND:");
        abbrev.put("BRL:", "BRAILLE:");
        abbrev.put("CHN:", "CHILDREN:");
        abbrev.put("CONCV:", "CONCEIVE:");
        abbrev.put("CONCVG:", "CONCEIVING:");
        abbrev.put("CD:", "COULD:");
        abbrev.put("DCV:", "DECEIVE:");
        abbrev.put("DCVG:", "DECEIVING:");
        abbrev.put("DCL:", "DECLARE:");
        abbrev.put("DCLG:", "DECLARING:");
        abbrev.put("EI:", "EITHER:");
        abbrev.put("FST:", "FIRST:");
        abbrev.put("FR:", "FRIEND:");
        abbrev.put("GD:", "GOOD:");
        abbrev.put("GRT:", "GREAT:");
        abbrev.put("HERF:", "HERSELF:");
        abbrev.put("HM:", "HIM:");
        abbrev.put("HMF:", "HIMSELF:");
        abbrev.put("IMM:", "IMMEDIATE:");
        abbrev.put("XS:", "ITS:");
        abbrev.put("XF:", "ITSELF:");
        abbrev.put("LR:", "LETTER:");
        abbrev.put("LL:", "LITTLE:");
        abbrev.put("MCH:", "MUCH:");
        abbrev.put("MST:", "MUST:");
        abbrev.put("MYF:", "MYSELF:");
        abbrev.put("NEC:", "NECESSARY:");
        abbrev.put("NEI:", "NEITHER:");
        abbrev.put("ONEF:", "ONESELF:");
        abbrev.put("OURVS:", "OURSELVES:");
        abbrev.put("PD:", "PAID:");
        abbrev.put("PERCV:", "PERCEIVE:");
        abbrev.put("PERCVG:", "PERCEIVING:");
        abbrev.put("PERH:", "PERHAPS:");
        abbrev.put("QK:", "QUICK:");
        abbrev.put("RCV:", "RECEIVE:");
        abbrev.put("RCVG:", "RECEIVING:");
        abbrev.put("RJC:", "REJOICE:");
        abbrev.put("RJCG:", "REJOICING:");
        abbrev.put("SD:", "SAID:");
        abbrev.put("SHD:", "SHOULD:");
        abbrev.put("SCH:", "SUCH:");
        abbrev.put("THEMVS:", "THEMSELVES:");
        abbrev.put("THYF:", "THYSELF:");
        abbrev.put("TD:", "TODAY:");
        abbrev.put("TGR:", "TOGETHER:");
        abbrev.put("TM:", "TOMORROW:");
        abbrev.put("TN:", "TONIGHT:");
        abbrev.put("WD:", "WOULD:");
        abbrev.put("YR:", "YOUR:");
        abbrev.put("YRF:", "YOURSELF:");
        abbrev.put("YRVS:", "YOURSELVES:");

        // Short forms followed by a question mark, as produced when a word ends in 262. The word
        // 210 230 262 becomes "about?".
        abbrev.put("ab?", "about?");
        abbrev.put("abv?", "above?");
        abbrev.put("ac?", "according?");
        abbrev.put("acr?", "across?");
        abbrev.put("af?", "after?");
        abbrev.put("afn?", "afternoon?");
        abbrev.put("afw?", "afterward?");
        abbrev.put("ag?", "again?");
        abbrev.put("agst?", "against?");
        abbrev.put("alm?", "almost?");
        abbrev.put("alr?", "already?");
        abbrev.put("al?", "also?");
        abbrev.put("alth?", "although?");
        abbrev.put("alt?", "altogether?");
        abbrev.put("alw?", "always?");
        abbrev.put("bec?", "because?");
        abbrev.put("bef?", "before?");
        abbrev.put("beh?", "behind?");
        abbrev.put("bel?", "below?");
        abbrev.put("ben?", "beneath?");
        abbrev.put("bes?", "beside?");
        abbrev.put("bet?", "between?");
        abbrev.put("bey?", "beyond?");
        abbrev.put("bl?", "blind?");
        abbrev.put("brl?", "braille?");
        abbrev.put("chn?", "children?");
        abbrev.put("concv?", "conceive?");
        abbrev.put("concvg?", "conceiving?");
        abbrev.put("cd?", "could?");
        abbrev.put("dcv?", "deceive?");
        abbrev.put("dcvg?", "deceiving?");
        abbrev.put("dcl?", "declare?");
        abbrev.put("dclg?", "declaring?");
        abbrev.put("ei?", "either?");
        abbrev.put("fst?", "first?");
        abbrev.put("fr?", "friend?");
        abbrev.put("gd?", "good?");
        abbrev.put("grt?", "great?");
        abbrev.put("herf?", "herself?");
        abbrev.put("hm?", "him?");
        abbrev.put("hmf?", "himself?");
        abbrev.put("imm?", "immediate?");
        abbrev.put("xs?", "its?");
        abbrev.put("xf?", "itself?");
        abbrev.put("lr?", "letter?");
        abbrev.put("ll?", "little?");
        abbrev.put("mch?", "much?");
        abbrev.put("mst?", "must?");
        abbrev.put("myf?", "myself?");
        abbrev.put("nec?", "necessary?");
        abbrev.put("nei?", "neither?");
        abbrev.put("onef?", "oneself?");
        abbrev.put("ourvs?", "ourselves?");
        abbrev.put("pd?", "paid?");
        abbrev.put("percv?", "perceive?");
        abbrev.put("percvg?", "perceiving?");
        abbrev.put("perh?", "perhaps?");
        abbrev.put("qk?", "quick?");
        abbrev.put("rcv?", "receive?");
        abbrev.put("rcvg?", "receiving?");
        abbrev.put("rjc?", "rejoice?");
        abbrev.put("rjcg?", "rejoicing?");
        abbrev.put("sd?", "said?");
        abbrev.put("shd?", "should?");
        abbrev.put("sch?", "such?");
        abbrev.put("themvs?", "themselves?");
        abbrev.put("thyf?", "thyself?");
        abbrev.put("td?", "today?");
        abbrev.put("tgr?", "together?");
        abbrev.put("tm?", "tomorrow?");
        abbrev.put("tn?", "tonight?");
        abbrev.put("wd?", "would?");
        abbrev.put("yr?", "your?");
        abbrev.put("yrf?", "yourself?");
        abbrev.put("yrvs?", "yourselves?");

        // First-capital short forms with a question mark.
        abbrev.put("Ab?", "About?");
        abbrev.put("Abv?", "Above?");
        abbrev.put("Ac?", "According?");
        abbrev.put("Acr?", "Across?");
        abbrev.put("Af?", "After?");
        abbrev.put("Afn?", "Afternoon?");
        abbrev.put("Afw?", "Afterward?");
        abbrev.put("Ag?", "Again?");
        abbrev.put("Agst?", "Against?");
        abbrev.put("Alm?", "Almost?");
        abbrev.put("Alr?", "Already?");
        abbrev.put("Al?", "Also?");
        abbrev.put("Alth?", "Although?");
        abbrev.put("Alt?", "Altogether?");
        abbrev.put("Alw?", "Always?");
        abbrev.put("Bec?", "Because?");
        abbrev.put("Bef?", "Before?");
        abbrev.put("Beh?", "Behind?");
        abbrev.put("Bel?", "Below?");
        abbrev.put("Ben?", "Beneath?");
        abbrev.put("Bes?", "Beside?");
        abbrev.put("Bet?", "Between?");
        abbrev.put("Bey?", "Beyond?");
        abbrev.put("Bl?", "Blind?");
        abbrev.put("Brl?", "Braille?");
        abbrev.put("Chn?", "Children?");
        abbrev.put("Concv?", "Conceive?");
        abbrev.put("Concvg?", "Conceiving?");
        abbrev.put("Cd?", "Could?");
        abbrev.put("Dcv?", "Deceive?");
        abbrev.put("Dcvg?", "Deceiving?");
        abbrev.put("Dcl?", "Declare?");
        abbrev.put("Dclg?", "Declaring?");
        abbrev.put("Ei?", "Either?");
        abbrev.put("Fst?", "First?");
        abbrev.put("Fr?", "Friend?");
        abbrev.put("Gd?", "Good?");
        abbrev.put("Grt?", "Great?");
        abbrev.put("Herf?", "Herself?");
        abbrev.put("Hm?", "Him?");
        abbrev.put("Hmf?", "Himself?");
        abbrev.put("Imm?", "Immediate?");
        abbrev.put("Xs?", "Its?");
        abbrev.put("Xf?", "Itself?");
        abbrev.put("Lr?", "Letter?");
        abbrev.put("Ll?", "Little?");
        abbrev.put("Mch?", "Much?");
        abbrev.put("Mst?", "Must?");
        abbrev.put("Myf?", "Myself?");
        abbrev.put("Nec?", "Necessary?");
        abbrev.put("Nei?", "Neither?");
        abbrev.put("Onef?", "Oneself?");
        abbrev.put("Ourvs?", "Ourselves?");
        abbrev.put("Pd?", "Paid?");
        abbrev.put("Percv?", "Perceive?");
        abbrev.put("Percvg?", "Perceiving?");
        abbrev.put("Perh?", "Perhaps?");
        abbrev.put("Qk?", "Quick?");
        abbrev.put("Rcv?", "Receive?");
        abbrev.put("Rcvg?", "Receiving?");
        abbrev.put("Rjc?", "Rejoice?");
        abbrev.put("Rjcg?", "Rejoicing?");
        abbrev.put("Sd?", "Said?");
        abbrev.put("Shd?", "Should?");
        abbrev.put("Sch?", "Such?");
        abbrev.put("Themvs?", "Themselves?");
        abbrev.put("Thyf?", "Thyself?");
        abbrev.put("Td?", "Today?");
        abbrev.put("Tgr?", "Together?");
        abbrev.put("Tm?", "Tomorrow?");
        abbrev.put("Tn?", "Tonight?");
        abbrev.put("Wd?", "Would?");
        abbrev.put("Yr?", "Your?");
        abbrev.put("Yrf?", "Yourself?");
        abbrev.put("Yrvs?", "Yourselves?");

        // Upper-case short forms with a question mark.
        abbrev.put("AB?", "ABOUT?");
        abbrev.put("ABV?", "ABOVE?");
        abbrev.put("AC?", "ACCORDING?");
        abbrev.put("ACR?", "ACROSS?");
        abbrev.put("AF?", "AFTER?");
        abbrev.put("AFN?", "AFTERNOON?");
        abbrev.put("AFW?", "AFTERWARD?");
        abbrev.put("AG?", "AGAIN?");
        abbrev.put("AGST?", "AGAINST?");
        abbrev.put("ALM?", "ALMOST?");
        abbrev.put("ALR?", "ALREADY?");
        abbrev.put("AL?", "ALSO?");
        abbrev.put("ALTH?", "ALTHOUGH?");
        abbrev.put("ALT?", "ALTOGETHER?");
        abbrev.put("ALW?", "ALWAYS?");
        abbrev.put("BEC?", "BECAUSE?");
        abbrev.put("BEF?", "BEFORE?");
        abbrev.put("BEH?", "BEHIND?");
        abbrev.put("BEL?", "BELOW?");
        abbrev.put("BEN?", "BENEATH?");
        abbrev.put("BES?", "BESIDE?");
        abbrev.put("BET?", "BETWEEN?");
        abbrev.put("BEY?", "BEYOND?");
        abbrev.put("BL?", "BLIND?");
        abbrev.put("BRL?", "BRAILLE?");
        abbrev.put("CHN?", "CHILDREN?");
        abbrev.put("CONCV?", "CONCEIVE?");
        abbrev.put("CONCVG?", "CONCEIVING?");
        abbrev.put("CD?", "COULD?");
        abbrev.put("DCV?", "DECEIVE?");
        abbrev.put("DCVG?", "DECEIVING?");
        abbrev.put("DCL?", "DECLARE?");
        abbrev.put("DCLG?", "DECLARING?");
        abbrev.put("EI?", "EITHER?");
        abbrev.put("FST?", "FIRST?");
        abbrev.put("FR?", "FRIEND?");
        abbrev.put("GD?", "GOOD?");
        abbrev.put("GRT?", "GREAT?");
        abbrev.put("HERF?", "HERSELF?");
        abbrev.put("HM?", "HIM?");
        abbrev.put("HMF?", "HIMSELF?");
        abbrev.put("IMM?", "IMMEDIATE?");
        abbrev.put("XS?", "ITS?");
        abbrev.put("XF?", "ITSELF?");
        abbrev.put("LR?", "LETTER?");
        abbrev.put("LL?", "LITTLE?");
        abbrev.put("MCH?", "MUCH?");
        abbrev.put("MST?", "MUST?");
        abbrev.put("MYF?", "MYSELF?");
        abbrev.put("NEC?", "NECESSARY?");
        abbrev.put("NEI?", "NEITHER?");
        abbrev.put("ONEF?", "ONESELF?");
        abbrev.put("OURVS?", "OURSELVES?");
        abbrev.put("PD?", "PAID?");
        abbrev.put("PERCV?", "PERCEIVE?");
        abbrev.put("PERCVG?", "PERCEIVING?");
        abbrev.put("PERH?", "PERHAPS?");
        abbrev.put("QK?", "QUICK?");
        abbrev.put("RCV?", "RECEIVE?");
        abbrev.put("RCVG?", "RECEIVING?");
        abbrev.put("RJC?", "REJOICE?");
        abbrev.put("RJCG?", "REJOICING?");
        abbrev.put("SD?", "SAID?");
        abbrev.put("SHD?", "SHOULD?");
        abbrev.put("SCH?", "SUCH?");
        abbrev.put("THEMVS?", "THEMSELVES?");
        abbrev.put("THYF?", "THYSELF?");
        abbrev.put("TD?", "TODAY?");
        abbrev.put("TGR?", "TOGETHER?");
        abbrev.put("TM?", "TOMORROW?");
        abbrev.put("TN?", "TONIGHT?");
        abbrev.put("WD?", "WOULD?");
        abbrev.put("YR?", "YOUR?");
        abbrev.put("YRF?", "YOURSELF?");
        abbrev.put("YRVS?", "YOURSELVES?");

        // Short forms followed by a full stop, as produced when 226 ends a word of two or more
        // codes. The word 210 230 226 becomes "about.".
        abbrev.put("ab.", "about.");
        abbrev.put("abv.", "above.");
        abbrev.put("ac.", "according.");
        abbrev.put("acr.", "across.");
        abbrev.put("af.", "after.");
        abbrev.put("afn.", "afternoon.");
        abbrev.put("afw.", "afterward.");
        abbrev.put("ag.", "again.");
        abbrev.put("agst.", "against.");
        abbrev.put("alm.", "almost.");
        abbrev.put("alr.", "already.");
        abbrev.put("al.", "also.");
        abbrev.put("alth.", "although.");
        abbrev.put("alt.", "altogether.");
        abbrev.put("alw.", "always.");
        abbrev.put("bec.", "because.");
        abbrev.put("bef.", "before.");
        abbrev.put("beh.", "behind.");
        abbrev.put("bel.", "below.");
        abbrev.put("ben.", "beneath.");
        abbrev.put("bes.", "beside.");
        abbrev.put("bet.", "between.");
        abbrev.put("bey.", "beyond.");
        abbrev.put("bl.", "blind.");
        abbrev.put("brl.", "braille.");
        abbrev.put("chn.", "children.");
        abbrev.put("concv.", "conceive.");
        abbrev.put("concvg.", "conceiving.");
        abbrev.put("cd.", "could.");
        abbrev.put("dcv.", "deceive.");
        abbrev.put("dcvg.", "deceiving.");
        abbrev.put("dcl.", "declare.");
        abbrev.put("dclg.", "declaring.");
        abbrev.put("ei.", "either.");
        abbrev.put("fst.", "first.");
        abbrev.put("fr.", "friend.");
        abbrev.put("gd.", "good.");
        abbrev.put("grt.", "great.");
        abbrev.put("herf.", "herself.");
        abbrev.put("hm.", "him.");
        abbrev.put("hmf.", "himself.");
        abbrev.put("imm.", "immediate.");
        abbrev.put("xs.", "its.");
        abbrev.put("xf.", "itself.");
        abbrev.put("lr.", "letter.");
        abbrev.put("ll.", "little.");
        abbrev.put("mch.", "much.");
        abbrev.put("mst.", "must.");
        abbrev.put("myf.", "myself.");
        abbrev.put("nec.", "necessary.");
        abbrev.put("nei.", "neither.");
        abbrev.put("onef.", "oneself.");
        abbrev.put("ourvs.", "ourselves.");
        abbrev.put("pd.", "paid.");
        abbrev.put("percv.", "perceive.");
        abbrev.put("percvg.", "perceiving.");
        abbrev.put("perh.", "perhaps.");
        abbrev.put("qk.", "quick.");
        abbrev.put("rcv.", "receive.");
        abbrev.put("rcvg.", "receiving.");
        abbrev.put("rjc.", "rejoice.");
        abbrev.put("rjcg.", "rejoicing.");
        abbrev.put("sd.", "said.");
        abbrev.put("shd.", "should.");
        abbrev.put("sch.", "such.");
        abbrev.put("themvs.", "themselves.");
        abbrev.put("thyf.", "thyself.");
        abbrev.put("td.", "today.");
        abbrev.put("tgr.", "together.");
        abbrev.put("tm.", "tomorrow.");
        abbrev.put("tn.", "tonight.");
        abbrev.put("wd.", "would.");
        abbrev.put("yr.", "your.");
        abbrev.put("yrf.", "yourself.");
        abbrev.put("yrvs.", "yourselves.");

        // First-capital short forms with a full stop.
        abbrev.put("Ab.", "About.");
        abbrev.put("Abv.", "Above.");
        abbrev.put("Ac.", "According.");
        abbrev.put("Acr.", "Across.");
        abbrev.put("Af.", "After.");
        abbrev.put("Afn.", "Afternoon.");
        abbrev.put("Afw.", "Afterward.");
        abbrev.put("Ag.", "Again.");
        abbrev.put("Agst.", "Against.");
        abbrev.put("Alm.", "Almost.");
        abbrev.put("Alr.", "Already.");
        abbrev.put("Al.", "Also.");
        abbrev.put("Alth.", "Although.");
        abbrev.put("Alt.", "Altogether.");
        abbrev.put("Alw.", "Always.");
        abbrev.put("Bec.", "Because.");
        abbrev.put("Bef.", "Before.");
        abbrev.put("Beh.", "Behind.");
        abbrev.put("Bel.", "Below.");
        abbrev.put("Ben.", "Beneath.");
        abbrev.put("Bes.", "Beside.");
        abbrev.put("Bet.", "Between.");
        abbrev.put("Bey.", "Beyond.");
        abbrev.put("Bl.", "Blind.");
        abbrev.put("Brl.", "Braille.");
        abbrev.put("Chn.", "Children.");
        abbrev.put("Concv.", "Conceive.");
        abbrev.put("Concvg.", "Conceiving.");
        abbrev.put("Cd.", "Could.");
        abbrev.put("Dcv.", "Deceive.");
        abbrev.put("Dcvg.", "Deceiving.");
        abbrev.put("Dcl.", "Declare.");
        abbrev.put("Dclg.", "Declaring.");
        abbrev.put("Ei.", "Either.");
        abbrev.put("Fst.", "First.");
        abbrev.put("Fr.", "Friend.");
        abbrev.put("Gd.", "Good.");
        abbrev.put("Grt.", "Great.");
        abbrev.put("Herf.", "Herself.");
        abbrev.put("Hm.", "Him.");
        abbrev.put("Hmf.", "Himself.");
        abbrev.put("Imm.", "Immediate.");
        abbrev.put("Xs.", "Its.");
        abbrev.put("Xf.", "Itself.");
        abbrev.put("Lr.", "Letter.");
        abbrev.put("Ll.", "Little.");
        abbrev.put("Mch.", "Much.");
        abbrev.put("Mst.", "Must.");
        abbrev.put("Myf.", "Myself.");
        abbrev.put("Nec.", "Necessary.");
        abbrev.put("Nei.", "Neither.");
        abbrev.put("Onef.", "Oneself.");
        abbrev.put("Ourvs.", "Ourselves.");
        abbrev.put("Pd.", "Paid.");
        abbrev.put("Percv.", "Perceive.");
        abbrev.put("Percvg.", "Perceiving.");
        abbrev.put("Perh.", "Perhaps.");
        abbrev.put("Qk.", "Quick.");
        abbrev.put("Rcv.", "Receive.");
        abbrev.put("Rcvg.", "Receiving.");
        abbrev.put("Rjc.", "Rejoice.");
        abbrev.put("Rjcg.", "Rejoicing.");
        abbrev.put("Sd.", "Said.");
        abbrev.put("Shd.", "Should.");
        abbrev.put("Sch.", "Such.");
        abbrev.put("Themvs.", "Themselves.");
        abbrev.put("Thyf.", "Thyself.");
        abbrev.put("Td.", "Today.");
        abbrev.put("Tgr.", "Together.");
        abbrev.put("Tm.", "Tomorrow.");
        abbrev.put("Tn.", "Tonight.");
        abbrev.put("Wd.", "Would.");
        abbrev.put("Yr.", "Your.");
        abbrev.put("Yrf.", "Yourself.");
        abbrev.put("Yrvs.", "Yourselves.");

        // Upper-case short forms with a full stop.
        abbrev.put("AB.", "ABOUT.");
        abbrev.put("ABV.", "ABOVE.");
        abbrev.put("AC.", "ACCORDING.");
        abbrev.put("ACR.", "ACROSS.");
        abbrev.put("AF.", "AFTER.");
        abbrev.put("AFN.", "AFTERNOON.");
        abbrev.put("AFW.", "AFTERWARD.");
        abbrev.put("AG.", "AGAIN.");
        abbrev.put("AGST.", "AGAINST.");
        abbrev.put("ALM.", "ALMOST.");
        abbrev.put("ALR.", "ALREADY.");
        abbrev.put("AL.", "ALSO.");
        abbrev.put("ALTH.", "ALTHOUGH.");
        abbrev.put("ALT.", "ALTOGETHER.");
        abbrev.put("ALW.", "ALWAYS.");
        abbrev.put("BEC.", "BECAUSE.");
        abbrev.put("BEF.", "BEFORE.");
        abbrev.put("BEH.", "BEHIND.");
        abbrev.put("BEL.", "BELOW.");
        abbrev.put("BEN.", "BENEATH.");
        abbrev.put("BES.", "BESIDE.");
        abbrev.put("BET.", "BETWEEN.");
        abbrev.put("BEY.", "BEYOND.");
        abbrev.put("BL.", "BLIND.");
        abbrev.put("BRL.", "BRAILLE.");
        abbrev.put("CHN.", "CHILDREN.");
        abbrev.put("CONCV.", "CONCEIVE.");
        abbrev.put("CONCVG.", "CONCEIVING.");
        abbrev.put("CD.", "COULD.");
        abbrev.put("DCV.", "DECEIVE.");
        abbrev.put("DCVG.", "DECEIVING.");
        abbrev.put("DCL.", "DECLARE.");
        abbrev.put("DCLG.", "DECLARING.");
        abbrev.put("EI.", "EITHER.");
        abbrev.put("FST.", "FIRST.");
        abbrev.put("FR.", "FRIEND.");
        abbrev.put("GD.", "GOOD.");
        abbrev.put("GRT.", "GREAT.");
        abbrev.put("HERF.", "HERSELF.");
        abbrev.put("HM.", "HIM.");
        abbrev.put("HMF.", "HIMSELF.");
        abbrev.put("IMM.", "IMMEDIATE.");
        abbrev.put("XS.", "ITS.");
        abbrev.put("XF.", "ITSELF.");
        abbrev.put("LR.", "LETTER.");
        abbrev.put("LL.", "LITTLE.");
        abbrev.put("MCH.", "MUCH.");
        abbrev.put("MST.", "MUST.");
        abbrev.put("MYF.", "MYSELF.");
        abbrev.put("NEC.", "NECESSARY.");
        abbrev.put("NEI.", "NEITHER.");
        abbrev.put("ONEF.", "ONESELF.");
        abbrev.put("OURVS.", "OURSELVES.");
        abbrev.put("PD.", "PAID.");
        abbrev.put("PERCV.", "PERCEIVE.");
        abbrev.put("PERCVG.", "PERCEIVING.");
        abbrev.put("PERH.", "PERHAPS.");
        abbrev.put("QK.", "QUICK.");
        abbrev.put("RCV.", "RECEIVE.");
        abbrev.put("RCVG.", "RECEIVING.");
        abbrev.put("RJC.", "REJOICE.");
        abbrev.put("RJCG.", "REJOICING.");
        abbrev.put("SD.", "SAID.");
        abbrev.put("SHD.", "SHOULD.");
        abbrev.put("SCH.", "SUCH.");
        abbrev.put("THEMVS.", "THEMSELVES.");
        abbrev.put("THYF.", "THYSELF.");
        abbrev.put("TD.", "TODAY.");
        abbrev.put("TGR.", "TOGETHER.");
        abbrev.put("TM.", "TOMORROW.");
        abbrev.put("TN.", "TONIGHT.");
        abbrev.put("WD.", "WOULD.");
        abbrev.put("YR.", "YOUR.");
        abbrev.put("YRF.", "YOURSELF.");
        abbrev.put("YRVS.", "YOURSELVES.");

        // Short forms followed by an apostrophe. 240 as the last code appends "'" through sp_chr,
        // so 210 230 240 decodes to "ab'" and becomes "about'".
        abbrev.put("ab'", "about'");
        abbrev.put("abv'", "above'");
        abbrev.put("ac'", "according'");
        abbrev.put("acr'", "across'");
        abbrev.put("af'", "after'");
        abbrev.put("afn'", "afternoon'");
        abbrev.put("afw'", "afterward'");
        abbrev.put("ag'", "again'");
        abbrev.put("agst'", "against'");
        abbrev.put("alm'", "almost'");
        abbrev.put("alr'", "already'");
        abbrev.put("al'", "also'");
        abbrev.put("alth'", "although'");
        abbrev.put("alt'", "altogether'");
        abbrev.put("alw'", "always'");
        abbrev.put("bec'", "because'");
        abbrev.put("bef'", "before'");
        abbrev.put("beh'", "behind'");
        abbrev.put("bel'", "below'");
        abbrev.put("ben'", "beneath'");
        abbrev.put("bes'", "beside'");
        abbrev.put("bet'", "between'");
        abbrev.put("bey'", "beyond'");
        abbrev.put("bl'", "blind'");
        abbrev.put("brl'", "braille'");
        abbrev.put("chn'", "children'");
        abbrev.put("concv'", "conceive'");
        abbrev.put("concvg'", "conceiving'");
        abbrev.put("cd'", "could'");
        abbrev.put("dcv'", "deceive'");
        abbrev.put("dcvg'", "deceiving'");
        abbrev.put("dcl'", "declare'");
        abbrev.put("dclg'", "declaring'");
        abbrev.put("ei'", "either'");
        abbrev.put("fst'", "first'");
        abbrev.put("fr'", "friend'");
        abbrev.put("gd'", "good'");
        abbrev.put("grt'", "great'");
        abbrev.put("herf'", "herself'");
        abbrev.put("hm'", "him'");
        abbrev.put("hmf'", "himself'");
        abbrev.put("imm'", "immediate'");
        abbrev.put("xs'", "its'");
        abbrev.put("xf'", "itself'");
        abbrev.put("lr'", "letter'");
        abbrev.put("ll'", "little'");
        abbrev.put("mch'", "much'");
        abbrev.put("mst'", "must'");
        abbrev.put("myf'", "myself'");
        abbrev.put("nec'", "necessary'");
        abbrev.put("nei'", "neither'");
        abbrev.put("onef'", "oneself'");
        abbrev.put("ourvs'", "ourselves'");
        abbrev.put("pd'", "paid'");
        abbrev.put("percv'", "perceive'");
        abbrev.put("percvg'", "perceiving'");
        abbrev.put("perh'", "perhaps'");
        abbrev.put("qk'", "quick'");
        abbrev.put("rcv'", "receive'");
        abbrev.put("rcvg'", "receiving'");
        abbrev.put("rjc'", "rejoice'");
        abbrev.put("rjcg'", "rejoicing'");
        abbrev.put("sd'", "said'");
        abbrev.put("shd'", "should'");
        abbrev.put("sch'", "such'");
        abbrev.put("themvs'", "themselves'");
        abbrev.put("thyf'", "thyself'");
        abbrev.put("td'", "today'");
        abbrev.put("tgr'", "together'");
        abbrev.put("tm'", "tomorrow'");
        abbrev.put("tn'", "tonight'");
        abbrev.put("wd'", "would'");
        abbrev.put("yr'", "your'");
        abbrev.put("yrf'", "yourself'");
        abbrev.put("yrvs'", "yourselves'");

        // First-capital short forms with an apostrophe.
        abbrev.put("Ab'", "About'");
        abbrev.put("Abv'", "Above'");
        abbrev.put("Ac'", "According'");
        abbrev.put("Acr'", "Across'");
        abbrev.put("Af'", "After'");
        abbrev.put("Afn'", "Afternoon'");
        abbrev.put("Afw'", "Afterward'");
        abbrev.put("Ag'", "Again'");
        abbrev.put("Agst'", "Against'");
        abbrev.put("Alm'", "Almost'");
        abbrev.put("Alr'", "Already'");
        abbrev.put("Al'", "Also'");
        abbrev.put("Alth'", "Although'");
        abbrev.put("Alt'", "Altogether'");
        abbrev.put("Alw'", "Always'");
        abbrev.put("Bec'", "Because'");
        abbrev.put("Bef'", "Before'");
        abbrev.put("Beh'", "Behind'");
        abbrev.put("Bel'", "Below'");
        abbrev.put("Ben'", "Beneath'");
        abbrev.put("Bes'", "Beside'");
        abbrev.put("Bet'", "Between'");
        abbrev.put("Bey'", "Beyond'");
        abbrev.put("Bl'", "Blind'");
        abbrev.put("Brl'", "Braille'");
        abbrev.put("Chn'", "Children'");
        abbrev.put("Concv'", "Conceive'");
        abbrev.put("Concvg'", "Conceiving'");
        abbrev.put("Cd'", "Could'");
        abbrev.put("Dcv'", "Deceive'");
        abbrev.put("Dcvg'", "Deceiving'");
        abbrev.put("Dcl'", "Declare'");
        abbrev.put("Dclg'", "Declaring'");
        abbrev.put("Ei'", "Either'");
        abbrev.put("Fst'", "First'");
        abbrev.put("Fr'", "Friend'");
        abbrev.put("Gd'", "Good'");
        abbrev.put("Grt'", "Great'");
        abbrev.put("Herf'", "Herself'");
        abbrev.put("Hm'", "Him'");
        abbrev.put("Hmf'", "Himself'");
        abbrev.put("Imm'", "Immediate'");
        abbrev.put("Xs'", "Its'");
        abbrev.put("Xf'", "Itself'");
        abbrev.put("Lr'", "Letter'");
        abbrev.put("Ll'", "Little'");
        abbrev.put("Mch'", "Much'");
        abbrev.put("Mst'", "Must'");
        abbrev.put("Myf'", "Myself'");
        abbrev.put("Nec'", "Necessary'");
        abbrev.put("Nei'", "Neither'");
        abbrev.put("Onef'", "Oneself'");
        abbrev.put("Ourvs'", "Ourselves'");
        abbrev.put("Pd'", "Paid'");
        abbrev.put("Percv'", "Perceive'");
        abbrev.put("Percvg'", "Perceiving'");
        abbrev.put("Perh'", "Perhaps'");
        abbrev.put("Qk'", "Quick'");
        abbrev.put("Rcv'", "Receive'");
        abbrev.put("Rcvg'", "Receiving'");
        abbrev.put("Rjc'", "Rejoice'");
        abbrev.put("Rjcg'", "Rejoicing'");
        abbrev.put("Sd'", "Said'");
        abbrev.put("Shd'", "Should'");
        abbrev.put("Sch'", "Such'");
        abbrev.put("Themvs'", "Themselves'");
        abbrev.put("Thyf'", "Thyself'");
        abbrev.put("Td'", "Today'");
        abbrev.put("Tgr'", "Together'");
        abbrev.put("Tm'", "Tomorrow'");
        abbrev.put("Tn'", "Tonight'");
        abbrev.put("Wd'", "Would'");
        abbrev.put("Yr'", "Your'");
        abbrev.put("Yrf'", "Yourself'");
        abbrev.put("Yrvs'", "Yourselves'");

        // Upper-case short forms with an apostrophe.
        abbrev.put("AB'", "ABOUT'");
        abbrev.put("ABV'", "ABOVE'");
        abbrev.put("AC'", "ACCORDING'");
        abbrev.put("ACR'", "ACROSS'");
        abbrev.put("AF'", "AFTER'");
        abbrev.put("AFN'", "AFTERNOON'");
        abbrev.put("AFW'", "AFTERWARD'");
        abbrev.put("AG'", "AGAIN'");
        abbrev.put("AGST'", "AGAINST'");
        abbrev.put("ALM'", "ALMOST'");
        abbrev.put("ALR'", "ALREADY'");
        abbrev.put("AL'", "ALSO'");
        abbrev.put("ALTH'", "ALTHOUGH'");
        abbrev.put("ALT'", "ALTOGETHER'");
        abbrev.put("ALW'", "ALWAYS'");
        abbrev.put("BEC'", "BECAUSE'");
        abbrev.put("BEF'", "BEFORE'");
        abbrev.put("BEH'", "BEHIND'");
        abbrev.put("BEL'", "BELOW'");
        abbrev.put("BEN'", "BENEATH'");
        abbrev.put("BES'", "BESIDE'");
        abbrev.put("BET'", "BETWEEN'");
        abbrev.put("BEY'", "BEYOND'");
        abbrev.put("BL'", "BLIND'");
        abbrev.put("BRL'", "BRAILLE'");
        abbrev.put("CHN'", "CHILDREN'");
        abbrev.put("CONCV'", "CONCEIVE'");
        abbrev.put("CONCVG'", "CONCEIVING'");
        abbrev.put("CD'", "COULD'");
        abbrev.put("DCV'", "DECEIVE'");
        abbrev.put("DCVG'", "DECEIVING'");
        abbrev.put("DCL'", "DECLARE'");
        abbrev.put("DCLG'", "DECLARING'");
        abbrev.put("EI'", "EITHER'");
        abbrev.put("FST'", "FIRST'");
        abbrev.put("FR'", "FRIEND'");
        abbrev.put("GD'", "GOOD'");
        abbrev.put("GRT'", "GREAT'");
        abbrev.put("HERF'", "HERSELF'");
        abbrev.put("HM'", "HIM'");
        abbrev.put("HMF'", "HIMSELF'");
        abbrev.put("IMM'", "IMMEDIATE'");
        abbrev.put("XS'", "ITS'");
        abbrev.put("XF'", "ITSELF'");
        abbrev.put("LR'", "LETTER'");
        abbrev.put("LL'", "LITTLE'");
        abbrev.put("MCH'", "MUCH'");
        abbrev.put("MST'", "MUST'");
        abbrev.put("MYF'", "MYSELF'");
        abbrev.put("NEC'", "NECESSARY'");
        abbrev.put("NEI'", "NEITHER'");
        abbrev.put("ONEF'", "ONESELF'");
        abbrev.put("OURVS'", "OURSELVES'");
        abbrev.put("PD'", "PAID'");
        abbrev.put("PERCV'", "PERCEIVE'");
        abbrev.put("PERCVG'", "PERCEIVING'");
        abbrev.put("PERH'", "PERHAPS'");
        abbrev.put("QK'", "QUICK'");
        abbrev.put("RCV'", "RECEIVE'");
        abbrev.put("RCVG'", "RECEIVING'");
        abbrev.put("RJC'", "REJOICE'");
        abbrev.put("RJCG'", "REJOICING'");
        abbrev.put("SD'", "SAID'");
        abbrev.put("SHD'", "SHOULD'");
        abbrev.put("SCH'", "SUCH'");
        abbrev.put("THEMVS'", "THEMSELVES'");
        abbrev.put("THYF'", "THYSELF'");
        abbrev.put("TD'", "TODAY'");
        abbrev.put("TGR'", "TOGETHER'");
        abbrev.put("TM'", "TOMORROW'");
        abbrev.put("TN'", "TONIGHT'");
        abbrev.put("WD'", "WOULD'");
        abbrev.put("YR'", "YOUR'");
        abbrev.put("YRF'", "YOURSELF'");
        abbrev.put("YRVS'", "YOURSELVES'");

        // The same short forms followed by a double quote, matched when the decoded word ends with
        // that character.
        abbrev.put("ab\"", "about\"");
        abbrev.put("abv\"", "above\"");
        abbrev.put("ac\"", "according\"");
        abbrev.put("acr\"", "across\"");
        abbrev.put("af\"", "after\"");
        abbrev.put("afn\"", "afternoon\"");
        abbrev.put("afw\"", "afterward\"");
        abbrev.put("ag\"", "again\"");
        abbrev.put("agst\"", "against\"");
        abbrev.put("alm\"", "almost\"");
        abbrev.put("alr\"", "already\"");
        abbrev.put("al\"", "also\"");
        abbrev.put("alth\"", "although\"");
        abbrev.put("alt\"", "altogether\"");
        abbrev.put("alw\"", "always\"");
        abbrev.put("bec\"", "because\"");
        abbrev.put("bef\"", "before\"");
        abbrev.put("beh\"", "behind\"");
        abbrev.put("bel\"", "below\"");
        abbrev.put("ben\"", "beneath\"");
        abbrev.put("bes\"", "beside\"");
        abbrev.put("bet\"", "between\"");
        abbrev.put("bey\"", "beyond\"");
        abbrev.put("bl\"", "blind\"");
        abbrev.put("brl\"", "braille\"");
        abbrev.put("chn\"", "children\"");
        abbrev.put("concv\"", "conceive\"");
        abbrev.put("concvg\"", "conceiving\"");
        abbrev.put("cd\"", "could\"");
        abbrev.put("dcv\"", "deceive\"");
        abbrev.put("dcvg\"", "deceiving\"");
        abbrev.put("dcl\"", "declare\"");
        abbrev.put("dclg\"", "declaring\"");
        abbrev.put("ei\"", "either\"");
        abbrev.put("fst\"", "first\"");
        abbrev.put("fr\"", "friend\"");
        abbrev.put("gd\"", "good\"");
        abbrev.put("grt\"", "great\"");
        abbrev.put("herf\"", "herself\"");
        abbrev.put("hm\"", "him\"");
        abbrev.put("hmf\"", "himself\"");
        abbrev.put("imm\"", "immediate\"");
        abbrev.put("xs\"", "its\"");
        abbrev.put("xf\"", "itself\"");
        abbrev.put("lr\"", "letter\"");
        abbrev.put("ll\"", "little\"");
        abbrev.put("mch\"", "much\"");
        abbrev.put("mst\"", "must\"");
        abbrev.put("myf\"", "myself\"");
        abbrev.put("nec\"", "necessary\"");
        abbrev.put("nei\"", "neither\"");
        abbrev.put("onef\"", "oneself\"");
        abbrev.put("ourvs\"", "ourselves\"");
        abbrev.put("pd\"", "paid\"");
        abbrev.put("percv\"", "perceive\"");
        abbrev.put("percvg\"", "perceiving\"");
        abbrev.put("perh\"", "perhaps\"");
        abbrev.put("qk\"", "quick\"");
        abbrev.put("rcv\"", "receive\"");
        abbrev.put("rcvg\"", "receiving\"");
        abbrev.put("rjc\"", "rejoice\"");
        abbrev.put("rjcg\"", "rejoicing\"");
        abbrev.put("sd\"", "said\"");
        abbrev.put("shd\"", "should\"");
        abbrev.put("sch\"", "such\"");
        abbrev.put("themvs\"", "themselves\"");
        abbrev.put("thyf\"", "thyself\"");
        abbrev.put("td\"", "today\"");
        abbrev.put("tgr\"", "together\"");
        abbrev.put("tm\"", "tomorrow\"");
        abbrev.put("tn\"", "tonight\"");
        abbrev.put("wd\"", "would\"");
        abbrev.put("yr\"", "your\"");
        abbrev.put("yrf\"", "yourself\"");
        abbrev.put("yrvs\"", "yourselves\"");

        // First-capital short forms with a double quote.
        abbrev.put("Ab\"", "About\"");
        abbrev.put("Abv\"", "Above\"");
        abbrev.put("Ac\"", "According\"");
        abbrev.put("Acr\"", "Across\"");
        abbrev.put("Af\"", "After\"");
        abbrev.put("Afn\"", "Afternoon\"");
        abbrev.put("Afw\"", "Afterward\"");
        abbrev.put("Ag\"", "Again\"");
        abbrev.put("Agst\"", "Against\"");
        abbrev.put("Alm\"", "Almost\"");
        abbrev.put("Alr\"", "Already\"");
        abbrev.put("Al\"", "Also\"");
        abbrev.put("Alth\"", "Although\"");
        abbrev.put("Alt\"", "Altogether\"");
        abbrev.put("Alw\"", "Always\"");
        abbrev.put("Bec\"", "Because\"");
        abbrev.put("Bef\"", "Before\"");
        abbrev.put("Beh\"", "Behind\"");
        abbrev.put("Bel\"", "Below\"");
        abbrev.put("Ben\"", "Beneath\"");
        abbrev.put("Bes\"", "Beside\"");
        abbrev.put("Bet\"", "Between\"");
        abbrev.put("Bey\"", "Beyond\"");
        abbrev.put("Bl\"", "Blind\"");
        abbrev.put("Brl\"", "Braille\"");
        abbrev.put("Chn\"", "Children\"");
        abbrev.put("Concv\"", "Conceive\"");
        abbrev.put("Concvg\"", "Conceiving\"");
        abbrev.put("Cd\"", "Could\"");
        abbrev.put("Dcv\"", "Deceive\"");
        abbrev.put("Dcvg\"", "Deceiving\"");
        abbrev.put("Dcl\"", "Declare\"");
        abbrev.put("Dclg\"", "Declaring\"");
        abbrev.put("Ei\"", "Either\"");
        abbrev.put("Fst\"", "First\"");
        abbrev.put("Fr\"", "Friend\"");
        abbrev.put("Gd\"", "Good\"");
        abbrev.put("Grt\"", "Great\"");
        abbrev.put("Herf\"", "Herself\"");
        abbrev.put("Hm\"", "Him\"");
        abbrev.put("Hmf\"", "Himself\"");
        abbrev.put("Imm\"", "Immediate\"");
        abbrev.put("Xs\"", "Its\"");
        abbrev.put("Xf\"", "Itself\"");
        abbrev.put("Lr\"", "Letter\"");
        abbrev.put("Ll\"", "Little\"");
        abbrev.put("Mch\"", "Much\"");
        abbrev.put("Mst\"", "Must\"");
        abbrev.put("Myf\"", "Myself\"");
        abbrev.put("Nec\"", "Necessary\"");
        abbrev.put("Nei\"", "Neither\"");
        abbrev.put("Onef\"", "Oneself\"");
        abbrev.put("Ourvs\"", "Ourselves\"");
        abbrev.put("Pd\"", "Paid\"");
        abbrev.put("Percv\"", "Perceive\"");
        abbrev.put("Percvg\"", "Perceiving\"");
        abbrev.put("Perh\"", "Perhaps\"");
        abbrev.put("Qk\"", "Quick\"");
        abbrev.put("Rcv\"", "Receive\"");
        abbrev.put("Rcvg\"", "Receiving\"");
        abbrev.put("Rjc\"", "Rejoice\"");
        abbrev.put("Rjcg\"", "Rejoicing\"");
        abbrev.put("Sd\"", "Said\"");
        abbrev.put("Shd\"", "Should\"");
        abbrev.put("Sch\"", "Such\"");
        abbrev.put("Themvs\"", "Themselves\"");
        abbrev.put("Thyf\"", "Thyself\"");
        abbrev.put("Td\"", "Today\"");
        abbrev.put("Tgr\"", "Together\"");
        abbrev.put("Tm\"", "Tomorrow\"");
        abbrev.put("Tn\"", "Tonight\"");
        abbrev.put("Wd\"", "Would\"");
        abbrev.put("Yr\"", "Your\"");
        abbrev.put("Yrf\"", "Yourself\"");
        abbrev.put("Yrvs\"", "Yourselves\"");

        // Upper-case short forms with a double quote.
        abbrev.put("AB\"", "ABOUT\"");
        abbrev.put("ABV\"", "ABOVE\"");
        abbrev.put("AC\"", "ACCORDING\"");
        abbrev.put("ACR\"", "ACROSS\"");
        abbrev.put("AF\"", "AFTER\"");
        abbrev.put("AFN\"", "AFTERNOON\"");
        abbrev.put("AFW\"", "AFTERWARD\"");
        abbrev.put("AG\"", "AGAIN\"");
        abbrev.put("AGST\"", "AGAINST\"");
        abbrev.put("ALM\"", "ALMOST\"");
        abbrev.put("ALR\"", "ALREADY\"");
        abbrev.put("AL\"", "ALSO\"");
        abbrev.put("ALTH\"", "ALTHOUGH\"");
        abbrev.put("ALT\"", "ALTOGETHER\"");
        abbrev.put("ALW\"", "ALWAYS\"");
        abbrev.put("BEC\"", "BECAUSE\"");
        abbrev.put("BEF\"", "BEFORE\"");
        abbrev.put("BEH\"", "BEHIND\"");
        abbrev.put("BEL\"", "BELOW\"");
        abbrev.put("BEN\"", "BENEATH\"");
        abbrev.put("BES\"", "BESIDE\"");
        abbrev.put("BET\"", "BETWEEN\"");
        abbrev.put("BEY\"", "BEYOND\"");
        abbrev.put("BL\"", "BLIND\"");
        abbrev.put("BRL\"", "BRAILLE\"");
        abbrev.put("CHN\"", "CHILDREN\"");
        abbrev.put("CONCV\"", "CONCEIVE\"");
        abbrev.put("CONCVG\"", "CONCEIVING\"");
        abbrev.put("CD\"", "COULD\"");
        abbrev.put("DCV\"", "DECEIVE\"");
        abbrev.put("DCVG\"", "DECEIVING\"");
        abbrev.put("DCL\"", "DECLARE\"");
        abbrev.put("DCLG\"", "DECLARING\"");
        abbrev.put("EI\"", "EITHER\"");
        abbrev.put("FST\"", "FIRST\"");
        abbrev.put("FR\"", "FRIEND\"");
        abbrev.put("GD\"", "GOOD\"");
        abbrev.put("GRT\"", "GREAT\"");
        abbrev.put("HERF\"", "HERSELF\"");
        abbrev.put("HM\"", "HIM\"");
        abbrev.put("HMF\"", "HIMSELF\"");
        abbrev.put("IMM\"", "IMMEDIATE\"");
        abbrev.put("XS\"", "ITS\"");
        abbrev.put("XF\"", "ITSELF\"");
        abbrev.put("LR\"", "LETTER\"");
        abbrev.put("LL\"", "LITTLE\"");
        abbrev.put("MCH\"", "MUCH\"");
        abbrev.put("MST\"", "MUST\"");
        abbrev.put("MYF\"", "MYSELF\"");
        abbrev.put("NEC\"", "NECESSARY\"");
        abbrev.put("NEI\"", "NEITHER\"");
        abbrev.put("ONEF\"", "ONESELF\"");
        abbrev.put("OURVS\"", "OURSELVES\"");
        abbrev.put("PD\"", "PAID\"");
        abbrev.put("PERCV\"", "PERCEIVE\"");
        abbrev.put("PERCVG\"", "PERCEIVING\"");
        abbrev.put("PERH\"", "PERHAPS\"");
        abbrev.put("QK\"", "QUICK\"");
        abbrev.put("RCV\"", "RECEIVE\"");
        abbrev.put("RCVG\"", "RECEIVING\"");
        abbrev.put("RJC\"", "REJOICE\"");
        abbrev.put("RJCG\"", "REJOICING\"");
        abbrev.put("SD\"", "SAID\"");
        abbrev.put("SHD\"", "SHOULD\"");
        abbrev.put("SCH\"", "SUCH\"");
        abbrev.put("THEMVS\"", "THEMSELVES\"");
        abbrev.put("THYF\"", "THYSELF\"");
        abbrev.put("TD\"", "TODAY\"");
        abbrev.put("TGR\"", "TOGETHER\"");
        abbrev.put("TM\"", "TOMORROW\"");
        abbrev.put("TN\"", "TONIGHT\"");
        abbrev.put("WD\"", "WOULD\"");
        abbrev.put("YR\"", "YOUR\"");
        abbrev.put("YRF\"", "YOURSELF\"");
        abbrev.put("YRVS\"", "YOURSELVES\"");

        // Short forms followed by a semicolon, as produced when a word ends in 260 outside number
        // mode. The word 210 230 260 becomes "about;".
        abbrev.put("ab;", "about;");
        abbrev.put("abv;", "above;");
        abbrev.put("ac;", "according;");
        abbrev.put("acr;", "across;");
        abbrev.put("af;", "after;");
        abbrev.put("afn;", "afternoon;");
        abbrev.put("afw;", "afterward;");
        abbrev.put("ag;", "again;");
        abbrev.put("agst;", "against;");
        abbrev.put("alm;", "almost;");
        abbrev.put("alr;", "already;");
        abbrev.put("al;", "also;");
        abbrev.put("alth;", "although;");
        abbrev.put("alt;", "altogether;");
        abbrev.put("alw;", "always;");
        abbrev.put("bec;", "because;");
        abbrev.put("bef;", "before;");
        abbrev.put("beh;", "behind;");
        abbrev.put("bel;", "below;");
        abbrev.put("ben;", "beneath;");
        abbrev.put("bes;", "beside;");
        abbrev.put("bet;", "between;");
        abbrev.put("bey;", "beyond;");
        abbrev.put("bl;", "blind;");
        abbrev.put("brl;", "braille;");
        abbrev.put("chn;", "children;");
        abbrev.put("concv;", "conceive;");
        abbrev.put("concvg;", "conceiving;");
        abbrev.put("cd;", "could;");
        abbrev.put("dcv;", "deceive;");
        abbrev.put("dcvg;", "deceiving;");
        abbrev.put("dcl;", "declare;");
        abbrev.put("dclg;", "declaring;");
        abbrev.put("ei;", "either;");
        abbrev.put("fst;", "first;");
        abbrev.put("fr;", "friend;");
        abbrev.put("gd;", "good;");
        abbrev.put("grt;", "great;");
        abbrev.put("herf;", "herself;");
        abbrev.put("hm;", "him;");
        abbrev.put("hmf;", "himself;");
        abbrev.put("imm;", "immediate;");
        abbrev.put("xs;", "its;");
        abbrev.put("xf;", "itself;");
        abbrev.put("lr;", "letter;");
        abbrev.put("ll;", "little;");
        abbrev.put("mch;", "much;");
        abbrev.put("mst;", "must;");
        abbrev.put("myf;", "myself;");
        abbrev.put("nec;", "necessary;");
        abbrev.put("nei;", "neither;");
        abbrev.put("onef;", "oneself;");
        abbrev.put("ourvs;", "ourselves;");
        abbrev.put("pd;", "paid;");
        abbrev.put("percv;", "perceive;");
        abbrev.put("percvg;", "perceiving;");
        abbrev.put("perh;", "perhaps;");
        abbrev.put("qk;", "quick;");
        abbrev.put("rcv;", "receive;");
        abbrev.put("rcvg;", "receiving;");
        abbrev.put("rjc;", "rejoice;");
        abbrev.put("rjcg;", "rejoicing;");
        abbrev.put("sd;", "said;");
        abbrev.put("shd;", "should;");
        abbrev.put("sch;", "such;");
        abbrev.put("themvs;", "themselves;");
        abbrev.put("thyf;", "thyself;");
        abbrev.put("td;", "today;");
        abbrev.put("tgr;", "together;");
        abbrev.put("tm;", "tomorrow;");
        abbrev.put("tn;", "tonight;");
        abbrev.put("wd;", "would;");
        abbrev.put("yr;", "your;");
        abbrev.put("yrf;", "yourself;");
        abbrev.put("yrvs;", "yourselves;");
        // The word 25E 262 decodes to "y?" and becomes "you?", while 25E alone already gives "you"
        // from single_letter_contraction.
        abbrev.put("y?", "you?");

        // First-capital short forms with a semicolon.
        abbrev.put("Ab;", "About;");
        abbrev.put("Abv;", "Above;");
        abbrev.put("Ac;", "According;");
        abbrev.put("Acr;", "Across;");
        abbrev.put("Af;", "After;");
        abbrev.put("Afn;", "Afternoon;");
        abbrev.put("Afw;", "Afterward;");
        abbrev.put("Ag;", "Again;");
        abbrev.put("Agst;", "Against;");
        abbrev.put("Alm;", "Almost;");
        abbrev.put("Alr;", "Already;");
        abbrev.put("Al;", "Also;");
        abbrev.put("Alth;", "Although;");
        abbrev.put("Alt;", "Altogether;");
        abbrev.put("Alw;", "Always;");
        abbrev.put("Bec;", "Because;");
        abbrev.put("Bef;", "Before;");
        abbrev.put("Beh;", "Behind;");
        abbrev.put("Bel;", "Below;");
        abbrev.put("Ben;", "Beneath;");
        abbrev.put("Bes;", "Beside;");
        abbrev.put("Bet;", "Between;");
        abbrev.put("Bey;", "Beyond;");
        abbrev.put("Bl;", "Blind;");
        abbrev.put("Brl;", "Braille;");
        abbrev.put("Chn;", "Children;");
        abbrev.put("Concv;", "Conceive;");
        abbrev.put("Concvg;", "Conceiving;");
        abbrev.put("Cd;", "Could;");
        abbrev.put("Dcv;", "Deceive;");
        abbrev.put("Dcvg;", "Deceiving;");
        abbrev.put("Dcl;", "Declare;");
        abbrev.put("Dclg;", "Declaring;");
        abbrev.put("Ei;", "Either;");
        abbrev.put("Fst;", "First;");
        abbrev.put("Fr;", "Friend;");
        abbrev.put("Gd;", "Good;");
        abbrev.put("Grt;", "Great;");
        abbrev.put("Herf;", "Herself;");
        abbrev.put("Hm;", "Him;");
        abbrev.put("Hmf;", "Himself;");
        abbrev.put("Imm;", "Immediate;");
        abbrev.put("Xs;", "Its;");
        abbrev.put("Xf;", "Itself;");
        abbrev.put("Lr;", "Letter;");
        abbrev.put("Ll;", "Little;");
        abbrev.put("Mch;", "Much;");
        abbrev.put("Mst;", "Must;");
        abbrev.put("Myf;", "Myself;");
        abbrev.put("Nec;", "Necessary;");
        abbrev.put("Nei;", "Neither;");
        abbrev.put("Onef;", "Oneself;");
        abbrev.put("Ourvs;", "Ourselves;");
        abbrev.put("Pd;", "Paid;");
        abbrev.put("Percv;", "Perceive;");
        abbrev.put("Percvg;", "Perceiving;");
        abbrev.put("Perh;", "Perhaps;");
        abbrev.put("Qk;", "Quick;");
        abbrev.put("Rcv;", "Receive;");
        abbrev.put("Rcvg;", "Receiving;");
        abbrev.put("Rjc;", "Rejoice;");
        abbrev.put("Rjcg;", "Rejoicing;");
        abbrev.put("Sd;", "Said;");
        abbrev.put("Shd;", "Should;");
        abbrev.put("Sch;", "Such;");
        abbrev.put("Themvs;", "Themselves;");
        abbrev.put("Thyf;", "Thyself;");
        abbrev.put("Td;", "Today;");
        abbrev.put("Tgr;", "Together;");
        abbrev.put("Tm;", "Tomorrow;");
        abbrev.put("Tn;", "Tonight;");
        abbrev.put("Wd;", "Would;");
        abbrev.put("Yr;", "Your;");
        abbrev.put("Yrf;", "Yourself;");
        abbrev.put("Yrvs;", "Yourselves;");

        // Upper-case short forms with a semicolon.
        abbrev.put("AB;", "ABOUT;");
        abbrev.put("ABV;", "ABOVE;");
        abbrev.put("AC;", "ACCORDING;");
        abbrev.put("ACR;", "ACROSS;");
        abbrev.put("AF;", "AFTER;");
        abbrev.put("AFN;", "AFTERNOON;");
        abbrev.put("AFW;", "AFTERWARD;");
        abbrev.put("AG;", "AGAIN;");
        abbrev.put("AGST;", "AGAINST;");
        abbrev.put("ALM;", "ALMOST;");
        abbrev.put("ALR;", "ALREADY;");
        abbrev.put("AL;", "ALSO;");
        abbrev.put("ALTH;", "ALTHOUGH;");
        abbrev.put("ALT;", "ALTOGETHER;");
        abbrev.put("ALW;", "ALWAYS;");
        abbrev.put("BEC;", "BECAUSE;");
        abbrev.put("BEF;", "BEFORE;");
        abbrev.put("BEH;", "BEHIND;");
        abbrev.put("BEL;", "BELOW;");
        abbrev.put("BEN;", "BENEATH;");
        abbrev.put("BES;", "BESIDE;");
        abbrev.put("BET;", "BETWEEN;");
        abbrev.put("BEY;", "BEYOND;");
        abbrev.put("BL;", "BLIND;");
        abbrev.put("BRL;", "BRAILLE;");
        abbrev.put("CHN;", "CHILDREN;");
        abbrev.put("CONCV;", "CONCEIVE;");
        abbrev.put("CONCVG;", "CONCEIVING;");
        abbrev.put("CD;", "COULD;");
        abbrev.put("DCV;", "DECEIVE;");
        abbrev.put("DCVG;", "DECEIVING;");
        abbrev.put("DCL;", "DECLARE;");
        abbrev.put("DCLG;", "DECLARING;");
        abbrev.put("EI;", "EITHER;");
        abbrev.put("FST;", "FIRST;");
        abbrev.put("FR;", "FRIEND;");
        abbrev.put("GD;", "GOOD;");
        abbrev.put("GRT;", "GREAT;");
        abbrev.put("HERF;", "HERSELF;");
        abbrev.put("HM;", "HIM;");
        abbrev.put("HMF;", "HIMSELF;");
        abbrev.put("IMM;", "IMMEDIATE;");
        abbrev.put("XS;", "ITS;");
        abbrev.put("XF;", "ITSELF;");
        abbrev.put("LR;", "LETTER;");
        abbrev.put("LL;", "LITTLE;");
        abbrev.put("MCH;", "MUCH;");
        abbrev.put("MST;", "MUST;");
        abbrev.put("MYF;", "MYSELF;");
        abbrev.put("NEC;", "NECESSARY;");
        abbrev.put("NEI;", "NEITHER;");
        abbrev.put("ONEF;", "ONESELF;");
        abbrev.put("OURVS;", "OURSELVES;");
        abbrev.put("PD;", "PAID;");
        abbrev.put("PERCV;", "PERCEIVE;");
        abbrev.put("PERCVG;", "PERCEIVING;");
        abbrev.put("PERH;", "PERHAPS;");
        abbrev.put("QK;", "QUICK;");
        abbrev.put("RCV;", "RECEIVE;");
        abbrev.put("RCVG;", "RECEIVING;");
        abbrev.put("RJC;", "REJOICE;");
        abbrev.put("RJCG;", "REJOICING;");
        abbrev.put("SD;", "SAID;");
        abbrev.put("SHD;", "SHOULD;");
        abbrev.put("SCH;", "SUCH;");
        abbrev.put("THEMVS;", "THEMSELVES;");
        abbrev.put("THYF;", "THYSELF;");
        abbrev.put("TD;", "TODAY;");
        abbrev.put("TGR;", "TOGETHER;");
        abbrev.put("TM;", "TOMORROW;");
        abbrev.put("TN;", "TONIGHT;");
        abbrev.put("WD;", "WOULD;");
        abbrev.put("YR;", "YOUR;");
        abbrev.put("YRF;", "YOURSELF;");
        abbrev.put("YRVS;", "YOURSELVES;");
        //for o'clock
        abbrev.put("o'c", "o'clock");
        // The word 254 240 218 decodes to "o'c" and becomes "o'clock". With 202 202 in front it
        // decodes to "O'C" and becomes "O'Clock".
        abbrev.put("O'C", "O'Clock");


    }
}
