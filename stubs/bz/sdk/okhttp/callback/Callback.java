// Stand-in for the repackaged okhttputils callback: parseNetworkResponse runs on the worker thread,
// onResponse and onError on the main thread.
package bz.sdk.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
