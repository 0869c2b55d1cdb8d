package cwmoney.helper.badge;

import android.content.Context;

import app.util.PrefUtils;

import d.h.d.p_2;

public class NewBadgeManager {

    public static void update(Context context, p_2 newContent){
        PrefUtils.put(context, "Pref_New_Content", newContent.toString());
    }
}
