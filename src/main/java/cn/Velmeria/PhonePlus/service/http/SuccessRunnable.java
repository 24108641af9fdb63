package cn.Velmeria.PhonePlus.service.http;

/**
 * Hands a parsed response to the callback's listener on the main thread.
 */
class SuccessRunnable<T extends BaseResponse> implements Runnable {
    final JsonResultCallback<T> callback;
    final T response;

    SuccessRunnable(JsonResultCallback<T> callback, T response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.listener.onSuccess(response);
    }
}
