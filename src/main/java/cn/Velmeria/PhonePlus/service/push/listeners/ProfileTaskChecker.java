/*
 * Queued on the login queue with a freshly fetched user detail, it reports profile tasks the user
 * has met but not yet recorded. One request goes out when an avatar is set, another when name,
 * address, birthday and duty are all filled. Message 1000041 is sent afterwards in every case.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ProfileTaskChecker implements LazyTask {

    final UserDetailCallback callback;
    final UserDetail userDetail;

    ProfileTaskChecker(UserDetailCallback callback, UserDetail userDetail) {
        this.callback = callback;
        this.userDetail = userDetail;
    }

    @Override
    public void run() {
        //如果头像不为空且没有做过头像上传任务
        if (userDetail.getAvatar() > 0 && !SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_TASK_HAVE_DO_UPLOAD_PHOTO", false)) {
            // Each request uses the current time in milliseconds as its serial string, with state
            // 1.
            PhonePlusApi.sendRequest(new PhotoUploadTaskRequest(this, String.valueOf(System.currentTimeMillis()), 2000501, 1));
        }

        //如果基本信息不为空且没有做过完善信息任务
        if (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_TASK_HAVE_DO_COMPLETE_MINE_INFO", false)
                && !StringUtils.isBlank(userDetail.getName()) && !StringUtils.isBlank(userDetail.getAddress())
                && userDetail.getBirthday() != 0 && !StringUtils.isBlank(userDetail.getDuty())) {
            PhonePlusApi.sendRequest(new ProfileInfoTaskRequest(this, String.valueOf(System.currentTimeMillis()), 2000502, 1));
        }

        PushManager.getInstance().sendMessage(1000041, null);
    }
}
