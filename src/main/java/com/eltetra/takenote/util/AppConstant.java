/*
 * Shared string constants and two static helpers: one creates a directory under external storage,
 * the other speaks text through the Speech library singleton. Some constants double as
 * intent-extra keys elsewhere, such as USERNAME and TYPE, so changing their values changes what
 * receivers look up.
 */
package com.eltetra.takenote.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import net.gotev.speech.Speech;

public class AppConstant {
    public static String CONNECT_DEVICE="CONNECT DEVICE";
    public static String OPENFILE="OPEN FILE";
    public static String PAIRED="PAIRED";
    public static String PAIRING="PAIRING";
    public static String UNPAIRED="UNPAIRED";
    public static String USERNAME="USERNAME";
    public static String TYPE = "TYPE";
    public static String UUID = "UUID";
    public static String FILE_PATH = "TAKENOTE/files";
    public static String DEVICE_LIST_EMTPY = "NO DEVICE FOUND";
    public static String HINDI="HINDI";
    public static String TELUGU="TELUGU";
    public static String ENGLISH_ONE="ENGLISH 1";
    public static String ENGLISH_TWO="ENGLISH 2";
    public static String TAMIL="TAMIL";
    public static String BENGALI="BENGALI";
    public static String MARATHI="MARATHI";
    public static String MALAYALAM="MALAYALAM";
    public static String KANNADA="KANNADA";
    public static String GUJARATI="GUJARATI";
    public static String MEWARI="MEWARI";
    public static String ODIYA="ODIYA";
    public static String TRANSFER_FILES="TRANSFER FILES";
    public static String SELECTED = "SELECTED";

    /**
     * Resolves path relative to the external storage root and returns true when it already exists
     * or mkdirs succeeds, false only when creation fails; for example "TAKENOTE/files" creates
     * both levels in one call.
     */
    public  static  boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("DirCreate Creation ", "Problem creating Image folder");
                ret = false;
            }
        }
        return ret;
    }
    public static void speakOut(String str) {
        // Any exception from getting or using the Speech instance is caught, so callers continue
        // even when speech output fails.
        try {
            if(Speech.getInstance()!=null){
                Speech.getInstance().say(str);
                Log.d("IPRINTINSAPP", "string"+str);
            }

        } catch (Exception e) {
        }
    }
}
