package cn.Velmeria.PhonePlus.service;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.model.RemarkHolder;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * Loads on a pool thread what bindRemark could not take from the caches (the remark, the user
 * detail), then shows it on the main thread if the view is still bound to the same uid.
 */
final class RemarkLoadTask implements Runnable {
    final TextView textView;
    final int uid;
    final RemarkDisplayState displayState;
    final String cachedRemark;
    final int formatRid;
    final RemarkManager.VipIcon vipIcon;

    RemarkLoadTask(TextView textView, int uid, RemarkDisplayState displayState, String cachedRemark,
            int formatRid, RemarkManager.VipIcon vipIcon, String nickName) {
        this.textView = textView;
        this.uid = uid;
        this.displayState = displayState;
        this.cachedRemark = cachedRemark;
        this.formatRid = formatRid;
        this.vipIcon = vipIcon;
    }

    @Override
    public void run() {
        String remark = cachedRemark;
        if (!displayState.isRemarkChecked()) {
            RemarkHolder holder = new RemarkHolder();
            new FetchRemarkTask(uid, holder).run();
            remark = holder.remark;
        }
        final String shownRemark = remark;
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(uid);
        if (userDetail == null && ("UNKOWN".equals(remark) || StringUtils.isEmpty(remark))) {
            // A user not kept here (a room's host met by id) is asked of the server, and shown
            // once the detail comes, as NameResolver does.
            UserDetailManager.getInstance().addDetailCallback(uid, new UserDetailListener() {
                @Override
                public void onUserDetail(int userId, UserDetail detail) {
                    show(shownRemark, detail);
                }

                @Override
                public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail resultCode) {
                    // An unchanged (LATEST) or failed answer shows what is kept by then, if anything.
                    show(shownRemark, UserDetailManager.getInstance().getUserDetail(uid));
                }
            });
            UserDetailManager.getInstance().requestUserDetail(uid, 0);
            return;
        }
        show(shownRemark, userDetail);
    }

    private void show(final String shownRemark, final UserDetail userDetail) {
        HandlerManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The view was bound to another uid meanwhile.
                if (!Integer.valueOf(uid).equals(textView.getTag())) {
                    return;
                }
                if (!"UNKOWN".equals(shownRemark) && !StringUtils.isEmpty(shownRemark)) {
                    textView.setText(StringUtils.formatStringRes(formatRid, shownRemark));
                } else if (userDetail != null && !displayState.isNameShown() && !StringUtils.isEmpty(userDetail.getName())) {
                    textView.setText(StringUtils.formatStringRes(formatRid, userDetail.getName()));
                }
                if (!displayState.isIconSet() && userDetail != null) {
                    if (userDetail.getLevel() > 0 && vipIcon != RemarkManager.VipIcon.NONE) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(textView.getCompoundDrawables()[0], null, textView.getResources().getDrawable(vipIcon.getIconResId()), null);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(textView.getCompoundDrawables()[0], null, null, null);
                    }
                }
            }
        });
    }
}
