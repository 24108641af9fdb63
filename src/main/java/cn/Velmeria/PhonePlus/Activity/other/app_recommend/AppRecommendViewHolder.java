/*
 * Per-row store of a recommendation row's child views and click listener, filled by the adapter's
 * newView and kept as the row's tag.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.AppStateButton;

class AppRecommendViewHolder {
    final AppRecommendAdapter adapter;
    ImageView icon;
    TextView name;
    TextView brief;
    AppStateButton downloadButton;
    AppRecommendClickListener clickListener;

    AppRecommendViewHolder(AppRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
