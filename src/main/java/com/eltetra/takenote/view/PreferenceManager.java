/*
 * Static helpers that read and write strings in one private SharedPreferences file, "BILL",
 * through the application context.
 */
package com.eltetra.takenote.view;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public static String get(Context context, String key) {
        SharedPreferences sharedPreference = context.getApplicationContext()
                .getSharedPreferences("BILL", Context.MODE_PRIVATE);
        // Returns null for a key never stored.
        return sharedPreference.getString(key, null);
    }

    public static boolean put(Context context, String key, String value) {
        SharedPreferences sharedPreference = context.getApplicationContext()
                .getSharedPreferences("BILL", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, value);

        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }
}
