package cn.Velmeria.PhonePlus.custom_view;

/**
 * Sets the header height on the next animation frame.
 */
class SetHeightRunnable implements Runnable {

    final DrawHeaderListView listView;
    final int height;

    SetHeightRunnable(DrawHeaderListView listView, int height) {
        this.listView = listView;
        this.height = height;
    }

    @Override
    public void run() {
        listView.setDrawHeightImpl(height);
    }
}
