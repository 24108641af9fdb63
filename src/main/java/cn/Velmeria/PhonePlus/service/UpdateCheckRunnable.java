/*
 * Runs on a pool thread to gather details of the latest version for the update dialog. It requests
 * the APK URL only to read its Content-Length, then fetches the update XML for the feature text
 * and MD5 and stores that MD5. It posts message 2079 to HandlerManager with a Bundle holding a
 * Version, the task flag and KEY_RESULT 0. On any exception it posts the same message with only
 * the flag and -1.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.Version;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UpdateCheckRunnable implements Runnable {
    final String taskFlag;

    UpdateCheckRunnable(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    @Override
    public void run() {
        long contentLength = 0L;
        DefaultHttpClient httpClient = null;
        try {
            final String url = "http://downloads.example/apk/"
                    + VersionManager.formatVersion("Phoneplus_", VersionManager.getLatestVersionCode()) + ".apk";

            HttpGet httpGet = new HttpGet(url);

            httpClient = HttpUtils.createClient(url);
            HttpResponse response = httpClient.execute(httpGet);
            Header[] lengthHeaders = response.getHeaders("Content-Length");
            // Gives -1 when the header is absent; a non-numeric value throws and takes the error
            // path.
            long httpHeaderStatus = lengthHeaders.length > 0 ? Long.valueOf(lengthHeaders[0].getValue()) : -1;

            if (response == null || response.getStatusLine().getStatusCode() != 200) {
                // A non-200 status becomes -2, so contentLength is set only from a 200 response
                // that has the header and otherwise stays 0.
                httpHeaderStatus = -2;
            }
            if (httpHeaderStatus >= 0) {
                contentLength = httpHeaderStatus;
            }

            // The stored MD5 is kept as a fallback when the XML fetch returns an empty list.
            String md5 = VersionManager.getStoredMd5();
            List<String> updateInfoList = VersionManager.fetchUpdateInfo();
            String feature = null;
            // fetchUpdateInfo returns either an empty list or exactly two entries, feature then
            // MD5.
            if (updateInfoList != null && updateInfoList.size() > 0) {
                feature = updateInfoList.get(0);
                md5 = updateInfoList.get(1);
                // Persisted so that installApkIfValid later checks the download against this value
                // through getStoredMd5.
                SharedPrefsFactory.getInstance().getSecondaryPrefs()
                        .putValue("SDKEY_NEW_VERSION_MD5", updateInfoList.get(1));
            }

            Bundle objBundle = new Bundle();
            objBundle.putSerializable("KEY_ASSIST", new Version(VersionManager.getLatestVersionCode(),
                    feature, contentLength, md5));
            objBundle.putString("KEY_TASK_FLAG", taskFlag);
            objBundle.putInt("KEY_RESULT", 0);
            HandlerManager.getInstance().sendMessage(2079, objBundle);
        } catch (Exception ex) {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("KEY_TASK_FLAG", taskFlag);
            errorBundle.putInt("KEY_RESULT", -1);
            HandlerManager.getInstance().sendMessage(2079, errorBundle);
            ex.printStackTrace();
        } finally {
            // The client is shut down on both the success and the error path.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
