/*
 * Refreshes the launcher badge with an unread message count. When UiStateHelper holds a non-blank
 * selected user id, the count comes from getUnreadCountExcludingGroup for that id; otherwise it is
 * the total unread count. The badge is cleared first and then set to the count as text.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.utils.DensityUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

final class MainLaunchTask implements Runnable {
    @Override
    public void run() {
        final int unreadCount = !StringUtils.isBlank(UiStateHelper.selectedUserId) ? MessageItemTable.getUnreadCountExcludingGroup(UiStateHelper.selectedUserId) : MessageItemTable.getTotalUnreadCount();
        DensityUtils.clearBadge(PNApplication.getAppContext(), MainAct.class);
        DensityUtils.setBadge(PNApplication.getAppContext(), MainAct.class, true, String.valueOf(unreadCount), true);
    }
}
