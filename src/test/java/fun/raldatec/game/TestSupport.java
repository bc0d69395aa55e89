package fun.raldatec.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bz.sdk.okhttp.OkHttpUtils;

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.game.realname.sdk.RealNameSDKManager;
import com.game.realname.sdk.util.ServiceInterface;
import com.game.realname.service.RealNameService;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: one real-name service stand-in, and the SDKs' singletons put back between tests. */
public final class TestSupport {

    private static RealNameService service;

    private TestSupport() {
    }

    /** Points the real-name query at the stand-in on 127.0.0.1. */
    public static synchronized void useStandInService() throws Exception {
        if (service == null) {
            service = new RealNameService();
        }
        // Written into the SDK's static URL, so it holds for later tests until changed again.
        ServiceInterface.getGameRealName = service.baseUrl() + RealNameService.QUERY_PATH;
    }

    /** The SDKs keep singletons for the life of the process; each test starts a new app. */
    public static void reset() throws Exception {
        // instance is private, so it is reached through reflection; the two public statics are
        // cleared directly.
        Field instance = RealNameSDKManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RealNameSDKManager.mInitListener = null;
        RealNameSDKManager.mContext = null;
        // Emptying the stub's loaded placements makes isAdReady false until the next init.
        Field loaded = ATRewardVideoAutoAd.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        ((Map<?, ?>) loaded.get(null)).clear();
        RecordingWebView.scripts.clear();
    }

    /** Lets a test's real-name requests answer within that test, so that no answer reaches the next test. */
    public static void settle() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
        // A null client means initClient was never called, so no call can be running.
        if (client != null) {
            idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        }
        // The calls' answers were posted to the main thread; this idle delivers them within this
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, 20 s at the most. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Sleeps between passes so work on other threads can post to the looper.
            Thread.sleep(20);
        }
        // false on timeout; the callers here ignore the result.
        return false;
    }

    /** The texts of the visible, non-empty text views below view, each in brackets, in order. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // A text view gives only its own text: a visible "OK" gives "[OK]", an empty or hidden
            // one "".
            return view.getVisibility() == View.VISIBLE && t.length() > 0 ? "[" + t + "]" : "";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a text view nor a group gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
