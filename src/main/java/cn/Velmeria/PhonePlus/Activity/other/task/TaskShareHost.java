/*
 * Supplies the link, text, title and image a share needs, plus a callback for each share type and
 * a slot for the Weibo handler.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

interface TaskShareHost {

	public String getShareUrl();

	public String getShareText();

	public String getShareTitle();

	public String getShareImagePath();

	public SelectionListener createShareCallback(int shareType);

	public void setWeiboHandler(com.weibo.sdk.android.a.a handler);
}
