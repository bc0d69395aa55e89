/*
 * Returns the DisplayWatcher events as a JSON string when it reports events, and an empty string
 * when it has none, returns null or throws.
 */
package ms.bz.bd.c.device;

import org.json.JSONObject;

final class DisplayEventsHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        try {
            DisplayWatcher provider = DisplayWatcher.get();
            if (provider.hasEvents()) {
                JSONObject profile = provider.events();
                return profile != null ? profile.toString() : "";
            }
        } catch (Exception e) {
        }

        return "";
    }
}
