/*
 * Click handler that only finishes the GIF type list activity, closing that screen.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.view.View;

class GifTypeListCloseListener implements View.OnClickListener {
    final GifTypeListAct activity;

    GifTypeListCloseListener(GifTypeListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
