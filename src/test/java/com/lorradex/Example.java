/*
 * Runnable demo that prints results instead of asserting them. It selects templates for modes 8
 * and 13, dispatches one draw-video event, round-trips a binder through a parcel, and prints the
 * focus-loss report. It then starts q0 and queries pblz for thirteen codes, and reports a token
 * under code 16777318. Finally it shows the exception for an unregistered code.
 */
package com.lorradex;

import android.app.Activity;
import android.os.Binder;
import android.os.Parcel;
import android.util.SparseArray;

import com.bytedance.android.openliveplugin.stub.activity.StubActivity;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lorradex.binder.BinderHolder;
import com.lorradex.callback.DrawVideoDispatcher;
import com.lorradex.model.TemplateData;
import com.lorradex.template.AdTemplates;

import ms.bz.bd.c.device.pblz;
import ms.bz.bd.c.device.q0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A runnable example of the ad-SDK pieces and the device handlers, doing their callers' part and
 * printing what comes back. Left out of the default test run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        System.out.println("== Ad-SDK pieces");
        String template = new AdTemplates().selectTemplate(new TemplateData(), 0, 8);
        // substring(0, 60) needs the mode-8 template to be at least 60 characters, and newlines
        // are replaced to keep the output on one line.
        System.out.println("template for mode 8: " + template.length() + " characters, starting "
                + template.substring(0, 60).replace('\n', ' '));
        // Mode 13 lies past the last template, so this prints null.
        System.out.println("template for mode 13: " + new AdTemplates().selectTemplate(new TemplateData(), 0, 13));

        SparseArray<Object> click = new SparseArray<>();
        click.put(-99999987, 171101);
        Object answer = new DrawVideoDispatcher(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClickRetry() {
                System.out.println("draw video: onClickRetry");
            }

            @Override
            public void onClick() {
                System.out.println("draw video: onClick");
            }
        }).apply(click);
        System.out.println("dispatch returned: " + answer);

        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        new BinderHolder(binder).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        System.out.println("binder back from the parcel is the same: " + (BinderHolder.CREATOR.createFromParcel(parcel).getBinder() == binder));
        parcel.recycle();

        StubActivity.SuperActivity stub = Robolectric.buildActivity(StubActivity.SuperActivity.class).setup().get();
        stub.mTargetActivity = Robolectric.buildActivity(Activity.class).get();
        stub.onWindowFocusChanged(false);
        // Waits up to 100 × 20 ms, about two seconds, for the report to be logged.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("LivePluginHelper").isEmpty(); i++) {
            Thread.sleep(20);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LivePluginHelper")) {
            System.out.println("live room service: " + item.msg);
        }

        System.out.println("== Device handlers");
        // Registers the handlers. A second q0.xc in the same process would return without doing
        // anything.
        q0.xc(RuntimeEnvironment.getApplication());
        int[] codes = {16777317, 16777232, 16777233, 16777238, 16777218, 16777239, 16777221, 16777266,
                16777243, 16777319, 16777235, 16777259, 33554435};
        for (int code : codes) {
            System.out.println(code + " -> " + pblz.xc(code, 0, 0L, null, null));
        }
        // The string reaches TokenHandler through s. The next line prints whatever q0 then holds,
        // and q0.setToken ignores null or empty values.
        pblz.xc(16777318, 0, 0L, "example-token", null);
        System.out.println("token after the native side's report: " + q0.lx());
        try {
            // Code 1 has no handler, so pblz.xc throws RuntimeException with "no handler for code
            // 1".
            pblz.xc(1, 0, 0L, null, null);
        } catch (RuntimeException e) {
            System.out.println("1 -> " + e.getMessage());
        }
    }
}
