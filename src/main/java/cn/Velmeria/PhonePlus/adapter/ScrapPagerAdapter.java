/*
 * Pager adapter that recycles page views. destroyItem detaches a page and puts it in a
 * ViewRecycleBin; instantiateItem reuses a scrapped view when one exists, creates one through the
 * subclass otherwise, and binds it either way. Subclasses supply createItemView and bindItemView,
 * and any override of onDestroyItemView must call super or dispatchDestroyItem throws.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tinkling.support.utils.ViewRecycleBin;

/**
 * 提供ViewPager滚动时View的回收和再利用
 */
public abstract class ScrapPagerAdapter extends PagerAdapter {

	private ViewRecycleBin scrapPool = new ViewRecycleBin();
	private boolean callbackCalled;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemLayout = scrapPool.getScrapView();

		if (itemLayout == null) {
			itemLayout = createItemView(position, container);
		}
		bindItemView(itemLayout, position);

		// A view that already has a parent is not added again, since addView rejects a child that
		// is attached elsewhere.
		if(itemLayout.getParent() == null){
			container.addView(itemLayout);
		}

		return itemLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		dispatchDestroyItem(view, position);

		// Removed before pooling, so a reused view starts detached.
		container.removeView(view);

		scrapPool.addScrapView(view);
	}

	/**
	 * Called when an destroy a view
	 */
	public void onDestroyItemView(View view, int position) {
		callbackCalled = true;
	}

	/**
	 * dispatch call onDestroyItemView
	 */
	void dispatchDestroyItem(View view, int position) {
		// Cleared before the callback, so only a super call made during this dispatch counts.
		callbackCalled = false;

		onDestroyItemView(view, position);

		if (callbackCalled == false) {
			throw new SamePagerAdapterException(ScrapPagerAdapter.this, "SamePagerAdapter " + ScrapPagerAdapter.this
					+ " did not call through to super.onDestroyView(View, int)");
		}
	}

	public abstract View createItemView(int position, ViewGroup parent);

	public abstract void bindItemView(View view, int position);
}
