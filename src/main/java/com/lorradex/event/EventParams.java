/*
 * Wraps a SparseArray of event values for reading. of() substitutes an empty array for null, and
 * intValue gives 0 for a missing key or a non-Integer value.
 */
package com.lorradex.event;

import android.util.SparseArray;

/**
 * 事件参数的只读视图，事件编号在 key -99999987 下
 */
public class EventParams {

    private final SparseArray<Object> params;

    private EventParams(SparseArray<Object> params) {
        // Stores the caller's array itself, so later changes to it show through.
        this.params = params;
    }

    public static EventParams of(SparseArray<Object> params) {
        return new EventParams(params != null ? params : new SparseArray<Object>());
    }

    public EventParams getCode() {
        return this;
    }

    public int intValue(int key) {
        Object value = params.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
