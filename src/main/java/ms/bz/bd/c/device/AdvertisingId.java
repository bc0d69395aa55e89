/*
 * Reads an advertising identifier from a vendor service on a new thread and hands the result,
 * possibly null, to the Listener given at construction. The package, action and interface
 * descriptor come from three calls into the native library. If the package or action is empty, or
 * anything throws, the listener receives null. fetch binds the service, waits up to three seconds
 * for its binder, sends one transaction with code 1, reads a string reply and unbinds on every
 * path that bound.
 */
package ms.bz.bd.c.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 从厂商的 ID 服务取广告标识；服务的包名、动作和接口名由原生层给出
 */
final class AdvertisingId {

    interface Listener {
        void onId(String id);
    }

    private final Listener callback;

    AdvertisingId(Listener callback) {
        this.callback = callback;
    }

    void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    String pkg = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                    String action = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                    String descriptor = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                    // Only the package and action are checked; the descriptor is written as the
                    // interface token even when it is empty.
                    if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(action)) {
                        id = fetch(context, pkg, action, descriptor);
                    }
                } catch (Throwable t) {
                    // Catching Throwable covers failures in the native calls and in fetch alike,
                    // so onId below runs once whatever happens.
                    id = null;
                }
                callback.onId(id);
            }
        }).start();
    }

    private static String fetch(Context context, String pkg, String action, String descriptor) throws Exception {
        // Connection callbacks arrive on the main thread; this one-slot queue hands the binder to
        // the waiting worker thread, and any later connect is dropped by offer.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // If binding is refused the result is null and nothing was bound.
        if (!context.bindService(new Intent(action).setPackage(pkg), connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            // If no binder arrives within three seconds the result is null, and the outer finally
            // still unbinds.
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                binder.transact(1, data, reply, 0);
                // The reply begins with an exception header; readException rethrows a remote
                // failure before the string is read.
                reply.readException();
                return reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } finally {
            // Unbinding in finally releases the service whether the transaction succeeded, threw
            // or timed out.
            context.unbindService(connection);
        }
    }
}
