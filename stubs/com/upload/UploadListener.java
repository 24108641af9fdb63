// Stand-in for com.upload.UploadListener of the vendor's recorder module (not published).
package com.upload;

public interface UploadListener {
    void onStart(String requestId);

    void onProgress(String requestId, byte[] receivedBackData, int receivedSize);

    void onComplete(String requestId, int statusCode);

    void onCancel(String requestId);
}
