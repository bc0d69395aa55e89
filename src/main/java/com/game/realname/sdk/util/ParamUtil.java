/*
 * Builds signed request parameters. getParamsMap copies the non-empty stringified params and adds
 * a "sign" entry: the MD5 of the sorted "key=value" pairs joined by "&", with a secret appended.
 * Common parameters other than "vers-code" take part in the signature but are not copied into the
 * result. RealNameSDKManager.sdkVersion picks the secret. The string overload of getSign applies
 * the same rule to prebuilt content, which TCallback uses when checking response signatures.
 */
package com.game.realname.sdk.util;

import android.text.TextUtils;

import com.game.realname.sdk.RealNameSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamUtil {

    private ParamUtil(){

    }

    private final static String App_Secret = "YOUR_APP_SECRET";
    private final static String New_App_Secret = "YOUR_NEW_APP_SECRET";
    private final static String SIGN = "sign";
    /**
     * String.valueOf turns a null value into "null", so nulls are kept rather than dropped; only
     * values that stringify to empty are skipped.
     */
    public static Map<String,String> getParamsMap(Map<String,Object> params,
                                                  Map<String,String> commenMap) {
        Map<String, String> mMap = new HashMap<>();
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String valueStr = String.valueOf(params.get(key));
            if (!TextUtils.isEmpty(valueStr)) {
                mMap.put(key, valueStr);
            }
        }
        // Signs the original params rather than mMap, and overwrites any caller-supplied "sign"
        // key.
        mMap.put(SIGN, getSign(params,commenMap));
        return mMap;
    }

    //去除公共参数中的vers-code
    private static String getSign(Map<String,Object> params,Map<String,String> commenMap){

        List<String> nameList = new ArrayList<>();
        Map<String, Object> mMap = new HashMap<>();
        Iterator<String> commonKeys = commenMap.keySet().iterator();
        while (commonKeys.hasNext()) {
            String key = commonKeys.next();
            if (!"vers-code".equals(key)) {
                mMap.put(key, commenMap.get(key));
            }
        }
        // Added after the common entries, so a request param overrides a common one with the same
        // key.
        mMap.putAll(params);

        Iterator<String> iterator = mMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = String.valueOf(mMap.get(key));
            if(!TextUtils.isEmpty(value)) {
                String name = key + "=" + value;
                nameList.add(name);
            }
        }

        String sign_content;
        // Versions 440 and above use the new secret; the other getSign applies the same threshold.
        if (RealNameSDKManager.sdkVersion >= 440) {
            sign_content = compare(nameList) + New_App_Secret;
        } else {
            sign_content = compare(nameList) + App_Secret;
        }

        return Md5Util.MD5(sign_content);
    }

    public static String getSign(String content_str) {
        String sign;
        if (RealNameSDKManager.sdkVersion >= 440) {
            sign = Md5Util.MD5(content_str + New_App_Secret);
        } else {
            sign = Md5Util.MD5(content_str + App_Secret);
        }
        return sign;
    }

    /**
     * Sorts the whole "key=value" strings in place, then joins them with "&", e.g. ["b=2","a=1"]
     * gives "a=1&b=2".
     */
    private static String compare(List<String> nameList) {
        // 对参数名ASCII码从小到大排序（字典序）
        Collections.sort(nameList);
        Iterator<String> iterator = nameList.iterator();
        StringBuffer stringBuffer = new StringBuffer();
        while (iterator.hasNext()) {
            stringBuffer.append(iterator.next());
            if(iterator.hasNext()) {
                stringBuffer.append("&");
            }
        }
        return stringBuffer.toString();
    }

}
