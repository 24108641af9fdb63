/*
 * Supplies Universal Image Loader with network streams fetched through the app's own HttpUtils
 * client. Only a 200 response yields a stream, wrapped with its Content-Length so the loader knows
 * the size; other statuses and exceptions give null.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.content.Context;

import cn.Velmeria.PhonePlus.service.http.HttpUtils;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class ImageDownloader extends BaseImageDownloader {

    public ImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) {
        InputStream stream = null;
        HttpResponse response = null;
        try {
            HttpGet get = new HttpGet(imageUri);
            response = HttpUtils.createClient(imageUri).execute(get);
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                stream = new ContentLengthInputStream(
                        new BufferedInputStream(response.getEntity().getContent(), BUFFER_SIZE)
                        , Integer.valueOf(response.getHeaders("Content-Length")[0].getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no stream is returned, the entity is consumed so the response's content is
        // released.
        if (stream == null && response != null && response.getEntity() != null) {
            try {
                response.getEntity().consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream;
    }

}
