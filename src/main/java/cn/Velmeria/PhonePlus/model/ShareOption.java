package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;

/**
 * 分享/操作选项：图标、标题、点击动作
 */
public class ShareOption {
	private int iconRes;
	private int title;
	private ActionCallback action;
	private boolean enabled;
	private boolean redDot;

	public ShareOption(int iconRes, int title, ActionCallback action, boolean enabled, boolean redDot) {
		this.iconRes = iconRes;
		this.title = title;
		this.action = action;
		this.enabled = enabled;
		this.redDot = redDot;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getTitle() {
		return title;
	}

	public ActionCallback getAction() {
		return action;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean hasRedDot() {
		return redDot;
	}
}
