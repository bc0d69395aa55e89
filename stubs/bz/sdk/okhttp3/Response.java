// Stand-in for the real-name SDK's repackaged OkHttp response: wraps the served okhttp 3.14.9 response.
package bz.sdk.okhttp3;

import okhttp3.ResponseBody;

public class Response {

    private final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
