/*
 * Asks the App's ConnectivityManager whether an active network exists and is connected.
 */
package cwmoney.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lib.cwmoney.App;

public class NetworkUtils {

    public static boolean isConnected(){
        ConnectivityManager manager =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No default network gives null, which counts as offline.
        return network != null && network.isConnected();
    }
}
