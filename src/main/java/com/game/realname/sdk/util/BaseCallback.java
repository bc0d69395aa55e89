/*
 * Gives subclasses of the okhttp Callback one shared payload key.
 */
package com.game.realname.sdk.util;

import bz.sdk.okhttp.callback.Callback;

public abstract class BaseCallback<T> extends Callback<T> {

    /** 响应里业务数据所在的 key */
    protected final String dataKey = "data";
}
