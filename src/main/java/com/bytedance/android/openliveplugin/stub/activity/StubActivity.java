/*
 * Hosts a plain Activity subclass whose focus callback, each time the window loses focus, starts a
 * new background thread that runs a WindowFocusReporter built with this activity.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

/**
 * 直播插件的占位 Activity
 */
public class StubActivity {

    public static class SuperActivity extends Activity {

        /** 直播插件宿主放进来的插件 Activity */
        public Activity mTargetActivity;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            if (!hasFocus) {
                // 失去焦点时在子线程里上报给直播间服务
                new Thread(new WindowFocusReporter(this)).start();
            }
        }
    }
}
