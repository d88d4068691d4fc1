/*
 * Turns a string of three-character codes into Devanagari text. convertToHindi cuts the input into
 * codes, applies "201" as removal of the previous code, splits on "300" into segments, and moves
 * each "208" one place later. toHindi then chooses a mapping from each segment's first code, and
 * transpose walks the codes using the next, ru and extra_flag states. Segment results are joined
 * with single spaces. currentSegment, segments and word are instance fields that are reset at the
 * start of each call and overwritten during it.
 */
package com.eltetra.takenote.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HindiConversion {

    /**
     * Set to 1 by a non-final "204" so the following code is looked up in extra_list; cleared once
     * that code is consumed or after a consonant.
     */
    int extra_flag =0;

    /**
     * Each *_list array is matched by index with its *_val array, so both must keep the same
     * length and order; lookups use indexOf, which matches case-sensitively.
     */
    String[] pun_list=new String[] {"300","260","226","220","264","224","262","246","242"};
    String[] pun_list_val=new String[] {" ",";","|",",","!",":","\'","\'","-"};

    String[] spl_list=new String[] {"262"};
    String[] spl_list_val=new String[] {"?"};

    String[] num_list=new String[] {"210","230","218","21C","214","238","23C","234","228","22C"};
    String[] num_list_val=new String[] {"१","२","३","४","५","६","७","८","९","०"};

    String[] vow_list=new String[] {"210","24C","228","244","252","236","222","214","248","25A","254","22A"};
    String[] vow_list_val= new String[] {"अ","आ","इ","ई","उ","ऊ","ऎ","ए","ऐ","ऒ","ओ","औ"};

    String[] con_list=new String[] {"250","20A","23C","232","24A","218","212","22C","246","224","26E","22E","23A","27E","24E","26C","21E","21C","26A","25C","278","264","230","20C","258","25E","274","270","20E","272","21A","27A","268","234","23E","238","256","27C","216",};
    String[] con_list_val= new String[] {"क","ख","ग","घ","ङ","च","छ","ज","झ","ञ","ट","ठ","ड","ढ","ण","त","थ","द","ध","न","प","फ","ब","भ","म","य","र","ल","ळ","व","श","ष","स","ह","\u095c","\u095e","\u095b","\u0915\u094d\u0937","\u091c\u094d\u091e",};

    String[] conjugate_list=new String[] {"24C","228","244","252","236","222","214","248","25A","254","22A","206","202","240","208"};
    String[] conjugate_list_val= new String[] {"ा","ि","ी","ु","ू","ॆ","े","ै","ॊ","ो","ौ","ं","ः","ँ","्"};

    String[] extra_list=new String[] {"274","250","23E","270"};
    String[] extra_list_val= new String[] {"\u090b","\u0958","\u095d","\u090c"};

    String[] ru_list=new String[] {"274","270"};
    String[] ru_list_val= new String[] {"ॠ","ॡ"};



    List<String> mystrlist;
    List<String> currentSegment = new ArrayList<String>();

    List<List<String>> segments = new ArrayList<List<String>>();

    private StringBuilder word = new StringBuilder();

    /**
     * Codes are taken in steps of three, so one or two trailing characters past the last full code
     * are ignored. For example, "210300214" gives the codes "210", "300" and "214".
     */
    public String convertToHindi(String input ) {

        String str_found="",hex ,res;
        currentSegment.clear();
        segments.clear();
        word.setLength(0);
        int start = 0;

        for (int i = 3; i <= input.length(); i += 3) {
            hex = input.substring(start, i);
            Log.d("HINDII:HEX",hex + " "+input.length() + " " +i);
            // Upper-casing makes the case-sensitive indexOf lookups match the upper-case table
            // entries.
            str_found = hex.toUpperCase();

            if (str_found.equals("201")) {
                Log.d("HINDII:201",str_found);
                if (!currentSegment.isEmpty()) {
                    // "201" drops the last pending code, so "214201" leaves nothing; on an empty
                    // segment it is ignored.
                    currentSegment.remove(currentSegment.size() - 1);
                    Log.d("HINDII:201 S1",""+ currentSegment.toString());
                }
            } else if (!str_found.equals("300")) {
                Log.d("HINDII:300",str_found);
                currentSegment.add(str_found);
                Log.d("HINDII:300 s1", "" +currentSegment.toString());
            } else if (!currentSegment.isEmpty()) {
                Log.d("HINDII:ELSE s1",""+ currentSegment.toString());
                // A copy is stored because currentSegment is cleared and reused for the next
                // segment.
                mystrlist = new ArrayList<String>();
                for (int x = 0; x < currentSegment.size(); x++) {
                    mystrlist.add(currentSegment.get(x));
                }
                segments.add(mystrlist);
                Log.d("HINDII:ELSE s2....", "" + segments.get(0).toString() + " full  "+segments.toString()  );
                currentSegment.clear();
                Log.d("HINDII:ELSE s2", "" + segments.toString());
            }
            start = i;
        }

        if (!currentSegment.isEmpty()) {
            segments.add(currentSegment);
            Log.d("HINDII:OUTSIDE  s1", "" +currentSegment.toString());
            Log.d("HINDII:OUTSIDE  s2", "xx" + segments.get(0).toString());
        }

        for (int j = 0; j < segments.size(); j++) {
            Log.d("HINDII: main", "xx" + segments.toString());

            Log.d("HINDII: main", "" + segments.toString());

            Log.d("HINDII:INSIDE J", "" + segments.toString() +" "+ segments.size());

            List<String> tempList = segments.get(j);

            Log.d("HINDII:INSIDE J L", "" + tempList.toString() +" "+ tempList.size());

            int i=0;
            boolean bSwap=false;

            // A "208" is swapped with the code after it, and i then jumps by two so the moved
            // "208" is not met again. [218,208,24C] becomes [218,24C,208], and a "208" in the last
            // place is never moved.
            while(i<tempList.size() - 1){
                Log.d("HINDII: while"," "+tempList.size());
                String s = tempList.get(i);
                if(s.equals("208"))
                {
                    Log.d("HINDII: While 208",s + " ");
                    Collections.swap(tempList, i, i+1);
                    Log.d("HINDII: While 208e",""+tempList.toString() + " ");
                    bSwap = true;
                }
                if(bSwap == true){
                    i+=2;
                    bSwap = false;
                }
                else
                    i++;
                Log.d("HINDII: WHILEEND"," "+i + " " +tempList.size());
            }

            Log.d("RRRRR","yy "+tempList.toString());
            res = toHindi(tempList);
            // The result is appended with each "इइ" replaced by "*".
            word.append(res.replace("इइ", "*"));

            // A space separates segments and is not added after the last one.
            if (j < segments.size() - 1) {
                word.append(" ");
            }
            Log.d("RRRRR","yy "+word.toString());
        }

        return word.toString();
    }

    /**
     * Codes that match no list are dropped silently. The next flag is false after a consonant or
     * punctuation, and true once a sign has followed, so a repeated vowel code becomes a full
     * vowel: [218,24C,24C] gives "चाआ".
     */
    private String transpose(List<String> lst) {
        String str="";
        boolean next = false;
        boolean ru = false;
        extra_flag = 0;
        Log.d("FILEOUTPUT TRANSPOSE","xx"+lst.toString());
        for (int j = 0; j < lst.size(); j++) {

            Log.d("FILEOUTPUT STR_FOUND","hex found : "+lst.get(j));
            Log.d("FILEOUTPUT RES",lst.get(j));
            // A "202" in last place does not set ru; it falls through to the conjugate branch
            // instead and emits "ः" when next is false.
            if (lst.get(j).equalsIgnoreCase("202") && (j < lst.size() - 1)) {
                ru = true;
            }
            else if (ru == true) {
                Log.d("FILEOUTPUT", "ru_list called");
                if (isAvail(lst.get(j),ru_list)) {
                    str = str + ru_list_val[Arrays.asList(ru_list).indexOf(lst.get(j))];
                    Log.d("FILEOUTPUT TRANS pun", "xx" +str);
                }
                // The code after "202" is consumed even when it is not in ru_list, so it produces
                // no output.
                ru = false;
            } else if (lst.get(j).equalsIgnoreCase("204") && (j < lst.size() - 1)) {
                extra_flag =1;
            }
            else if (extra_flag == 1) {
                Log.d("FILEOUTPUT", "extra_list called");
                if (isAvail(lst.get(j),extra_list)) {
                    str =str + extra_list_val[Arrays.asList(extra_list).indexOf(lst.get(j))];
                    Log.d("FILEOUTPUT TRANSP pun", "xx" +str);
                }
                extra_flag =0;
            }
              else if (isAvail(lst.get(j), con_list)) {
                // "264" and "224" are in both con_list and pun_list; in last place they give the
                // pun_list value, so a final "264" yields "!" instead of "प".
                if (lst.get(j).equalsIgnoreCase("264") && (j == lst.size() - 1)) {
                    str = str + pun_list_val[Arrays.asList(pun_list).indexOf(lst.get(j))];
                }
                else if (lst.get(j).equalsIgnoreCase("224") && (j == lst.size() - 1)) {
                    str = str + pun_list_val[Arrays.asList(pun_list).indexOf(lst.get(j))];
                }
                else {
                    Log.d("FILEOUTPUT", "line 189 con_list called");
                    str = str + con_list_val[Arrays.asList(con_list).indexOf(lst.get(j))];
                    Log.d("FILEOUTPUT TRANS con", "xx " +str);
                }
                extra_flag =0;
                next = false;
            }
            else if (isAvail(lst.get(j), conjugate_list) ) {
                Log.d("FILEOUTPUT", "conjugate_list called");
                extra_flag =0;
                Log.d("FILEOUTPUT TRANS conj", "xx" +str);
                if (next == false) {
                    Log.d("FILEOUTPUT TRAN conj0", "xx" +str);
                    // When next is false, "206" emits nothing and leaves next unchanged.
                    if (!lst.get(j).equals("210") && !lst.get(j).equals("206")) {
                        str = str + conjugate_list_val[Arrays.asList(conjugate_list).indexOf(lst.get(j))];
                        Log.d("FILEOUTPUT TRAN 210","xx" +str);
                        next=true;
                    }
                } else if (isAvail(lst.get(j), vow_list)) {
                    str = str +vow_list_val[Arrays.asList(vow_list).indexOf(lst.get(j))];
                    Log.d("FILEOUTPUT TRAN else", "xx" +str);
                    next = false;
                }
            }
            else if (isAvail(lst.get(j), pun_list)) {
                next = false;
                // A final "262" gives "?" from spl_list; anywhere else it gives the pun_list
                // value.
                if(lst.get(j).equalsIgnoreCase("262") && (j == lst.size() - 1)){
                    str = str + spl_list_val[Arrays.asList(spl_list).indexOf(lst.get(j))];
                }
                else {
                    Log.d("FILEOUTPUT", "pun_list called");
                    str = str + pun_list_val[Arrays.asList(pun_list).indexOf(lst.get(j))];
                    Log.d("FILEOUTPUT TRA pun", "xx" + str);
                    extra_flag = 0;
                }

            }
        }
        Log.d("FILEOUTPUT TRAN RET", "xx" +str);
        return str;
    }

    /**
     * Linear membership test that ignores case.
     */
    private boolean isAvail(String dd,String[] lst)
    {
        Log.d("FILEOUTPUISAVAILLST", dd);
        for (String x:lst) {
            Log.d("FILEOUTPUFOR","EACH ELEMENT OF arr ");
            Log.d("FILEOUTPUAnARR"," "+ x);
            if(dd.equalsIgnoreCase(x)){
                Log.d("FILEOUTPUISAVAILT"," "+x);
                return true;
            }
        }
        return false;
    }

    /**
     * s1 must be non-empty, which convertToHindi's "300" handling ensures. A first code of "24E"
     * followed by more codes gives digits only, dropping codes not in num_list; a lone "24E" falls
     * to the consonant branch. A leading vowel code gives a full vowel and transposes the rest,
     * and every other case transposes the whole list.
     */
    private String toHindi(List<String> s1) {

        String hin="";
        Log.d("FILEOUTPUT TOHINDI","start"+s1.size()+s1.toString());
        if(s1.get(0).equalsIgnoreCase("24E") && s1.size()>1)  {
            for (int p=1;p<s1.size();p++) {
                Log.d("FILEOUTPUT", "num_list called");
                if (isAvail(s1.get(p), num_list)) {
                    hin = hin + num_list_val[Arrays.asList(num_list).indexOf(s1.get(p))];
                    Log.d("FILEOUTPUT hinnumlist", "" + hin);
                }
            }
        }
        else if (isAvail(s1.get(0), vow_list)) {
                Log.d("FILEOUTPUT", "vow_list called");
                hin = vow_list_val[Arrays.asList(vow_list).indexOf(s1.get(0))] + transpose(s1.subList(1, s1.size()));
                Log.d("FILEOUTPUT hinvowlist", "" + hin);

        }
        else if (isAvail(s1.get(0), con_list)) {
            Log.d("FILEOUTPUT", "Line 266 con_list called");
            hin = transpose(s1);
            Log.d("FILEOUTPUT hinconlist", "xxx" + hin);
        }
        else if(s1.get(0).equalsIgnoreCase("202") || s1.get(0).equalsIgnoreCase("204") ) {

            Log.d("FILEOUTPUTTTTTT","i am here...");
            hin = transpose(s1);
            Log.d("FILEOUTPUTextra", "xxx" + hin);
        }
        else {
                hin = transpose(s1);
        }
        Log.d("FILEOUTPUT hinreturn",""+hin);
        return hin;
    }


}
