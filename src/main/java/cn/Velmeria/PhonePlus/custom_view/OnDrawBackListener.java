package cn.Velmeria.PhonePlus.custom_view;

public interface OnDrawBackListener {

    /**
     * Called once the released header is back at its height.
     */
    void onDrawBack(DrawHeaderListView view);
}
