/*
 * Lazily creates one shared instance that holds an advertising ID delivered asynchronously through
 * an AdvertisingId listener. The constructor starts the lookup only when the static flag xc is
 * true and the SDK level is 32 or lower. xc(Context) creates the instance with double-checked
 * locking on a volatile field. xc() prefers the static override lx when set, otherwise returns the
 * listener-delivered id, which stays null until the callback arrives or if the lookup never
 * started.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.os.Build;

public final class d1 {
    public static volatile boolean xc = true;
    private static volatile d1 instance = null;
    public static String lx = null;
    private AdvertisingId advertisingId;
    private String id;

    private d1(Context context) {
        this.id = null;

        try {
            this.advertisingId = new AdvertisingId(new AdvertisingId.Listener() {
                public final void onId(String id) {
                    d1.this.id = id;
                }
            });
            // The listener is created before this check, so turning the flag off leaves the id
            // null.
            if (!xc) {
                return;
            }

            // On API 33 and higher the lookup is skipped.
            if (Build.VERSION.SDK_INT > 32) {
                return;
            }

            this.advertisingId.start(context);
        } catch (Throwable e) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        }
    }

    /**
     * The context is used only on the first call; contexts passed later are ignored.
     */
    public static d1 xc(Context context) {
        if (instance == null) {
            synchronized (d1.class) {
                if (instance == null) {
                    instance = new d1(context);
                }
            }
        }

        return instance;
    }

    public final String xc() {
        String id = d1.lx;
        if (id != null) {
            return id;
        }

        return this.id;
    }
}
