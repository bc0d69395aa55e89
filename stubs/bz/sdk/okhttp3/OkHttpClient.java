// Stand-in for the real-name SDK's repackaged OkHttp client: hands on to the served okhttp 3.14.9.
package bz.sdk.okhttp3;

import java.util.concurrent.TimeUnit;

public class OkHttpClient {

    final okhttp3.OkHttpClient client;

    OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    public okhttp3.OkHttpClient delegate() {
        return client;
    }

    public static class Builder {

        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }
}
