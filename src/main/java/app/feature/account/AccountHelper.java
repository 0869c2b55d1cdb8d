package app.feature.account;

import android.content.Context;

import app.util.PrefUtils;

public class AccountHelper {

    /** The key under which login stores the member's access token */
    public static final String PREF_ACCESS_TOKEN = "Pref_AccessToken";

    public static String getAccessToken(Context context){
        return PrefUtils.getString(context, PREF_ACCESS_TOKEN, "");
    }
}
