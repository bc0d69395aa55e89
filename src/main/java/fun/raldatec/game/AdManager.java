/*
 * Wraps the TopOn (AnyThink) auto-loading rewarded video SDK for the game page. init sets up the
 * SDK once and registers the single placement for automatic loading. show first checks that an ad
 * is ready, otherwise it shows a wait toast. When ready, it tags the ad scenario from the
 * requested reward type, plays the ad, and on close calls the page's addReward with that type, but
 * only if a reward or play end was seen. The two reward flags are shared between show and its
 * listener and are reset on every show.
 */
package fun.raldatec.game;

import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

public class AdManager {

    private final String PLACEMENT_ID = "";
    /**
     * hasReward records that onReward or play end arrived during the current show; isGetReward
     * makes sure addReward is sent at most once per show even if close is reported twice.
     */
    private boolean isGetReward = false,hasReward = false;
    private final MainActivity context;
    /**
     * Set before initTopon runs, so repeated init calls never set up the SDK a second time.
     */
    private boolean isInit = false;

    public AdManager(MainActivity context) {
        this.context = context;
    }

    /**
     * The load listener only logs, so readiness is not tracked here; show polls isAdReady instead.
     */
    void initTopon() {
        ATSDK.setChannel("7723");
        ATSDK.setNetworkLogDebug(false);
        ATSDK.init(this.context.getApplicationContext(), "", "");
        ATSDK.start();

        ATRewardVideoAutoAd.init(this.context, new String[]{PLACEMENT_ID}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                Log.i("AAA","topon auto video loaded");
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                Log.i("AAA","topon auto video load fail");
            }
        });
    }

    public void init() {
        if(!this.isInit) {
            this.isInit = true;
            this.initTopon();
        }
    }

    /**
     * Maps the reward type by prefix (indexOf == 0 is a startsWith test) to a scenario code, e.g.
     * "talentBonus" gives "3" and an unmatched type gives "1"; a null type throws here.
     */
    void entryScenario(String scenario) {
        String sc = "1";
        if(scenario.indexOf("record") == 0) sc = "2";
        else if(scenario.indexOf("talent") == 0) sc = "3";
        else if(scenario.indexOf("take") == 0) sc = "4";
        else if(scenario.indexOf("life") == 0) sc = "5";
        else if(scenario.indexOf("tali") == 0) sc = "6";

        ATRewardVideoAutoAd.entryAdScenario(PLACEMENT_ID,sc);
    }

    public void show(String type) {
        // When no ad is loaded yet, nothing is shown and no reward flow starts.
        if (ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID)) {
            // Reset per show so flags left over from an earlier ad cannot grant a reward for this
            // one.
            this.isGetReward = false; this.hasReward = false;
            entryScenario(type);
            ATRewardVideoAutoAd.show(this.context, PLACEMENT_ID, new ATRewardVideoAutoEventListener() {

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                    // At play start the page is sent the script returned by the native cacheAd.
                    context.callJsOnUiThread(context.cacheAd());
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                    hasReward = true;
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo adInfo) {}
                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {}
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Log.i("AAA", "topon close");
                    // Closing before onReward or play end grants nothing, e.g. skipping the ad
                    // early leaves hasReward false.
                    if(hasReward && !isGetReward) {
                        isGetReward = true;
                        context.callJsOnUiThread("addReward('" + type + "')");
                    }
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    hasReward = true;
                }
            });
        }else{
            Toast.makeText(this.context, R.string.app_wait,Toast.LENGTH_SHORT).show();
        }
    }
}
