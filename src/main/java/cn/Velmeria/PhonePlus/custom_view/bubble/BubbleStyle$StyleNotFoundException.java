package cn.Velmeria.PhonePlus.custom_view.bubble;

/**
 * Unchecked, so callers of getBubbleStyle and setStyle need not declare it. getCurrentBubbleStyle
 * catches it and falls back.
 */
public class BubbleStyle$StyleNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1207321675952768429L;

	public BubbleStyle$StyleNotFoundException() {
		super();
	}

	public BubbleStyle$StyleNotFoundException(String detailMessage) {
		super(detailMessage);
	}

}
