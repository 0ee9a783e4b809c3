/*
 * Reports whether the device currently has an active network that is connected, asking the system
 * connectivity service on each call.
 */
package com.bd.cpp.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class AppConstant {

    public static boolean isNetworkAvailable(Context context) {
         ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
