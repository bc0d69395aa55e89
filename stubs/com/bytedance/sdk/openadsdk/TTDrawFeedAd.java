// Stand-in for the ad SDK's draw-video feed ad (an ad SDK that no registry serves): the listener type only.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {

    interface DrawVideoListener {

        void onClickRetry();

        void onClick();
    }
}
