package com.lib.cwmoney;

import android.app.Application;

/**
 * The Application that the manifest names; reachable from everywhere once it is created.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
