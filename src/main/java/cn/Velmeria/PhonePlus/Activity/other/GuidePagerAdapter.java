package cn.Velmeria.PhonePlus.Activity.other;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;

/**
 * The guide pages above the Login and Register buttons; each page is the app_guide layout.
 */
class GuidePagerAdapter extends PagerAdapter {
    final MainAct mainAct;

    GuidePagerAdapter(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mainAct.getLayoutInflater().inflate(LayoutIds.app_guide, container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
