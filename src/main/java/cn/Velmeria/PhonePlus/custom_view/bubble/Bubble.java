/*
 * Abstract FrameLayout base for message bubbles that keeps the current style and asks subclasses
 * to restyle only when the style actually changes; the static helpers pass type counting, type
 * lookup and creation to BubbleTypeRegistry.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.widget.FrameLayout;

import cn.Velmeria.PhonePlus.callbacks.MessageBindCallback;

public abstract class Bubble extends FrameLayout implements MessageBindCallback {

    static final String TAG = "Bubble";
    private BubbleStyle mCurrentStyle;

    public Bubble(Context context) {
        super(context);
    }

    protected Bubble(Context context, BubbleStyle style) {
        super(context);
        mCurrentStyle = style;
    }

    public final void setBubbleStyle(BubbleStyle style) {
        // The style passed in must be non-null, since equals is called on it; an equal style skips
        // onBubbleStyleChanged.
        if (!style.equals(mCurrentStyle)) {
            mCurrentStyle = style;
            onBubbleStyleChanged(style);
        }
    }

    protected abstract void onBubbleStyleChanged(BubbleStyle style);

    /**
     * Does nothing by default; subclasses can override it to free resources.
     */
    public void release() {}

    public static int getBubbleTypeCount() {
        return BubbleTypeRegistry.getTypeCount();
    }

    public static int getBubbleType(int msgType, int isWith) {
        return BubbleTypeRegistry.findViewType(msgType, isWith);
    }

    public static Bubble generateBubble(Context context, int msgType, int viewType, BubbleStyle style) {
        return BubbleTypeRegistry.createBubble(context, msgType, viewType, style);
    }
}
