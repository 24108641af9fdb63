/*
 * Reloads the blog by calling the activity's loadBlog each time the refresh button is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

/**
 * 刷新按钮的点击监听
 * 
 */
class BlogRefreshClickListener implements View.OnClickListener {
	final BlogAct activity;

	BlogRefreshClickListener(BlogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadBlog();
	}
}
