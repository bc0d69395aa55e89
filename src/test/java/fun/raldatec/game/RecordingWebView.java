package fun.raldatec.game;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Keeps every script the app sends to a WebView, in order (Robolectric keeps only the last). */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    /**
     * Static, so it outlives each activity and test; TestSupport.reset clears it, and Start reads
     * it by index from where it last stopped.
     */
    public static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
