/*
 * Sends a window focus change report to the live room service when run, passing the stub
 * activity's token and the hosted target activity's canonical class name.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.lorradex.kq.mi;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class WindowFocusReporter implements Runnable {
    /**
     * Read when run, not at construction, so the current target activity is used.
     */
    final StubActivity.SuperActivity superActivity;

    WindowFocusReporter(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void run() {
        IOuterLiveRoomService service = LivePluginHelper.getLiveRoomService();
        // Skips silently when either the service or the target activity is missing.
        if (service != null && superActivity.mTargetActivity != null) {
            try {
                // The activity token is read by reflection from the stub activity
                service.callExpandMethod("report_window_focus_change",
                        JavaCallsUtils.getField(superActivity, "mToken"), superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable e) {
                // Any Throwable from the field read or the call goes to mi.xc, so it does not
                // escape run.
                mi.xc(e);
            }
        }
    }
}
