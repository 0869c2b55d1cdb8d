package app.feature.ad;

import android.content.Context;

import app.util.PrefUtils;

import d.h.d.p_2;

public class ListAdHelper {

    private static final String KEY = "Pref_List_Ad";

    public static void save(Context context, String content){
        PrefUtils.put(context, KEY, content);
    }

    public static boolean isUnchanged(Context context, p_2 listAd){
        return listAd.toString().equals(PrefUtils.getString(context, KEY, null));
    }
}
