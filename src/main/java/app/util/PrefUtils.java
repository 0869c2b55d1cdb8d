/*
 * Reads and writes string and int values in the one app_prefs SharedPreferences file, and also
 * gives a UUID kept after its first creation and the app's version name.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lib.cwmoney.App;

import java.util.UUID;

/**
 * All preferences of the app, in one SharedPreferences file
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context){
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value){
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after in this process already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value){
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue){
        return prefs(context).getString(key, defValue);
    }

    /**
     * A random UUID, made on the first call and kept
     */
    public static String getUuid(Context context){
        String uuid = getString(context, "UUID", null);
        // The null default marks the key as absent; an empty string stored earlier would be
        // returned as the UUID.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            put(context, "UUID", uuid);
        }
        return uuid;
    }

    public static String getVersionName(){
        App app = App.getInstance();
        try {
            // Uses App.getInstance rather than a passed Context, so it needs App created first.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string, never null.
            return "";
        }
    }

    public static boolean isEmpty(String text){
        // Null and the empty string both count as empty.
        return text == null || text.isEmpty();
    }
}
