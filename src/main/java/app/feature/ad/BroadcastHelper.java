/*
 * Stores broadcast content text under one fixed preference key through PrefUtils.
 */
package app.feature.ad;

import android.content.Context;

import app.util.PrefUtils;

public class BroadcastHelper {

    public static void save(Context context, String content){
        PrefUtils.put(context, "Pref_Broadcast", content);
    }
}
