/*
 * Builds the APK URL from the latest version code and starts a new ApkDownloadTask with it. The
 * task is kept in VersionManager.downloadTask so attachDownloadUi can find it later, and the
 * version tip dot is cleared.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;

// positive button of the update dialog: starts downloading the new apk
final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final Context context;

    DownloadConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For latest code 102003 the file part is "Phoneplus_1.2.3.apk", the download name plus
        // the extension.
        final String url = "http://downloads.example/apk/"
                + VersionManager.formatVersion("Phoneplus_", VersionManager.getLatestVersionCode()) + ".apk";
        VersionManager.downloadTask = new ApkDownloadTask(context);
        VersionManager.downloadTask.execute(url);
        TipDot.getTipDotFactory(MineTipDot.class).setHasVersionDot(false);
    }
}
