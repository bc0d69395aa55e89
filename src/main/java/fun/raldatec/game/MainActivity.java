/*
 * Hosts the game as a local HTML page in a WebView and gives it a JavaScript bridge named
 * "Android" for rewarded ads, private file storage and ranking calls that do nothing. onCreate
 * configures the WebView, loads the page, creates the ad and file helpers, runs UtilPolicy's check
 * and installs a double-back-to-exit handler. Ads are initialised only through login, whose
 * UtilLogin success calls initAd. After the page calls registerAd, pause and resume are forwarded
 * to its onAppPause. getResources forces a default configuration on every call.
 */
package fun.raldatec.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private long exitTime = 0;
    public WebView browser;
    static {
        // Loaded when the class loads, so the native registerAd and cacheAd are bound before any
        // instance can call them.
        System.loadLibrary("AdPlugins");
    }
    public native String registerAd(Activity activity);
    public native String cacheAd();
    private AdManager adManager;
    private UtilLogin utilLogin;
    private UtilFile utilFile;
    /**
     * Becomes true only after the page calls registerAd; until then onPause and onResume send
     * nothing to the page.
     */
    private Boolean isBrowserReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.browser = this.findViewById(R.id.browser);
        WebSettings settings = this.browser.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);

        // Only the @JavascriptInterface methods of this object are callable from the page, as
        // window.Android.
        this.browser.addJavascriptInterface(new JavascriptObject(), "Android");
        this.browser.loadUrl("file:///android_asset/dist/main.html");

        this.adManager = new AdManager(this);
        this.utilFile = new UtilFile(this);

        new UtilPolicy().check(this);

        this.createExitTips();
    }

    /**
     * Constructing UtilLogin starts the real-name check; ad init depends on this being called and
     * succeeding.
     */
    void login() {
        this.utilLogin = new UtilLogin(this);
    }

    void initAd() {
        this.adManager.init();
    }

    /**
     * evaluateJavascript must run on the UI thread, while callers include bridge methods on a
     * WebView background thread and ad SDK callbacks, so the script is posted; its result is
     * ignored.
     */
    public void callJsOnUiThread(String script) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                browser.evaluateJavascript("javascript:" + script, null);
            }
        });
    }

    class JavascriptObject {

        @JavascriptInterface
        public void registerAd() {
            // Newlines are stripped so the script stays one line, and "')" is appended to close
            // the quoted argument and call that the native string leaves open.
            final String val = MainActivity.this.registerAd(MainActivity.this).replace("\n", "") + "')";
            MainActivity.this.callJsOnUiThread(val);
            isBrowserReady = true;
        }

        @JavascriptInterface
        public void showAd(String type) {
            // Bridge calls arrive off the UI thread, so the ad show is moved onto it.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adManager.show(type);
                }
            });
        }

        @JavascriptInterface
        public String writeData(String name, String content) {
            // Returns an empty string on success or the exception text on failure.
            return utilFile.writeData(name, content);
        }

        @JavascriptInterface
        public String readData(String name) {
            return utilFile.readData(name);
        }
        @JavascriptInterface
        public void deleteData(String name) {
            utilFile.deleteData(name);
        }


        /**
         * Ranking is unavailable: rankAble always answers false and rankOpen and rankScore do
         * nothing.
         */
        @JavascriptInterface
        public boolean rankAble() {
            return false;
        }

        @JavascriptInterface
        public void rankOpen() {
        }

        @JavascriptInterface
        public void rankScore(int score) {
        }
    }

    void createExitTips() {
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A press more than 2000 ms after the last prompt shows the prompt and restarts
                // the window; e.g. presses at 0 ms and 1500 ms exit, while 0 ms and 2500 ms show
                // the prompt twice.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(MainActivity.this, R.string.app_exit, Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults and updateConfiguration reset the returned resources, so user settings
        // such as font scale fall back to defaults.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(this.isBrowserReady) this.browser.evaluateJavascript("javascript:onAppPause(true)", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.isBrowserReady) this.browser.evaluateJavascript("javascript:onAppPause(false)", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
