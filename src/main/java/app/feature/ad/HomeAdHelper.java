/*
 * Keeps home ad content as one string preference, replacing any earlier value.
 */
package app.feature.ad;

import android.content.Context;

import app.util.PrefUtils;

public class HomeAdHelper {

    public static void save(Context context, String content){
        PrefUtils.put(context, "Pref_Home_Ad", content);
    }
}
