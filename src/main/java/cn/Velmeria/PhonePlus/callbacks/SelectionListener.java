package cn.Velmeria.PhonePlus.callbacks;

/**
 * Reports whether a share succeeded.
 */
public interface SelectionListener {
    public void onSelected(boolean success);
}
