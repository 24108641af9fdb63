/*
 * Shows load-failure feedback for the group list and ends the pull-to-refresh state. When
 * showNetworkError is non-zero and the network state reads -1, a no-network toast appears. If
 * reading that state throws, a generic data-failure toast appears instead.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 显示加载错误Toast的Runnable
 */
final class LoadErrorToastRunnable implements Runnable {
    final MyGroupListCallback owner;
    final int showNetworkError;

    LoadErrorToastRunnable(MyGroupListCallback callback, int showError) {
        this.owner = callback;
        this.showNetworkError = showError;
    }

    @Override
    public void run() {
        try {
            if (showNetworkError != 0 && ServiceHelper.getInstance().getDataService().getNetworkState() == -1) {
                Toast.makeText(this.owner.fragment.getActivity(), StringResources
                        .dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.owner.fragment.getActivity(), StringResources.huo_qu_shu_ju_shi_b,
                    Toast.LENGTH_SHORT).show();

        }
        // This runs after either branch so a pending refresh indicator is cleared.
        if (this.owner.fragment.groupListView.isRefreshing()) {
            this.owner.fragment.groupListView.onRefreshComplete();
        }
    }
}
