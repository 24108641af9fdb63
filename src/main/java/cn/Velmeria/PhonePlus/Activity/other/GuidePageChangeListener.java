package cn.Velmeria.PhonePlus.Activity.other;

import android.support.v4.view.ViewPager;

import cn.Velmeria.PhonePlus.custom_view.PointerView;

class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PointerView pointerView;

    GuidePageChangeListener(MainAct mainAct, PointerView pointerView) {
        this.pointerView = pointerView;
    }

    @Override
    public void onPageSelected(int position) {
        // The pointer follows the guide page shown.
        pointerView.setCurrentPosition(position);
    }
}
