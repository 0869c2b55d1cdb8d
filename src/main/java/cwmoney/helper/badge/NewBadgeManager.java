/*
 * Saves new-content JSON as its compact text under one fixed preference key through PrefUtils.
 */
package cwmoney.helper.badge;

import android.content.Context;

import app.util.PrefUtils;

import com.google.gson.JsonObject;

public class NewBadgeManager {

    public static void update(Context context, JsonObject newContent){
        PrefUtils.put(context, "Pref_New_Content", newContent.toString());
    }
}
