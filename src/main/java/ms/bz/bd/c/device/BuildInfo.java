/*
 * Packs seven Build fields into a JSON object and returns its text as Object; on a JSONException
 * it returns null.
 */
package ms.bz.bd.c.device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机型信息
 */
final class BuildInfo {

    static Object json() {
        try {
            JSONObject json = new JSONObject();
            // org.json's put with a null value removes the key, so a null Build field is left out
            // instead of written.
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("board", Build.BOARD);
            json.put("release", Build.VERSION.RELEASE);
            json.put("display", Build.DISPLAY);
            json.put("hardware", Build.HARDWARE);
            json.put("fingerprint", Build.FINGERPRINT);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
