/*
 * Saves list ad text under one key and compares a newly fetched ad's JSON text with the saved
 * text.
 */
package app.feature.ad;

import android.content.Context;

import app.util.PrefUtils;

import com.google.gson.JsonObject;

public class ListAdHelper {

    private static final String KEY = "Pref_List_Ad";

    public static void save(Context context, String content){
        PrefUtils.put(context, KEY, content);
    }

    public static boolean isUnchanged(Context context, JsonObject listAd){
        // Before any save the default null never equals the text, so the first ad always counts as
        // changed.
        return listAd.toString().equals(PrefUtils.getString(context, KEY, null));
    }
}
