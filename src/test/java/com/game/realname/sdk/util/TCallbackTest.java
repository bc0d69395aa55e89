/*
 * Tests TCallback's response handling and ParamUtil's request signing. parse wraps a body in a 200
 * OkHttp response and calls parseNetworkResponse directly. encrypt builds an encrypted body with
 * TCallback's cipher, key and IV as UTF-8 bytes, written as upper-case hex. outcomes records
 * onSuccess and onFaild calls in order.
 */
package com.game.realname.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TCallbackTest {

    /**
     * The body has code 20000 but a sign that does not verify, so parsing must reject it even
     * though the code is the success code.
     */
    private static final String BODY = "{\"data\":{\"token\":\"t\",\"is_skip\":1},"
            + "\"public_response\":{\"code\":20000,\"sub_msg\":\"success\"},\"sign\":\"c2lnbmVkIGJ5IG5vYm9keQ==\"}";

    private final List<String> outcomes = new ArrayList<>();
    private TCallback<GameRealName> callback;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback = new TCallback<GameRealName>(activity, GameRealName.class) {
            @Override
            public void onSuccess(GameRealName response, int id) {
                outcomes.add("success " + response.getToken());
            }

            @Override
            public void onFaild(int code, String msg) {
                outcomes.add(code + " " + msg);
            }
        };
    }

    private GameRealName parse(String body) throws Exception {
        // OkHttp's Response.Builder refuses to build without a request, protocol, message and a
        // non-negative code, so all four are set.
        okhttp3.Response response = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        return callback.parseNetworkResponse(response, 0);
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TCallback.CipherMethod);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TCallback.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(TCallback.VI.getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            // Each byte becomes two upper-case hex digits, e.g. byte 10 becomes "0A".
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void plainAndEncryptedBodiesAreReadAndAnUnverifiedSignIsRejected() throws Exception {
        // Both the plain and the encrypted body reach the sign check and fail the same way, with
        // parse returning null each time.
        assertNull(parse(BODY));
        assertNull(parse(encrypt(BODY)));
        assertEquals(List.of("20000 sign校验不一致！", "20000 sign校验不一致！"), outcomes);
    }

    @Test
    public void bodyThatDoesNotDecryptIsAParseError() throws Exception {
        // Sixteen hex digits that neither decrypt to valid JSON nor parse as it are reported as a
        // parse error with code -1.
        assertNull(parse("0123456789ABCDEF"));
        assertEquals(List.of("-1 解析错误"), outcomes);
    }

    @Test
    public void signCoversSortedNonEmptyParametersWithoutVersCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("package_name", "fun.raldatec.game");
        params.put("versionCode", 1);
        params.put("empty", "");
        Map<String, String> common = new HashMap<>();
        common.put("vers-code", "1.0");
        common.put("model", "robo");
        Map<String, String> sent = ParamUtil.getParamsMap(params, common);
        assertFalse(sent.containsKey("empty"));
        assertEquals("fun.raldatec.game", sent.get("package_name"));
        assertEquals(ParamUtil.getSign("model=robo&package_name=fun.raldatec.game&versionCode=1"), sent.get("sign"));
    }
}
