package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

public final class BubbleStyle implements Cloneable {
	public static final int DEFAULT_STYLE = 0;
	/**
	 * DEFAULT_STYLE and STYLE_1 are both index 0.
	 */
	public static final int STYLE_1 = 0;
	public static final int STYLE_2 = 1;
	public static final int STYLE_3 = 2;
	public static final int STYLE_4 = 3;

	/**
	 * All table arrays must stay the same length, because range checks measure only this one.
	 */
	private static final int[] STYLE_RECEIVER_BACKGROUNDS = { DrawableResources.sms_bubble_selector_receiver_style_blue, DrawableResources.sms_bubble_selector_receiver_style_green,
			DrawableResources.sms_bubble_selector_receiver_style_pink, DrawableResources.sms_bubble_selector_receiver_style_yellow };
	private static final int[] STYLE_SENDER_BACKGROUNDS = { DrawableResources.sms_bubble_selector_sender_style2, DrawableResources.sms_bubble_selector_sender_style1,
			DrawableResources.sms_bubble_selector_sender_style2, DrawableResources.sms_bubble_selector_sender_style3 };
	private static final int[] STYLE_RECEIVER_TEXT_COLORS = { 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };
	private static final int[] STYLE_SENDER_TEXT_COLORS = { 0xFF222222, 0xFF222222, 0xFF222222, 0xFF222222 };
	private static final int[] PREVIEWS = new int[] { DrawableResources.sms_bubble_style_preview_blue, DrawableResources.sms_bubble_style_preview_green, DrawableResources.sms_bubble_style_preview_pink,
			DrawableResources.sms_bubble_style_preview_yellow };

	/**
	 * Receiver values are applied to the left bubble and sender values to the right one.
	 */
	public int receiverBackgroundResId, receiverTextColor;
	public int senderBackgroundResId, senderTextColor;

	private BubbleStyle() {
	}

	@Override
	protected BubbleStyle clone() {
		BubbleStyle so = null;
		try {
			so = (BubbleStyle) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return so;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in with multiplier 31; with all four fields 0 the result is 31^4 =
		// 923521.
		result = prime * result + receiverBackgroundResId;
		result = prime * result + receiverTextColor;
		result = prime * result + senderBackgroundResId;
		result = prime * result + senderTextColor;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison; the class is final, so no subclass can reach this check.
		if (this.getClass() != obj.getClass())
			return false;
		BubbleStyle other = (BubbleStyle) obj;
		if (receiverBackgroundResId != other.receiverBackgroundResId)
			return false;
		if (receiverTextColor != other.receiverTextColor)
			return false;
		if (senderBackgroundResId != other.senderBackgroundResId)
			return false;
		if (senderTextColor != other.senderTextColor)
			return false;
		return true;
	}

	public static BubbleStyle getBubbleStyle(int style) {
		// Valid indexes are 0 to 3; for example 4 or -1 throws StyleNotFoundException. Index 1
		// gives the green receiver background and sender_style1.
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0) {
			throw new StyleNotFoundException("Not found style:" + style);
		}
		BubbleStyle bs = new BubbleStyle();
		bs.receiverBackgroundResId = STYLE_RECEIVER_BACKGROUNDS[style];
		bs.senderBackgroundResId = STYLE_SENDER_BACKGROUNDS[style];
		bs.receiverTextColor = STYLE_RECEIVER_TEXT_COLORS[style];
		bs.senderTextColor = STYLE_SENDER_TEXT_COLORS[style];
		return bs;
	}

	public static int getCurrentStyle() {
		// Returns index 0 when nothing has been stored yet.
		return SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_BUBBLE_STYLE", DEFAULT_STYLE);
	}

	public static BubbleStyle getCurrentBubbleStyle() {
		BubbleStyle style;
		try {
			style = getBubbleStyle(getCurrentStyle());
		} catch (StyleNotFoundException e) {
			e.printStackTrace();
			// An out-of-range stored index falls back to style 0 instead of throwing.
			style = getBubbleStyle(DEFAULT_STYLE);
		}
		return style;
	}

	public static void setStyle(int style) {
		// Checked before writing, so an out-of-range index is never stored.
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0)
			throw new StyleNotFoundException("Not found style:" + style);
		SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_BUBBLE_STYLE", Integer.valueOf(style));
	}

	public static void notifyStyleChanged() {
		HandlerManager.getInstance().sendEmptyMessage(2041);
	}

	public static int[] getStyles() {
		// Returns a new array on each call, so callers can change it freely.
		return new int[] { STYLE_1, STYLE_2, STYLE_3, STYLE_4 };
	}

	public static int[] getPreviewResIds() {
		// Returns a copy, so callers cannot alter the preview table.
		return PREVIEWS.clone();
	}

	/**
	 * Unchecked, so callers of getBubbleStyle and setStyle need no try block;
	 * getCurrentBubbleStyle catches it.
	 */
	public static class StyleNotFoundException extends RuntimeException {

		private static final long serialVersionUID = 1207321675952768429L;

		public StyleNotFoundException() {
			super();
		}

		public StyleNotFoundException(String detailMessage) {
			super(detailMessage);
		}

	}
}
