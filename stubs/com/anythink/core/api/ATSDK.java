// Stand-in for the rewarded-video ad SDK's entry point (an ad service that can't be had here):
// it only logs what the app asks of it.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    static final String TAG = "ATSDK";

    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId='" + appId + "' appKey='" + appKey + "'");
    }

    public static void start() {
        Log.i(TAG, "start");
    }
}
