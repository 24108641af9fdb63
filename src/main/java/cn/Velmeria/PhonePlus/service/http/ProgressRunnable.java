package cn.Velmeria.PhonePlus.service.http;

/**
 * Hands an error code to the callback's listener on the main thread.
 */
class ProgressRunnable implements Runnable {
    final JsonResultCallback<?> callback;
    final int errorCode;

    ProgressRunnable(JsonResultCallback<?> callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.listener.onError(errorCode);
    }
}
