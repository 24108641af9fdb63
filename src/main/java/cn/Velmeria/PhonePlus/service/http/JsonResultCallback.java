/*
 * Converts a parsed JSON element into the given response class with Gson. If checkResponse accepts
 * it, the onSuccess hook runs on the current thread and the listener is then reached through a
 * post to the main thread. Error codes take the same route through onProgress and
 * ProgressRunnable.
 */
package cn.Velmeria.PhonePlus.service.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonResultCallback<T extends BaseResponse> extends JsonHttpResponseHandler {
    /**
     * One handler on the main looper, shared by every instance, so listener callbacks always run
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final HttpCallback<T> listener;

    private final BaseRequest request;
    private final Type responseType;

    public JsonResultCallback(BaseRequest request, Class<T> responseClass, HttpCallback<T> listener) {
        this(request, (Type) responseClass, listener);
    }

    private JsonResultCallback(BaseRequest request, Type responseType, HttpCallback<T> listener) {
        this.request = request;
        this.responseType = responseType;
        this.listener = listener;
    }

    @Override
    protected BaseRequest createRequest() {
        return request;
    }

    @Override
    public void onParsed(JsonElement jsonElement) {
        Gson gson = new Gson();
        T response = gson.fromJson(jsonElement, responseType);
        // A response rejected by checkResponse is dropped: neither the hook nor the listener is
        // called.
        if (checkResponse(response)) {
            onSuccess(response);
            if (listener != null) {
                mainHandler.post(new SuccessRunnable(this, response));
            }

        }
    }

    protected void onSuccess(T response) {
    }

    protected void onProgress(int progress) {
    }

    @Override
    public void onErrorCode(int errCode) {
        // The error code is delivered through the progress hook and ProgressRunnable.
        onProgress(errCode);
        if (listener != null) {
            mainHandler.post(new ProgressRunnable(this, errCode));
        }
    }
}
