/*
 * Downloads one URL to a file on its own thread and reports progress, success or a typed error to
 * an HttpTaskListener. The body is written to a uniquely named temporary file under
 * SdCardManager.TEMP_DIR and renamed to the save path only when the byte count matches
 * Content-Length. Another thread can call cancel at any time, and the volatile flag is checked
 * before the request, after the response and between reads. The finally block always closes the
 * streams, removes the temp file and shuts down the client, and it also removes the save path
 * after a cancel or an error.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadThread extends Thread {
    private final String TAG = "DownloadThread";
    private String url;
    private String savePath;
    /**
     * Volatile so that a cancel from another thread is seen by the download loop.
     */
    private volatile boolean cancelled;
    private HttpTaskListener listener;

    public DownloadThread(String url, String savePath, HttpTaskListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        cancelled = false;
    }


    @Override
    public void run() {
        // With no listener, run does nothing at all, not even the download.
        if (listener != null) {
            if (!cancelled) {
                downloadFile(url, savePath, listener);
            } else {
                if (listener != null) {
                    listener.onError(HttpUtils.HttpErrorType.CANCEL);
                }
            }
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only sets the flag, so a read that is already blocking finishes first and the loop stops
     * after it.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Downloads into a temporary file first and moves it to the save path only
     * when the whole content has been received.
     */
    public boolean downloadFile(String url, String savePath, HttpTaskListener listener) {
        // Never set to true, so every early return reports false.
        boolean flag = false;
        boolean fileError = false;
        DefaultHttpClient httpClient = null;
        FileOutputStream fos = null;
        InputStream is = null;
        // A null save path returns false without any listener callback.
        if (savePath == null) {
            return flag;
        }
        long contentLength = -1;
        long total = 0;
        // nanoTime gives each download its own temp name, so two downloads do not write to the
        // same file.
        String tempPath = SdCardManager.TEMP_DIR + System.nanoTime();
        try {
            int len = 0;
            byte[] buf = new byte[1024];
            HttpGet get = new HttpGet(url);
            httpClient = HttpUtils.createClient(url);
            if (cancelled) {
                listener.onError(HttpUtils.HttpErrorType.CANCEL);
                return flag;
            }
            HttpResponse httpResponse = httpClient.execute(get);
            if (cancelled) {
                listener.onError(HttpUtils.HttpErrorType.CANCEL);
                return flag;
            }
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                if (listener != null) {
                    listener.onError(HttpUtils.HttpErrorType.CONN_ERROR);
                }
                return flag;
            }
            is = httpResponse.getEntity().getContent();
            // If the header is missing, the index throws, and the catch reports NET_ERROR.
            contentLength = Long.valueOf(httpResponse.getHeaders("Content-Length")[0].getValue());
            // Bodies shorter than 1024 bytes are rejected as FILE_ERROR before any file is
            // created.
            if (contentLength < 1024) {
                if (listener != null) {
                    listener.onError(HttpUtils.HttpErrorType.FILE_ERROR);
                }
                return flag;
            }
            File target = new File(tempPath);
            // An existing temp file is removed. Otherwise its parent directory is created.
            if (target.exists()) {
                target.delete();
            } else {
                File parent = target.getParentFile();
                if (!parent.exists() || parent.isFile()) {
                    parent.mkdirs();
                }
            }
            fos = new FileOutputStream(tempPath);
            // Progress is reported before total is advanced, so it trails by one read. For 2048
            // bytes read in two chunks of 1024, the reports are 0%, then 50%, then 100% on the
            // final read that returns -1.
            while (!cancelled && len != -1) {
                len = is.read(buf);
                if (listener != null) {
                    listener.onProgress(contentLength, total, (int) (100 * total / contentLength));
                }
                if (len > 0) {
                    total += len;
                    fos.write(buf, 0, len);
                }
            }
            if (cancelled) {
                fileError = true;
                listener.onError(HttpUtils.HttpErrorType.CANCEL);
                return flag;
            } else if (total != contentLength) {
                fileError = true;
                if (listener != null) {
                    listener.onError(HttpUtils.HttpErrorType.FILE_ERROR);
                }
                return flag;
            } else {
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                } else {
                    File parent = file.getParentFile();
                    if (!parent.exists() || parent.isFile()) {
                        parent.mkdirs();
                    }
                }
                // renameTo can fail, for example when the temp directory and the save path are on
                // different filesystems. That case is reported as FILE_ERROR.
                if (target.renameTo(file)) {
                    if (listener != null) {
                        listener.onSuccess(savePath);
                    }
                } else {
                    fileError = true;
                    if (listener != null) {
                        listener.onError(HttpUtils.HttpErrorType.FILE_ERROR);
                    }
                    return flag;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileError = true;
            if (listener != null) {
                listener.onError(HttpUtils.HttpErrorType.NET_ERROR);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The temp file is removed on every path. After a successful rename it no longer
            // exists.
            File file = new File(tempPath);
            if(file != null && file.exists() && file.isFile()){
                file.delete();
            }

            // After a cancel or a failure, any file at the save path is removed too, so a stale or
            // partial file is not left there.
            if (cancelled || fileError) {
                file = new File(savePath);
                if(file != null && file.exists() && file.isFile()){
                    file.delete();
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        // Reached only when the body is complete or an exception was caught. The early returns
        // inside try return false.
        return total == contentLength;
    }
}
