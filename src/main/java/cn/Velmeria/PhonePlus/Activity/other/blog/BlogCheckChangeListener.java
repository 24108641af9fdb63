/*
 * Passes a checkbox toggle in one blog row on to the adapter's item listener, along with that
 * row's blog and position. The tag is 1 when the toggled view is the checkbox captured at
 * construction and 2 for any other box.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.custom_view.OnImageCheckedListener;
import cn.Velmeria.PhonePlus.model.Blog;

class BlogCheckChangeListener implements OnImageCheckedListener {
	final BlogListAdapter adapter;
	final ImageCheckbox checkbox;
	final Blog blog;
	final int position;

	BlogCheckChangeListener(BlogListAdapter adapter, ImageCheckbox checkbox, Blog blog, int position) {
		this.adapter = adapter;
		this.checkbox = checkbox;
		this.blog = blog;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(ImageCheckbox buttonView, boolean isChecked) {
		// When the adapter has no listener, the toggle is dropped.
		if (adapter.listener != null) {
			adapter.listener.onCheckChanged(buttonView, buttonView == checkbox ? 1 : 2, isChecked, blog, position);
		}
	}
}
