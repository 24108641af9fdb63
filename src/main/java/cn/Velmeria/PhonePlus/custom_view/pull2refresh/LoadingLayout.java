package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * The header (or footer) shown while pulling: an arrow and a label while pulling, a spinner and the
 * refreshing label while refreshing.
 */
public class LoadingLayout extends FrameLayout {

    private final TextView textView;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    public LoadingLayout(Context context, boolean fromEnd) {
        super(context);
        View.inflate(context, LayoutIds.pull_to_refresh_header_vertical, this);
        textView = (TextView) findViewById(ViewIds.pull_to_refresh_text);
        imageView = (ImageView) findViewById(ViewIds.pull_to_refresh_image);
        progressBar = (ProgressBar) findViewById(ViewIds.pull_to_refresh_progress);
        pullLabel = context.getString(fromEnd ? StringResources.pull_to_refresh_from_bottom_pull_label
                : StringResources.pull_to_refresh_pull_label);
        releaseLabel = context.getString(fromEnd ? StringResources.pull_to_refresh_from_bottom_release_label
                : StringResources.pull_to_refresh_release_label);
        refreshingLabel = context.getString(fromEnd ? StringResources.pull_to_refresh_from_bottom_refreshing_label
                : StringResources.pull_to_refresh_refreshing_label);
        reset();
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    final void pullToRefresh() {
        textView.setText(pullLabel);
    }

    final void releaseToRefresh() {
        textView.setText(releaseLabel);
    }

    final void refreshing() {
        textView.setText(refreshingLabel);
        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    final void reset() {
        textView.setText(pullLabel);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
