/*
 * Shows a short toast through the App singleton, so App.onCreate must already have run.
 */
package app.util;

import android.widget.Toast;

import com.lib.cwmoney.App;

public class MessageUtils {

    public static void show(String message){
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
