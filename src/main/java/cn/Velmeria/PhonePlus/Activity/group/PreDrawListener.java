package cn.Velmeria.PhonePlus.Activity.group;

import android.view.ViewTreeObserver;

/**
 * 列表首次绘制前根据数据显示或隐藏空视图
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MyGroupAct activity;

    PreDrawListener(MyGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs for the first draw only.
        activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.updateEmptyView();
        return true;
    }
}
