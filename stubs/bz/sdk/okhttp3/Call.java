// Stand-in for the real-name SDK's repackaged OkHttp call: wraps the served okhttp 3.14.9 call.
package bz.sdk.okhttp3;

public class Call {

    private final okhttp3.Call call;

    public Call(okhttp3.Call call) {
        this.call = call;
    }

    @Override
    public String toString() {
        return "Call{" + call.request().url() + "}";
    }
}
