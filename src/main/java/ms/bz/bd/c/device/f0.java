package ms.bz.bd.c.device;

import org.json.JSONObject;

final class f0 extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        try {
            q1 provider = q1.xc();
            if (provider.g()) {
                JSONObject profile = provider.kv();
                return profile != null ? profile.toString() : "";
            }
        } catch (Exception e) {
        }

        return "";
    }
}
