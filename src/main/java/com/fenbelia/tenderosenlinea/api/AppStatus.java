/*
 * Reports whether the device has a usable network connection through one shared instance.
 * getInstance stores a static application context that isOnline reads, so getInstance must be
 * called first.
 */
package com.fenbelia.tenderosenlinea.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppStatus {
    private static AppStatus instance = new AppStatus();
    static Context context;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;
    boolean connected = false;


    public static AppStatus getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // The device counts as online only if there is an active network that is both
            // available and connected. A null active network gives false.
            connected = netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
            return connected;


        } catch (Exception e) {
            Log.d("Error en la conexion", e.getMessage());
        }
        // This is reached only after an exception, and it returns the result of the last
        // successful check, or false if none has succeeded.
        return connected;

    }
}
