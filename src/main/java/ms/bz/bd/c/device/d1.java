package ms.bz.bd.c.device;

import android.content.Context;
import android.os.Build;

public final class d1 {
    public static volatile boolean xc = true;
    private static volatile d1 kv = null;
    public static String lx = null;
    private pblk g;
    private String ev;

    private d1(Context context) {
        this.ev = null;

        try {
            this.g = new pblk(new pblk.pblb() {
                public final void xc(String id) {
                    d1.this.ev = id;
                }
            });
            if (!xc) {
                return;
            }

            if (Build.VERSION.SDK_INT > 32) {
                return;
            }

            this.g.xc(context);
        } catch (Throwable e) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        }
    }

    public static d1 xc(Context context) {
        if (kv == null) {
            synchronized (d1.class) {
                if (kv == null) {
                    kv = new d1(context);
                }
            }
        }

        return kv;
    }

    public final String xc() {
        String id = d1.lx;
        if (id != null) {
            return id;
        }

        return this.ev;
    }
}
