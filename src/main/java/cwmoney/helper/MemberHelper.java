/*
 * Stores the subscription text under one fixed preference key, replacing any earlier one.
 */
package cwmoney.helper;

import android.content.Context;

import app.util.PrefUtils;

public class MemberHelper {

    public static void saveSubscription(Context context, String subscription){
        PrefUtils.put(context, "Pref_Subscription", subscription);
    }
}
