/*
 * Fills recommendation list rows. newView inflates a row once, looks up its child views into an
 * AppRecommendViewHolder, gives the row its own click listener and stores the holder as the row's
 * tag. bindView runs each time a row shows an entry: it reads that tag back, writes the entry's
 * name, icon and brief, and hands the entry to the listener so a tap acts on what is on screen.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.custom_view.AppStateButton;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class AppRecommendAdapter extends SimpleListAdapter<AppRecommendAct.AppRecommendInfo> {
    final AppRecommendAct activity;

    public AppRecommendAdapter(AppRecommendAct activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, AppRecommendAct.AppRecommendInfo entry, ViewGroup parent) {
        View convertView = View.inflate(getContext(), LayoutIds.view_app_recommend_item, null);
        AppRecommendViewHolder viewHolder = new AppRecommendViewHolder(this);
        viewHolder.icon = (ImageView) ViewUtils.findView(convertView, ViewIds.icon);
        viewHolder.name = (TextView) ViewUtils.findView(convertView, ViewIds.name);
        viewHolder.brief = (TextView) ViewUtils.findView(convertView, ViewIds.breif);
        viewHolder.downloadButton = (AppStateButton) ViewUtils.findView(convertView, ViewIds.download);
        viewHolder.clickListener = new AppRecommendClickListener(activity);
        // Alerts from this listener are shown as toasts in the adapter's context.
        viewHolder.clickListener.setAlert(ExtendOnClickListener.EAlertType.TOAST, getContext());
        convertView.setOnClickListener(viewHolder.clickListener);
        // bindView casts this tag back, so rows must come from newView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(View convertView, int position, AppRecommendAct.AppRecommendInfo info) {
        AppRecommendViewHolder viewHolder = (AppRecommendViewHolder) convertView.getTag();
        // Set first so a recycled row's clicks follow the newly bound entry.
        viewHolder.clickListener.info = info;
        viewHolder.name.setText(info.name);
        // The image loader fills the icon asynchronously into the reused ImageView.
        ImageLoader.getInstance().displayImage(info.iconUrl, viewHolder.icon);
        viewHolder.brief.setText(info.brief);
    }
}
