/*
 * Shows the verification page in a WebView that loads the URL from the intent extra "url", and
 * exposes a RealNameJs object to the page under the name RnSDK. When the page calls onVerified,
 * the work moves to the UI thread, records the result in preferences, closes the activity and
 * passes the stored anti-addiction settings and the age to RealNameSDKManager.enterGame. Leaving
 * with back before that reports success or failure to the init listener, depending on the stored
 * "is_skip" value.
 */
package com.game.realname.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.game.realname.sdk.RealNameSDKManager;
import com.game.realname.sdk.util.RnSDKCircleWebview;
import com.game.realname.sdk.util.Util;

/**
 * 实名认证页面：页面通过 JavaScript 接口 RnSDK 报告认证通过的年龄
 */
public class RealNameWebActivity extends Activity {

    /**
     * Set only by onVerified; onBackPressed reads it to decide whether the listener still needs a
     * result.
     */
    private boolean verified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RnSDKCircleWebview webview = new RnSDKCircleWebview(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.addJavascriptInterface(new RealNameJs(), "RnSDK");
        setContentView(webview);
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    class RealNameJs {

        /** 页面认证通过时调用 */
        @JavascriptInterface
        public void onVerified(final int age) {
            // JavaScript interface methods run on a WebView background thread, so the preference
            // writes, finish and the game entry are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verified = true;
                    Util.putBoolean(RealNameWebActivity.this, "is_realname", true);
                    Util.putInt(RealNameWebActivity.this, "age", age);
                    finish();
                    // "is_anti_addiction" is stored as a string and defaults to "0";
                    // Integer.parseInt throws NumberFormatException if the stored text is not an
                    // integer.
                    RealNameSDKManager.enterGame(Integer.parseInt(Util.getString(RealNameWebActivity.this, "is_anti_addiction", "0")), age,
                            Util.getString(RealNameWebActivity.this, "play_text", ""),
                            Util.getString(RealNameWebActivity.this, "not_play_text", ""),
                            Util.getString(RealNameWebActivity.this, "play_time_start", ""),
                            Util.getString(RealNameWebActivity.this, "play_time_end", ""));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!verified) {
            // 未认证关闭页面：可跳过时进入游戏，否则验证不通过
            if ("1".equals(Util.getString(this, "is_skip", "0"))) {
                RealNameSDKManager.mInitListener.initSuccess();
            } else {
                RealNameSDKManager.mInitListener.initError();
            }
        }
    }
}
