/*
 * Wraps one IBinder so it can travel inside a Parcel, for example as an AIDL argument.
 * writeToParcel writes it as a strong binder, and the Parcel constructor, reached through CREATOR,
 * reads it back at the same position, so the receiving side gets a usable binder reference.
 */
package com.lorradex.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorradex.annotation.VersionInfo;

/**
 * 封装 Binder 对象的 Parcelable 实现
 * <ul>
 *     <li>用于跨进程传输 Android Binder 对象(aidl)</li>
 * </ul>
 */
@VersionInfo(value = {0, 1, 157, 33})
public class BinderHolder implements Parcelable {

    public final IBinder binder;

    public IBinder getBinder() {
        return binder;
    }

    public BinderHolder(Parcel in) {
        this.binder = in.readStrongBinder();
    }

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are flagged in the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(this.binder);
    }

    public static final Creator<BinderHolder> CREATOR = new Creator<BinderHolder>() {
        @Override
        public BinderHolder createFromParcel(Parcel in) {
            return new BinderHolder(in);
        }

        @Override
        public BinderHolder[] newArray(int size) {
            return new BinderHolder[size];
        }
    };
}
