/*
 * Receives download progress and error events for one grid cell and forwards each to the cell's
 * ProgressWheel by posting a small task on the wheel view. The wheel is fetched with get(), and
 * the event is dropped when that returns null. Each posted task compares a string against the
 * wheel's tag before changing the wheel, so late events for a rebound cell are ignored.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;
import cn.Velmeria.PhonePlus.listeners.ProgressHolder;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

class ProgressWheelCallback extends ProgressHolder<ProgressWheel> {
    final GoodsAdapter adapter;
    final ImageItemHolder holder;

    ProgressWheelCallback(GoodsAdapter adapter, ProgressWheel wheel, ImageItemHolder holder) {
        super(wheel);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError(String imageUri, HttpUtils.HttpErrorType errorType) {
        ProgressWheel wheel = get();
        if (wheel!=null) {
            // The error task matches the wheel by the image URI.
            wheel.post(new ShowErrorWheelTask(this, imageUri, wheel));
        }
    }

    @Override
    public void onFailure(String path, int httpStatusCode, String response) {
        ProgressWheel wheel = get();
        if (wheel!=null) {
            wheel.post(new HideWheelTask(this, response, wheel));
        }
    }

    @Override
    public void onProgress(String filePath, long current, long total, int progress) {
        ProgressWheel wheel = get();
        if (wheel!=null) {
            // progress is a percentage, which UpdateWheelProgressTask converts to degrees.
            wheel.post(new UpdateWheelProgressTask(this, filePath, wheel, progress));
        }
    }
}
