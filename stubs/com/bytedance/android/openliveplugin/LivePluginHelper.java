// Stand-in for the live plugin (a host program that can't be had here): its room service only
// logs each call it gets.
package com.bytedance.android.openliveplugin;

import android.util.Log;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

import java.util.Arrays;

public class LivePluginHelper {

    private static final IOuterLiveRoomService service = new IOuterLiveRoomService() {
        @Override
        public Object callExpandMethod(String method, Object... args) {
            Log.i("LivePluginHelper", "callExpandMethod " + method + " " + Arrays.toString(args));
            return null;
        }
    };

    public static IOuterLiveRoomService getLiveRoomService() {
        return service;
    }
}
