// Stand-in for the ad SDK's auto-loading rewarded video (an ad service that can't be had here):
// init marks the placements loaded, show plays a loaded ad at once (start, reward, end, close)
// and loads the next one. Each call is logged so that a run shows what was asked.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {

    private static final String TAG = "ATRewardVideoAutoAd";
    private static final Map<String, ATRewardVideoAutoLoadListener> loaded = new HashMap<>();

    public static void init(Activity activity, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String placementId : placementIds) {
            Log.i(TAG, "init placement '" + placementId + "'");
            load(placementId, listener);
        }
    }

    private static void load(String placementId, ATRewardVideoAutoLoadListener listener) {
        loaded.put(placementId, listener);
        // Loading finishes at once, inside init or show; the ad SDK loads over the network and
        // reports later.
        listener.onRewardVideoAutoLoaded(placementId);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario placement '" + placementId + "' scenario " + scenarioId);
    }

    public static boolean isAdReady(String placementId) {
        boolean ready = loaded.containsKey(placementId);
        Log.i(TAG, "isAdReady '" + placementId + "' " + ready);
        return ready;
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATRewardVideoAutoLoadListener loadListener = loaded.remove(placementId);
        if (loadListener == null) {
            return;
        }
        Log.i(TAG, "show placement '" + placementId + "'");
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
        load(placementId, loadListener);
    }
}
