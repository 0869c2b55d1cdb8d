/*
 * Stores toast ad content text under its own fixed preference key through PrefUtils.
 */
package app.feature.ad;

import android.content.Context;

import app.util.PrefUtils;

public class ToastAdHelper {

    public static void save(Context context, String content){
        PrefUtils.put(context, "Pref_Toast_Ad", content);
    }
}
