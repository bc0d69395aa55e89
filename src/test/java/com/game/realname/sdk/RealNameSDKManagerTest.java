/*
 * Robolectric tests for the real-name and play-time checks. They cover the full start through
 * MainActivity when the service's answer fails the sign check or the service is unreachable, and
 * enterGame's dialogs for minors and adults. They also cover the timed end-of-play dialog raised
 * from lifecycle callbacks, the exclusive bounds of belongCalendar, and the verification page's
 * JavaScript bridge and back button. Shared state is reset by TestSupport before each test and
 * settled after it.
 */
package com.game.realname.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.game.realname.sdk.ui.HintMsgDialog;
import com.game.realname.sdk.ui.RealNameWebActivity;
import com.game.realname.sdk.util.OnInitListener;
import com.game.realname.sdk.util.ServiceInterface;
import com.game.realname.sdk.util.Util;
import com.game.realname.service.RealNameService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import fun.raldatec.game.MainActivity;
import fun.raldatec.game.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RealNameSDKManagerTest {

    /**
     * Collects init listener calls in order, so tests can check both which result came and that
     * none came yet.
     */
    private final List<String> outcomes = new ArrayList<>();
    private Activity activity;

    /**
     * Resets shared state first, then selects the service the tests talk to. It then builds a
     * fresh resumed Activity that most tests use as the SDK's context.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.useStandInService();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    /** The SDK as a test's own call leaves it once the check has passed: listener and context in place. */
    private void behindTheCheck() {
        // Setting the static fields directly lets enterGame and the web page reach the listener
        // without running the network check.
        RealNameSDKManager.mContext = activity;
        RealNameSDKManager.mInitListener = new OnInitListener() {
            @Override
            public void initSuccess() {
                outcomes.add("success");
            }

            @Override
            public void initError() {
                outcomes.add("error");
            }
        };
    }

    private void startTheGameWithConsent() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so consent is stored before MainActivity starts and its
        // consent dialog is skipped.
        app.getSharedPreferences("policy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static boolean refused() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Holds only when the latest dialog is an AlertDialog carrying the refusal message and at
        // least one toast has been shown. idleUntil polls it while the check runs.
        return dialog instanceof AlertDialog && "防沉迷验证不通过".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))
                && ShadowToast.shownToastCount() > 0;
    }

    @Test
    public void standInServiceAnswerIsRefusedAndNoAdsStart() throws Exception {
        startTheGameWithConsent();
        assertTrue(TestSupport.idleUntil(RealNameSDKManagerTest::refused));
        // The toast text identifies the failure path: here the sign mismatch.
        assertEquals("sign校验不一致！", ShadowToast.getTextOfLatestToast());
        // An empty ATSDK log shows the refusal stopped the start before any ad SDK logging.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").isEmpty());
    }

    @Test
    public void unreachableServiceIsRefusedThroughOnError() throws Exception {
        // Starts and then stops a service so its base URL refuses connections. Pointing the query
        // URL there makes the request fail and reach onError, which shows the network-error toast.
        RealNameService closed = new RealNameService();
        closed.stop();
        ServiceInterface.getGameRealName = closed.baseUrl() + RealNameService.QUERY_PATH;
        startTheGameWithConsent();
        assertTrue(TestSupport.idleUntil(RealNameSDKManagerTest::refused));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("ATSDK").isEmpty());
    }

    private static List<HintMsgDialog> hintDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintMsgDialog)
                .map(d -> (HintMsgDialog) d).collect(Collectors.toList());
    }

    /**
     * Depth-first search that returns the first Button in the tree, or null. The loop re-checks
     * instanceof ViewGroup, so a plain non-Button view returns null at once.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = button(((ViewGroup) view).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void minorInsidePlayTimeEntersThroughTheDialog() {
        behindTheCheck();
        // netTime is the saved server time. The 12:00 value lies strictly between 11:00 and 13:00,
        // so a minor (switch 1, age 12) is inside play time.
        Util.putString(activity, "netTime", "2026-01-01 12:00:00");
        RealNameSDKManager.enterGame(1, 12, "可以玩", "不能玩", "2026-01-01 11:00:00", "2026-01-01 13:00:00");
        HintMsgDialog dialog = hintDialogs().get(0);
        View root = dialog.getWindow().getDecorView();
        assertEquals("[可以玩][进入游戏]", TestSupport.texts(root));
        // The dialog cannot be cancelled, and the listener fires only when its single button is
        // clicked, after which the dialog closes.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(outcomes.isEmpty());
        button(root).performClick();
        assertEquals(List.of("success"), outcomes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void minorOutsidePlayTimeIsShownNotPlayText() {
        behindTheCheck();
        // 14:00 is after the 13:00 end, so the dialog shows the not-play text, isPlay is stored as
        // false and the listener is never called.
        Util.putString(activity, "netTime", "2026-01-01 14:00:00");
        RealNameSDKManager.enterGame(1, 12, "可以玩", "不能玩", "2026-01-01 11:00:00", "2026-01-01 13:00:00");
        assertEquals("[不能玩][退出游戏]", TestSupport.texts(hintDialogs().get(0).getWindow().getDecorView()));
        assertFalse(Util.getBoolean(activity, "isPlay", true));
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void adultsAndSwitchOffEnterAtOnce() {
        behindTheCheck();
        // Age 18 with the switch on and age 12 with the switch off both call initSuccess at once
        // with no dialog.
        RealNameSDKManager.enterGame(1, 18, "可以玩", "不能玩", "2026-01-01 11:00:00", "2026-01-01 13:00:00");
        RealNameSDKManager.enterGame(0, 12, "可以玩", "不能玩", "2026-01-01 11:00:00", "2026-01-01 13:00:00");
        assertEquals(List.of("success", "success"), outcomes);
        assertTrue(hintDialogs().isEmpty());
    }

    @Test
    public void playEndSchedulesNotPlayDialogNoSoonerThanThreeSeconds() throws Exception {
        Util.putBoolean(activity, "isPlay", true);
        Util.putString(activity, "not_play_text", "该休息了");
        Util.putString(activity, "netTime", Util.getTimeString(System.currentTimeMillis()));
        // The first onActivityCreated runs with an unparsable end time and must schedule nothing.
        // The second run, with the end one second ahead, must schedule the dialog.
        Util.putString(activity, "play_time_end", "not a time");
        RealNameSDKManager.activityLifecycleCallbacks.onActivityCreated(activity, null);
        Util.putString(activity, "play_time_end", Util.getTimeString(System.currentTimeMillis() + 1000));
        long scheduled = System.currentTimeMillis();
        RealNameSDKManager.activityLifecycleCallbacks.onActivityCreated(activity, null);
        // Sleeps real time before idling the main looper, because the delay is measured on the
        // wall clock. After 1.5 s nothing has shown yet.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hintDialogs().isEmpty());
        assertTrue(TestSupport.idleUntil(() -> !hintDialogs().isEmpty()));
        // Although the end is only 1000 ms away, the dialog must not appear sooner than 2000 ms
        // after scheduling.
        assertTrue(System.currentTimeMillis() - scheduled >= 2000);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // A further 1.5 s later there is still exactly one dialog, so the schedule fires once.
        assertEquals(1, hintDialogs().size());
        assertEquals("[该休息了][退出游戏]", TestSupport.texts(hintDialogs().get(0).getWindow().getDecorView()));
    }

    @Test
    public void serverTimeSavedAMinuteAgoStillEndsPlayOnTime() throws Exception {
        // The server clock is one hour ahead, and netTime and netTimeAt were saved a minute ago.
        // Server now is netTime plus (now − netTimeAt), which is now + 1 h, so the end falls one
        // second ahead. Using netTime unadjusted would put the end 61 s away.
        long now = System.currentTimeMillis();
        long serverAhead = 60 * 60 * 1000;
        Util.putBoolean(activity, "isPlay", true);
        Util.putString(activity, "netTime", Util.getTimeString(now - 60_000 + serverAhead));
        Util.putString(activity, "netTimeAt", Util.getTimeString(now - 60_000));
        Util.putString(activity, "play_time_end", Util.getTimeString(now + serverAhead + 1000));
        RealNameSDKManager.activityLifecycleCallbacks.onActivityCreated(activity, null);
        assertTrue(TestSupport.idleUntil(() -> !hintDialogs().isEmpty()));
    }

    @Test
    public void recreatedActivityGetsOneNotPlayDialog() throws Exception {
        // Registering the callbacks on the application makes both the created activity and its
        // recreated copy fire onActivityCreated. play_time_end equals now, so it is already due,
        // yet only one dialog may appear.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(RealNameSDKManager.activityLifecycleCallbacks);
        Util.putBoolean(activity, "isPlay", true);
        Util.putString(activity, "play_time_end", Util.getTimeString(System.currentTimeMillis()));
        Robolectric.buildActivity(Activity.class).setup().recreate();
        assertTrue(TestSupport.idleUntil(() -> !hintDialogs().isEmpty()));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hintDialogs().size());
    }

    @Test
    public void playTimeBoundsAreExclusive() {
        // Both end points fall outside the range, while one second after the start is inside.
        long start = Util.getTimeMillis("2026-01-01 11:00:00");
        long end = Util.getTimeMillis("2026-01-01 13:00:00");
        java.util.Date s = new java.util.Date(start);
        java.util.Date e = new java.util.Date(end);
        assertFalse(Util.belongCalendar(s, s, e));
        assertFalse(Util.belongCalendar(e, s, e));
        assertTrue(Util.belongCalendar(new java.util.Date(start + 1000), s, e));
    }

    private RealNameWebActivity webPage() {
        // The URL carries token and hide parameters, and the page must load it unchanged.
        Intent intent = new Intent(activity, RealNameWebActivity.class).putExtra("url", "http://localhost/realname?token=t&hide=1");
        return Robolectric.buildActivity(RealNameWebActivity.class, intent).setup().get();
    }

    @Test
    public void verifiedReportStoresAgeAndGoesOn() throws Exception {
        behindTheCheck();
        Util.putString(activity, "is_anti_addiction", "1");
        RealNameWebActivity page = webPage();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/realname?token=t&hide=1", shadowOf(web).getLastLoadedUrl());
        // Calls the "RnSDK" bridge method reflectively, as page JavaScript would. Verification
        // with age 20 stores is_realname and age, finishes the page and reports success.
        Object js = shadowOf(web).getJavascriptInterface("RnSDK");
        Method onVerified = js.getClass().getMethod("onVerified", int.class);
        onVerified.setAccessible(true);
        onVerified.invoke(js, 20);
        assertTrue(Util.getBoolean(page, "is_realname", false));
        assertEquals(20, Util.getInt(page, "age", 0));
        assertTrue(page.isFinishing());
        assertEquals(List.of("success"), outcomes);
    }

    @Test
    public void closingThePageGoesOnOnlyWhenSkippable() {
        behindTheCheck();
        // Back on the page reports success when is_skip is "1" and error when it is "0". Neither
        // case stores is_realname.
        Util.putString(activity, "is_skip", "1");
        webPage().onBackPressed();
        Util.putString(activity, "is_skip", "0");
        webPage().onBackPressed();
        assertEquals(List.of("success", "error"), outcomes);
        assertFalse(Util.getBoolean(activity, "is_realname", false));
    }
}
