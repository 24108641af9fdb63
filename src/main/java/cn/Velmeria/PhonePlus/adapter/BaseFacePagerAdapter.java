/*
 * Builds a swipeable grid of emoji icons from a list of EndpointInfo, eight per page in two rows
 * of four, and hands these prebuilt pages to a ViewPager. Subclasses must call buildPages before
 * the pager asks for its count, because getCount, instantiateItem and destroyItem all read
 * pageViews. Each icon sends click, long press and release to the ChatViewCallback. A click also
 * queues a SaveRecentTask on the thread pool when the subclass enables recent tracking. Nothing
 * here clears pageViews, so each buildPages call adds its pages after any built earlier.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFacePagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * 操作回调
     */
    private ChatViewCallback listener;

    /**
     * Prebuilt page layouts, indexed by pager position.
     */
    private List<View> pageViews = new ArrayList<View>();

    /**
     * 上下文
     */
    private Context context;

    public BaseFacePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * @return 上下文
     */
    protected Context getContext() {
        return context;
    }

    /**
     * 设置回调
     *
     * @param listener 回调
     */
    public void setListener(ChatViewCallback listener) {
        this.listener = listener;
    }

    /**
     * 构建视图列表
     *
     * @param context 上下文
     * @param data 数据
     */
    protected void buildPages(Context context, List<EndpointInfo> data) {

        // 页面大小
        int pageHeight = context.getResources().getDimensionPixelSize(ActivityDimens.input_box_all_height)
                - context.getResources().getDimensionPixelSize(ActivityDimens.input_box_face_selection_height)
                - context.getResources().getDimensionPixelSize(ActivityDimens.input_box_height);

        int pageWidth = context.getResources().getDisplayMetrics().widthPixels;

        // 页数
        int pageAmount = data.size() / 8;
        // Rounds up. With 17 items, 17 / 8 gives 2 full pages and the remainder of 1 adds a third
        // page. An empty list gives 0 pages.
        if (data.size() % 8 != 0)
            pageAmount++;

        ViewGroup.LayoutParams pageLp = new ViewGroup.LayoutParams(pageWidth, pageHeight);
        // Each cell takes a quarter of the page width and half of its height, which fits four
        // columns by two rows.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(pageWidth / 4, pageHeight / 2);

        for (int i = 0; i < pageAmount; i++) {
            LinearLayout pageLayout = new LinearLayout(context);
            pageLayout.setLayoutParams(pageLp);
            pageLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout linearLayout = null;

            // The last page holds only the remainder. With 17 items, pages 0 and 1 get 8 each and
            // page 2 gets 17 - 16 = 1.
            int count = ((i + 1) * 8 <= data.size()) ? 8 : (data.size() - i * 8);

            for (int j = 0; j < count; j++) {
                // A new horizontal row starts at cells 0 and 4. Because cell 0 always opens a row,
                // linearLayout is set before the first image is added.
                if (j % 4 == 0) {
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    pageLayout.addView(linearLayout);
                }

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(itemLp);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The EndpointInfo is stored as the tag so the click and long-click handlers can
                // read back which emoji was touched.
                EndpointInfo endpoint = data.get(i * 8 + j);
                imageView.setTag(endpoint);
                // Drawable.createFromPath returns null when the file cannot be decoded, and the
                // cell is then left blank.
                imageView.setImageDrawable(Drawable.createFromPath(SdCardManager.getEmojiStaticPath(endpoint)));
                // Converts the padding from dp to pixels: 15 dp on the sides and 10 dp on top and
                // bottom.
                int wPadding = DeviceUtil.dpToPx(context, 15.0F);
                int hPadding = DeviceUtil.dpToPx(context, 10.0F);
                imageView.setPadding(wPadding, hPadding, wPadding, hPadding);
                // The adapter itself handles all three events for every cell and tells the cells
                // apart by their tags.
                imageView.setOnClickListener(this);
                imageView.setOnLongClickListener(this);
                imageView.setOnTouchListener(this);
                linearLayout.addView(imageView);
            }
            pageViews.add(pageLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, a click does nothing, and the recent entry is not saved either.
        if (listener != null) {
            EndpointInfo info = (EndpointInfo) v.getTag();
            listener.onFaceClicked(info);
            if (isRecentEnabled()) {
                // 如果需要保存到最近使用表情, 则记录最近使用表情记录时间
                ThreadPoolManager.getInstance().submitTask(new SaveRecentTask(this, info));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener exists, which consumes the long press so no click
        // follows it. Without a listener the event falls through to a normal click.
        boolean result = false;
        if (listener != null) {
            listener.onFaceLongPressed((EndpointInfo) v.getTag());
            result = true;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (listener != null) {
                // onFaceReleased fires on release or cancel.
                listener.onFaceReleased();
            }
        }
        // Returning false lets the view keep handling the touch, so onClick and onLongClick still
        // fire.
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are built once and reused, so destroying a page only detaches it from the
        // container and keeps it in pageViews.
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view is also the key object, and isViewFromObject matches it by identity.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * @return 是否需要保存到最近使用表情
     */
    protected abstract boolean isRecentEnabled();
}
