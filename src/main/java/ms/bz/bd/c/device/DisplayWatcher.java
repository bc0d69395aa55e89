/*
 * Singleton that registers itself with DisplayManager on the first get and records the wall-clock
 * time of each display-added and display-changed callback. events packs both time lists and the
 * current display count into JSON, or returns null before any event. Recording starts only at that
 * first get, so earlier display events are not seen.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听显示器的增加和变化（如投屏）
 */
final class DisplayWatcher implements DisplayManager.DisplayListener {

    private static volatile DisplayWatcher instance;
    private final DisplayManager manager;
    private final JSONArray added = new JSONArray();
    private final JSONArray changed = new JSONArray();

    private DisplayWatcher(Context context) {
        manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Callbacks run on the main looper; the synchronized methods keep the arrays consistent
        // for readers on other threads.
        manager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
    }

    static DisplayWatcher get() {
        if (instance == null) {
            synchronized (DisplayWatcher.class) {
                if (instance == null) {
                    instance = new DisplayWatcher(ContextHolder.get().context());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void onDisplayAdded(int displayId) {
        // Entries are only ever added, so every event stays in all later events() results.
        added.put(System.currentTimeMillis());
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public synchronized void onDisplayChanged(int displayId) {
        changed.put(System.currentTimeMillis());
    }

    synchronized boolean hasEvents() {
        return added.length() > 0 || changed.length() > 0;
    }

    /** 增加和变化的时间，以及显示器个数；没有事件时为 null */
    synchronized JSONObject events() throws JSONException {
        if (!hasEvents()) {
            return null;
        }
        JSONObject json = new JSONObject();
        // The live arrays are put into the result, not copies, so events recorded later also
        // appear in an object already returned.
        json.put("added", added);
        json.put("changed", changed);
        // getDisplays lists every display, including the built-in one.
        json.put("count", manager.getDisplays().length);
        return json;
    }
}
