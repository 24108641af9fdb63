package cn.Velmeria.PhonePlus.custom_view;

public interface OnDrawDragListener {

    /**
     * Called while the header is stretched, with the pixels it is stretched beyond its height.
     */
    void onDrag(DrawHeaderListView view, int offset);
}
