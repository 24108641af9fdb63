/*
 * Builds the chatroom invitation notification once the host's user detail has been fetched. The
 * title is the host's remark, or the profile name when the remark is blank, followed by the
 * invitation text, and tapping it fires the PendingIntent passed in by
 * NotificationHelper.showChatroomNotify. After posting it, the callback plays the alert sound and
 * vibration.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

final class InviteNotifyCallback implements UserDetailCallback {

    final Context context;
    final PendingIntent contentIntent;

    InviteNotifyCallback(Context context, PendingIntent contentIntent) {
        this.context = context;
        this.contentIntent = contentIntent;
    }

    /**
     * Only the loaded result matters; the request notice is ignored.
     */
    @Override
    public void onUserDetailRequested(int userId, PesUserDetailManager.EOnGetUserDetail eOnGetUserDetail) {
    }

    @Override
    public void onUserDetailLoaded(int userId, UserDetail detail, String remark) {
        final String content = context.getString(StringResources.yao_qing_ni_jia_ru_yyhh);
        final String name = StringUtils.isBlank(remark) ? detail.getName() : remark;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(DrawableResources.ic_stat_phon_nest).setTicker(context.getString(StringResources.app_name))
                .setContentTitle(name + content).setContentIntent(contentIntent).setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under 8195, the ID that NotificationHelper.cancelChatroomNotify cancels, so a
        // newer invitation replaces an older one.
        nm.notify(8195, builder.build());

        // Both flags are true, but AlertPlayer still drops the sound in vibrate mode, drops
        // everything in silent mode, and skips any alert within the last ringtone's duration.
        AlertPlayer.getInstance().playAlert(context, true, true);
    }
}
