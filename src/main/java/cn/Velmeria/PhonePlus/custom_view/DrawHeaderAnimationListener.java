package cn.Velmeria.PhonePlus.custom_view;

/**
 * Passes the end of the release animation on to the list's OnDrawBackListener, if any.
 */
class DrawHeaderAnimationListener implements AnimationEndListener {

    final DrawHeaderListView listView;

    DrawHeaderAnimationListener(DrawHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd() {
        if (listView.drawBackListener != null) {
            listView.drawBackListener.onDrawBack(listView);
        }
    }
}
