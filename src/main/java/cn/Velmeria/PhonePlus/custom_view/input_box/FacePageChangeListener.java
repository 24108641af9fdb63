/*
 * Keeps the page-dot indicator in step with the face pager. On each page selection, the dot at
 * that index gets the selected drawable and every other dot gets the normal one.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

class FacePageChangeListener implements OnPageChangeListener {

	FacePageChangeListener(MessageInputBoxFace owner, ImageView[] points) {
		this.owner = owner;
		this.points = points;
	}

	final MessageInputBoxFace owner;

	final ImageView[] points;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// points holds one dot per page, as built by createPageIndicator; with 3 dots and page 2
		// selected, dot 2 is highlighted and dots 0 and 1 reset.
		for (int i = 0; i < points.length; i++) {
			points[position].setBackgroundResource(DrawableResources.ic_emoji_pagepoint_select);
			if (position != i) {
				points[i].setBackgroundResource(DrawableResources.ic_emoji_pagepoint);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
