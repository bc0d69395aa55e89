/*
 * Robolectric tests for MainActivity. They cover the launch intent, the loaded page and its
 * "Android" JavaScript bridge, and the consent dialog with what agreeing or declining does. They
 * also cover rewarded ads and the ad-type-to-scenario mapping seen in ATRewardVideoAutoAd logs,
 * save files, the order of the register handshake and pause reports, the first back press, and the
 * rank bridge. Scripts sent to the page are read from RecordingWebView.scripts.
 */
package fun.raldatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.game.realname.sdk.RealNameSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset();
        TestSupport.useStandInService();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    private ActivityController<MainActivity> start() {
        // Starts through the package's launch intent, so the test also proves MainActivity is the
        // launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private MainActivity.JavascriptObject page(MainActivity activity) {
        // The bridge object is registered under the name "Android".
        return (MainActivity.JavascriptObject) shadowOf(activity.browser).getJavascriptInterface("Android");
    }

    private void storeConsent() {
        // commit writes synchronously, so the next start sees consent.
        app.getSharedPreferences("policy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
    }

    @Test
    public void launcherStartsTheGamePageWithTheBridge() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = start().get();
        assertSame(activity.browser, activity.findViewById(R.id.browser));
        assertEquals("file:///android_asset/dist/main.html", shadowOf(activity.browser).getLastLoadedUrl());
        assertNotNull(page(activity));
    }

    @Test
    public void firstStartAsksConsentAndAgreeGoesOnToLogin() {
        MainActivity activity = start().get();
        AlertDialog dialog = ((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // The consent dialog cannot be cancelled. The SDK context stays null until the positive
        // button is clicked and the looper idles, after which it is this activity and consent is
        // stored.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(RealNameSDKManager.mContext);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, RealNameSDKManager.mContext);
        assertTrue(app.getSharedPreferences("policy", Context.MODE_PRIVATE).getBoolean("agreed", false));
    }

    @Test
    public void declineClosesTheGame() {
        MainActivity activity = start().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining finishes the activity and stores no consent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(app.getSharedPreferences("policy", Context.MODE_PRIVATE).getBoolean("agreed", false));
    }

    @Test
    public void laterStartWithConsentGoesStraightToLogin() {
        storeConsent();
        MainActivity activity = start().get();
        assertSame(activity, RealNameSDKManager.mContext);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> "用户协议与隐私政策".equals(shadowOf(d).getTitle())));
    }

    @Test
    public void rewardedVideoPaysOnceAfterTheCheckLetsAdsIn() {
        MainActivity activity = start().get();
        activity.initAd();
        // After initAd, showing a "life" ad sends onCacheAd and then addReward('life') exactly
        // once each, and logs scenario 5 with an empty placement.
        page(activity).showAd("life");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("javascript:onCacheAd()", "javascript:addReward('life')"), RecordingWebView.scripts);
        assertTrue(logged("ATRewardVideoAutoAd", "entryAdScenario placement '' scenario 5"));
    }

    @Test
    public void adTypesMapToTheirScenarios() {
        MainActivity activity = start().get();
        activity.initAd();
        // Each ad type maps to a scenario, and an unknown type falls back to 1. The log is cleared
        // before each case so an earlier entry cannot satisfy the check.
        String[][] cases = {{"record", "2"}, {"talent1", "3"}, {"take", "4"}, {"life", "5"}, {"tali", "6"}, {"other", "1"}};
        for (String[] c : cases) {
            ShadowLog.clear();
            page(activity).showAd(c[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(c[0], logged("ATRewardVideoAutoAd", "entryAdScenario placement '' scenario " + c[1]));
        }
    }

    @Test
    public void noAdReadyShowsWaitToastAndSendsNothing() {
        MainActivity activity = start().get();
        // Without initAd no ad is ready: the wait toast shows and no script is sent.
        page(activity).showAd("life");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_wait), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), RecordingWebView.scripts);
    }

    @Test
    public void gameDataIsKeptInPrivateFiles() {
        MainActivity.JavascriptObject page = page(start().get());
        StringBuilder text = new StringBuilder();
        // Repeats a string with multi-byte characters 3000 times (15000 characters) to check a
        // large non-ASCII save survives the round trip. A deleted save reads back as "".
        for (int i = 0; i < 3000; i++) {
            text.append("存档é");
        }
        page.writeData("save1", text.toString());
        assertEquals(text.toString(), page.readData("save1"));
        page.deleteData("save1");
        assertEquals("", page.readData("save1"));
    }

    @Test
    public void deleteKeepsFilesOutsideTheFilesFolder() throws Exception {
        MainActivity.JavascriptObject page = page(start().get());
        // The file sits in the app's data folder, one level above the files folder, and
        // deleteData("../x") must leave it in place.
        File outside = new File(app.getFilesDir().getParentFile(), "x");
        assertTrue(outside.createNewFile());
        page.deleteData("../x");
        assertTrue(outside.exists());
    }

    @Test
    public void handshakeComesBeforePauseReports() {
        ActivityController<MainActivity> controller = start();
        // Pause and resume before registerAd send nothing. After the handshake, the package name
        // goes first, then onAppPause(true) on pause and onAppPause(false) on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), RecordingWebView.scripts);
        page(controller.get()).registerAd();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("javascript:onRegisterAd('fun.raldatec.game')",
                "javascript:onAppPause(true)", "javascript:onAppPause(false)"), RecordingWebView.scripts);
    }

    @Test
    public void firstBackShowsExitToast() {
        MainActivity activity = start().get();
        // The first back press only shows the exit toast and does not finish the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rankBridgeIsOff() {
        MainActivity.JavascriptObject page = page(start().get());
        // rankAble reports false, and rank calls send no script to the page.
        assertFalse(page.rankAble());
        page.rankOpen();
        page.rankScore(10);
        assertEquals(Collections.emptyList(), RecordingWebView.scripts);
    }

    /**
     * True when any entry under the tag has exactly this message.
     */
    static boolean logged(String tag, String msg) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.stream().anyMatch(item -> item.msg.equals(msg));
    }
}
