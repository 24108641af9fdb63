/*
 * Opens the gallery for the tapped GIF kind, passing on that kind's id and name.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.view.View;
import android.widget.AdapterView;

import cn.Velmeria.PhonePlus.model.KindItem;

class GifTypeItemClickListener implements AdapterView.OnItemClickListener {
    final GifTypeListAct activity;

    GifTypeItemClickListener(GifTypeListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is offset by one against types, so position 1 reads types.get(0).
        GifGalleryAct.start(activity.getAppContext(), ((KindItem) activity.types.get(position - 1)).getKindId(), ((KindItem) activity.types.get(position - 1)).getKindName());
    }
}
