package cn.Velmeria.PhonePlus.callbacks;

/**
 * Reports a selection change as a single boolean.
 */
public interface SelectionListener {
    public void onSelected(boolean able);
}
