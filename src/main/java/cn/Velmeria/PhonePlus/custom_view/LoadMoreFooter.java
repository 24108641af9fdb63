/*
 * List footer offering a load-more button. A tap, via LoadMoreClickListener, sets readyToLoad,
 * shows a spinner and notifies the OnStartLoadListener. beginLoad later clears the flag and
 * restores the button, showing or hiding the content.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class LoadMoreFooter extends FrameLayout {

    private View content;
    OnStartLoadListener startLoadListener;
    /** 是否正在加载 */
    boolean readyToLoad;

    Button button;
    ProgressBar progressBar;

    public LoadMoreFooter(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {

        setBackgroundColor(0xffd9d9d9);

        inflate(context, LayoutIds.view_load_more_list_footer, this);
        content = findViewById(ViewIds.content);
        button = (Button) findViewById(ViewIds.button);
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);

        button.setOnClickListener(new LoadMoreClickListener(this));

        setClickable(true);
        setFocusable(true);

        // Starts with the content hidden and the button, not the spinner, showing.
        setReadyToLoad(false);
    }

    public void setDividerEnabled(boolean enabled) {

        int topMargin = 0;
        if (enabled) {
            // 0.75 dp rounded to pixels, e.g. density 2 gives 2 px and density 1 gives 1 px. The
            // gap above the content exposes the footer's grey background as a divider.
            topMargin = (int) (0.75f * getResources().getDisplayMetrics().density + 0.5f);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.topMargin = topMargin;

        content.setLayoutParams(params);
    }

    public void setOnStartLoadListener(OnStartLoadListener listener) {
        this.startLoadListener = listener;
    }

    public boolean isReadyToLoad() {
        return readyToLoad;
    }

    /**
     * Resets to the idle button state without touching readyToLoad; enabled only controls whether
     * the content is shown.
     */
    public void setReadyToLoad(boolean enabled) {

        button.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        content.setVisibility(enabled ? View.VISIBLE : View.GONE);

    }

    public void beginLoad(boolean enabled) {

        // Does nothing unless a load was started from the button, so repeat calls are ignored.
        if (isReadyToLoad()) {
            readyToLoad = false;
            setReadyToLoad(enabled);
        }
    }
}
