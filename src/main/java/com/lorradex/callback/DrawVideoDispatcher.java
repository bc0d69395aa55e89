/*
 * Adapts a generic event callback to a draw-video ad listener. apply reads an event code from the
 * parameter array through EventParams, calls onClick or onClickRetry on the wrapped listener, and
 * always returns null.
 */
package com.lorradex.callback;

import android.util.SparseArray;

import com.lorradex.event.EventParams;
import com.lorradex.annotation.VersionInfo;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.function.Function;

/**
 * Draw 视频广告事件分发器
 */
@VersionInfo(value = {0, 1, 1057, 33})
public class DrawVideoDispatcher implements Function<SparseArray<Object>, Object> {
    public final TTDrawFeedAd.DrawVideoListener listener;

    public DrawVideoDispatcher(TTDrawFeedAd.DrawVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(SparseArray<Object> eventParameters) {
        // A null listener makes every event a no-op.
        if (listener == null) {
            return null;
        }
        // 按事件编号分发到对应回调
        switch (EventParams.of(eventParameters).getCode().intValue(-99999987)) {
            // Codes other than these two call nothing.
            case 171101:
                listener.onClick();
                break;
            case 171102:
                listener.onClickRetry();
                break;
        }
        return null;
    }
}
