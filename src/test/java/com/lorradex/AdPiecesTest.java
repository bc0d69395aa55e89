/*
 * Robolectric tests for small ad-SDK pieces. They cover AdTemplates' mode-to-template lookup,
 * DrawVideoDispatcher's routing of event maps to a DrawVideoListener, and a BinderHolder round
 * trip through a Parcel. They also check that StubActivity.SuperActivity logs a focus-loss report
 * under LivePluginHelper once it has a target activity.
 */
package com.lorradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.Parcel;
import android.util.SparseArray;

import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.stub.activity.StubActivity;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lorradex.binder.BinderHolder;
import com.lorradex.callback.DrawVideoDispatcher;
import com.lorradex.model.TemplateData;
import com.lorradex.template.AdTemplates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    @Test
    public void templateModesCountThroughTheFourGroups() {
        AdTemplates provider = new AdTemplates();
        List<String> expected = new ArrayList<>();
        // The four arrays joined in this order hold 13 entries, and modes 0–12 index into that
        // joined list. assertSame requires the very String instances, not equal copies. Modes -1
        // and 13 return null.
        for (String[] group : new String[][]{AdTemplates.templates, AdTemplates.legacyTemplates,
                AdTemplates.rowTemplates, AdTemplates.liveRoomTemplates}) {
            expected.addAll(List.of(group));
        }
        assertEquals(13, expected.size());
        for (int mode = 0; mode < 13; mode++) {
            assertSame(expected.get(mode), provider.selectTemplate(new TemplateData(), 0, mode));
        }
        assertNull(provider.selectTemplate(new TemplateData(), 0, -1));
        assertNull(provider.selectTemplate(new TemplateData(), 0, 13));
    }

    /**
     * The event code is the map's only entry, under key -99999987.
     */
    private static SparseArray<Object> event(Object code) {
        SparseArray<Object> params = new SparseArray<>();
        params.put(-99999987, code);
        return params;
    }

    @Test
    public void drawVideoEventsReachTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        DrawVideoDispatcher dispatcher = new DrawVideoDispatcher(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClickRetry() {
                calls.add("retry");
            }

            @Override
            public void onClick() {
                calls.add("click");
            }
        });
        // Exactly two of the three integer codes reach a callback, click before retry. The string
        // "171101" and a null map reach none, since any extra call would lengthen the list. Every
        // call returns null.
        assertNull(dispatcher.apply(event(171101)));
        assertNull(dispatcher.apply(event(171102)));
        assertNull(dispatcher.apply(event(171103)));
        assertNull(dispatcher.apply(event("171101")));
        assertNull(dispatcher.apply(null));
        assertEquals(List.of("click", "retry"), calls);
        // A dispatcher with no listener returns null instead of throwing.
        assertNull(new DrawVideoDispatcher(null).apply(event(171101)));
    }

    @Test
    public void binderHolderCarriesItsBinderThroughAParcel() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        new BinderHolder(binder).writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts at the end of the
        // data.
        parcel.setDataPosition(0);
        assertSame(binder, BinderHolder.CREATOR.createFromParcel(parcel).getBinder());
        parcel.recycle();
    }

    /**
     * Polls every 20 ms until a LivePluginHelper entry appears or waitMillis runs out, because the
     * report can arrive after the call returns.
     */
    private static List<ShadowLog.LogItem> reports(long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end && ShadowLog.getLogsForTag("LivePluginHelper").isEmpty()) {
            Thread.sleep(20);
        }
        return ShadowLog.getLogsForTag("LivePluginHelper");
    }

    @Test
    public void losingFocusReportsTheTargetActivity() throws Exception {
        StubActivity.SuperActivity stub = Robolectric.buildActivity(StubActivity.SuperActivity.class).setup().get();
        // Gaining and then losing focus with no target activity produces no report within 500 ms.
        stub.onWindowFocusChanged(true);
        stub.onWindowFocusChanged(false);
        assertTrue(reports(500).isEmpty());
        // Once a target is set, losing focus yields exactly one report. It names the method and
        // carries the stub's mToken and the target's class name.
        stub.mTargetActivity = Robolectric.buildActivity(Activity.class).get();
        stub.onWindowFocusChanged(false);
        List<ShadowLog.LogItem> logs = reports(5000);
        assertEquals(1, logs.size());
        assertEquals("callExpandMethod report_window_focus_change [" + JavaCallsUtils.getField(stub, "mToken")
                + ", android.app.Activity]", logs.get(0).msg);
    }
}
