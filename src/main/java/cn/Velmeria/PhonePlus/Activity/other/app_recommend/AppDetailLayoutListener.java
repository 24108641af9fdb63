/*
 * One-shot global layout listener that removes itself, then sets the gallery container's layout
 * height to the activity's imageHeight.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AppDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AppDetailAct act;

    AppDetailLayoutListener(AppDetailAct act) {
        this.act = act;
    }

    @Override
    public void onGlobalLayout() {
        act.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams lp = act.scrollContainer.getLayoutParams();
        lp.height = act.imageHeight;
        act.scrollContainer.setLayoutParams(lp);
    }
}
