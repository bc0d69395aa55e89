// Stand-in for the live plugin's room service interface (a host program that can't be had here).
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {

    Object callExpandMethod(String method, Object... args);
}
