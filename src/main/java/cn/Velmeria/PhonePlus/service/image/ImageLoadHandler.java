/*
 * Runs on the shared handler's thread and turns the ImageLoadMessage objects sent by
 * ImageDownloadCallback into listener calls.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;

class ImageLoadHandler extends Handler {

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 下载进度
                ImageLoadMessage<Long> m0 = (ImageLoadMessage<Long>) msg.obj;
                Long[] data = m0.data;
                // Array order is total, current, speed, as built in onProgress; speed was widened
                // to long for the array.
                m0.listener.onProgress(data[0], data[1], data[2].intValue());
                break;
            case 2: // 加载失败
                ImageLoadMessage<HttpErrorType> m1 = (ImageLoadMessage<HttpErrorType>) msg.obj;
                m1.listener.onError(m1.data[0]);
                break;
        }
    }

}
