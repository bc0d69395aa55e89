/*
 * Parses and checks server responses, then hands typed results to subclasses through onSuccess or
 * reports errors through onFaild. parseNetworkResponse reads the body and, when none of the
 * expected keys is present, AES-decrypts it from hex. It then pulls out the data, public_response
 * and sign sections. From version 440 it RSA-verifies the signature over ParamUtil.getSign(data +
 * public). The ResultBean code then decides between deserializing data into T and reporting its
 * sub_msg. Errors are posted to the UI thread by casting mContext to Activity.
 */
package com.game.realname.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

import com.game.realname.sdk.RealNameSDKManager;

import java.lang.reflect.Type;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class TCallback<T> extends BaseCallback<T> {

    protected static final String KEY = "YOUR_AES_KEY_16B";
    protected static final String VI = "YOUR_AES_IV_16BY";
    protected static final String CipherMethod = "AES/CBC/PKCS7PADDING";
    protected static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFZ0LzJbg7RRi+LX1660h+jxRP6JCwFWAe9W1NbRIrBvjJQ21oxK+fuhEV/ImDJT2E2/yoRe5+ZayWUsszu5UOGBkqUdFwZMf2tbhy9xkxp198PVsCY5LAwQUtVjG5cBovsGhmpdBSudY4B08kTDmdpKp28lLU6b4m0pOPwZMhAwIDAQAB";
    private Context mContext;
    private Type type;
    /**
     * Envelope and error body from the latest parse, kept as instance state that the posted
     * runnables read.
     */
    private ResultBean resultBean;
    private ResultBean resultResponse;

    public TCallback(Context mContext, Type type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once; an empty body returns null without calling onFaild.
        final String result = response.body().string();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String temp = null;

        // Order matters: the substring fallbacks below use index 0 for data, 1 for public_response
        // and 2 for sign.
        final String jsonList[] = new String[]{dataKey, "public_response","sign"};

        // 响应不是明文JSON时按加密内容解密
        if (GsonUtil.getJsonListFromKeys(result, jsonList).size() == 0) {
            // Decryption returns null on any failure, which the next check reports.
            temp = AES_Decrypt(result, KEY, VI);
        } else {
            temp = result;
        }

        if (TextUtils.isEmpty(temp)) {
            final String msg = "解析错误";
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFaild(-1, msg);
                    }
                });
            }
            return null;
        }

        String  publicStr = (String) GsonUtil.getJsonListFromKeys(temp,jsonList).get("public_response");

        if(TextUtils.isEmpty(publicStr)){
            // Fallback slicing assumes compact JSON. It skips the quote and colon after
            // "public_response" and stops two characters before the last "sign" to drop the comma
            // and quote, e.g. ..."public_response":{"code":1},"sign":"x"} gives {"code":1}.
            publicStr = temp.substring(temp.lastIndexOf(jsonList[1])+jsonList[1].length() + 2 , temp.lastIndexOf(jsonList[2])-2);
        }

        // Data is always sliced from the raw text, from after the data key's quote and colon up to
        // the comma before public_response. This keeps the exact characters that the signature
        // check hashes.
        String dataStr = temp.substring(temp.indexOf(jsonList[0])+jsonList[0].length() + 2 , temp.lastIndexOf(jsonList[1])-2);

        String sign_str = (String) GsonUtil.getJsonListFromKeys(temp,new String[]{"sign"}).get("sign");
        if(TextUtils.isEmpty(sign_str)){
            // Skips the three characters ":" after sign and drops the closing quote before the
            // last brace, e.g. "sign":"abc"} gives abc.
            sign_str = temp.substring(temp.lastIndexOf(jsonList[2])+jsonList[2].length() + 3,temp.lastIndexOf("}")-1);
        }

        T model;
        resultBean = (ResultBean) GsonUtil.getObjectOrListFromGson(publicStr,ResultBean.class);
        // The check runs before the null test, so a bad signature with an unparsable envelope
        // reports -1.
        if (RealNameSDKManager.sdkVersion >= 440) {
            if(!RSA_verify(ParamUtil.getSign(dataStr + publicStr),sign_str)){
                ((Activity) mContext).runOnUiThread(() -> onFaild(resultBean == null ? -1 : resultBean.getCode(),"sign校验不一致！"));
                return null;
            }
        }

        // No return in this branch; control falls through to the final return null.
        if (resultBean == null) {
            ((Activity) mContext).runOnUiThread(() -> onFaild(-1, "解析错误"));
        } else if (resultBean.getCode() == 20000) {
            // Code 20000 is the only branch that yields a model. A null model is reported with the
            // sub_msg found in the data section, or with "暂无数据".
            model = (T) GsonUtil.getObjectOrListFromGson(dataStr, type);
            if (model == null) {
                resultResponse = (ResultBean) GsonUtil.getObjectOrListFromGson(dataStr, ResultBean.class);
                String resulet_msg = "暂无数据";
                if (resultResponse != null) {
                    resulet_msg = resultResponse.getSub_msg();
                }
                final String msg = resulet_msg;
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFaild(resultBean.getCode(), msg);
                        }
                    });
                }
                return null;
            }
            return model;
        } else {
            // Any other code is reported with the data section's sub_msg, falling back to "暂无数据".
            resultResponse = (ResultBean) GsonUtil.getObjectOrListFromGson(dataStr, ResultBean.class);
            String resulet_msg = "暂无数据";
            if (resultResponse != null) {
                resulet_msg = resultResponse.getSub_msg();
            }
            final String msg = resulet_msg;
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFaild(resultBean.getCode(), msg);
                    }
                });
            }
        }
        return null;
    }

    @Override
    public void onResponse(T response, int id) {
        // Null results come from the failure paths above, so onSuccess is skipped.
        if (response != null) {
            onSuccess(response, id);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Log.e("TAG_CODE",e.toString() + "");
        // Called directly on the current thread, unlike the UI-thread posts in
        // parseNetworkResponse.
        onFaild(-1,"网络异常");
    }

    public abstract void onSuccess(T response, int id);

    public abstract void onFaild(int code, String msg);

    public void needLogin(String msg) {
    }

    /**
     * Key and IV are the UTF-8 bytes of the strings, so AES needs a 16, 24 or 32-byte key and a
     * 16-byte IV. Any error, including bad hex or padding, returns null.
     */
    public static String AES_Decrypt(String sSrc, String keyNew, String ivNew){
        try{
            IvParameterSpec iv = new IvParameterSpec(ivNew.getBytes("utf-8"));//使用CBC模式，需要一个向量iv，可增加加密算法的强度
            SecretKeySpec key = new SecretKeySpec(keyNew.getBytes("utf-8"), "AES");
            Cipher cipher = Cipher.getInstance(CipherMethod);

            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] encrypted1 = hexStr2Bytes(sSrc);

            try{
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original);
                return originalString;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes spaces, uppercases, and converts each pair of characters to a byte, dropping an odd
     * trailing character, e.g. "0a ff" becomes {0x0A, (byte)0xFF}. Non-hex input makes
     * Integer.decode throw.
     */
    public static byte[] hexStr2Bytes(String src) {

        /*对输入值进行规范化整理*/
        src = src.trim().replace(" ", "").toUpperCase(Locale.US);
        //处理值初始化
        int m=0,n=0;
        int iLen=src.length()/2; //计算长度
        byte[] ret = new byte[iLen]; //分配存储空间

        for (int i = 0; i < iLen; i++){
            m=i*2+1;
            n=m+1;

            ret[i] = (byte)(Integer.decode("0x"+ src.substring(i*2, m) + src.substring(m,n)) & 0xFF);
        }
        return ret;
    }

    /**
     * 验证签名（SHA256withRSA）
     *
     * @param content 待验证内容
     * @param sign Base64编码的签名
     * @return 验证是否通过
     */
    private boolean RSA_verify(String content,String sign){
        // Any Throwable, including a null key from getKey or bad Base64, makes verification return
        // false instead of propagating.
        try {
            byte[]signed=Base64.decode(sign,Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(getKey());
            signature.update(content.getBytes());
            boolean bverify = signature.verify(signed);
            return bverify;
        }catch (Throwable t){
            return false;
        }
    }

    /**
     * Parses the Base64 X.509 key constant on every call; on failure it returns null, which makes
     * RSA_verify return false.
     */
    private PublicKey getKey(){
        PublicKey publicKey = null;
        try {
            byte[] decodedKey = Base64.decode(TCallback.publicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKey;
    }
}
