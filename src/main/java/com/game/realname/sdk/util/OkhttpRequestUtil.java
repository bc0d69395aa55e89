/*
 * Issues a GET through OkHttpUtils. The query parameters come from ParamUtil.getParamsMap applied
 * to the caller's params and the common map, and the headers are the common map. The result
 * arrives asynchronously in the callback.
 */
package com.game.realname.sdk.util;

import android.content.Context;

import bz.sdk.okhttp.OkHttpUtils;

import java.util.Map;

public class OkhttpRequestUtil {

    private OkhttpRequestUtil() {
    }

    /** GET 请求：参数加签名放在查询串里，公共参数放在请求头里 */
    public static <T> void get(Context context, String url, Map<String, Object> params, TCallback<T> callback) {
        OkHttpUtils.get()
                .url(url)
                .params(ParamUtil.getParamsMap(params, CommentParamsUtil.commonParams))
                .headers(CommentParamsUtil.commonParams)
                .execute(callback);
    }
}
