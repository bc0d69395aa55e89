// Stand-in for the real-name SDK's repackaged okhttputils: an asynchronous GET over okhttp 3.14.9.
// The answer is parsed on OkHttp's worker thread; onResponse, and onError for a failed call, an
// error status or a failed parse, are handed to the main thread.
package bz.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import bz.sdk.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    /**
     * Null until initClient runs, so execute then fails at newCall and reports through onError,
     * whereas the public okhttputils builds a default OkHttpClient when given none.
     */
    private static volatile OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {

        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public GetBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final Call call;
            try {
                HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
                // Null params or headers fail here and reach onError with a null call; the public
                // library skips them.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    target.addQueryParameter(e.getKey(), e.getValue());
                }
                Request.Builder request = new Request.Builder().url(target.build());
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    request.header(e.getKey(), e.getValue());
                }
                call = client.newCall(request.build());
            } catch (final RuntimeException e) {
                main.post(() -> callback.onError(null, e, 0));
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, 0);
                        main.post(() -> callback.onResponse(result, 0));
                    } catch (final Exception e) {
                        main.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
