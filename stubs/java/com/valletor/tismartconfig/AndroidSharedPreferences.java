// Stand-in for AndroidSharedPreferences of the valletor TI SmartConfig app code (its classes are
// partly in the first commit, partly missing): only the members this app calls, static access to
// one SharedPreferences file.
package com.valletor.tismartconfig;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidSharedPreferences {
    private static final String NAME = "tismartconfig";
    private static SharedPreferences sPreferences;

    /**
     * Must run before getInt and putInt.
     */
    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }
}
