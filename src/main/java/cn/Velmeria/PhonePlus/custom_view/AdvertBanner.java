/*
 * Shows an advert pager that stays GONE until a non-empty list is set, then posts an
 * AdvertBannerAutoPlay task after three seconds. loadAdverts sends an AdsRequest whose
 * AdvertResponse goes to AdvertBannerHandler. setAdverts installs an AdvertPagerAdapter and jumps
 * to a page index near the middle of the int range. The auto-play task is posted on this view's
 * queue: attach and window visibility start it, and detach, a hidden window or an empty list stop
 * it.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdsRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdvertResponse;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AdvertBanner extends FrameLayout {

    /**
     * Package-private fields are reachable by the same-package helper classes built with this
     * view.
     */
    ViewPager viewPager;
    private List<Advert> adverts;
    BannerActionListener closeListener;
    AdvertClickListener pageClickListener;
    /**
     * One task instance is reused, so removeCallbacks cancels exactly what was posted.
     */
    private Runnable autoScrollTask = new AdvertBannerAutoPlay(this);

    public AdvertBanner(Context context) {
        super(context);
        initView();
    }

    public AdvertBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is capped at the parent's size. With no height limit, height becomes 16% of the
        // width: 1080 px wide gives (int)(1080 * 0.16) = 172 px. Otherwise the parent's height
        // spec is kept.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth,
                        MeasureSpec.AT_MOST),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                        MeasureSpec.makeMeasureSpec((int) (parentWidth * 0.16f),
                                MeasureSpec.EXACTLY) :
                        heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A GONE banner, one that has no adverts yet, must not post the task.
        if (getVisibility() == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both the window and this view must be visible, and any other combination cancels the
        // pending step.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    void startAutoScroll() {
        // Zero or one advert gives nothing to rotate. Removing first keeps repeated calls from
        // stacking posts and restarts the 3000 ms delay.
        if (adverts != null && adverts.size() > 1) {
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, 3000);
        }
    }

    final void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    static final DisplayImageOptions displayOptions = UiStateHelper.createDisplayOptionsBuilder().build();

    private void initView() {
        // Hidden until setAdverts receives a non-empty list.
        setVisibility(View.GONE);
        inflate(getContext(), LayoutIds.view_mine_banner, this);
        viewPager = (ViewPager) ViewUtils.findView(this, ViewIds.banner_view_pager);
        viewPager.addOnPageChangeListener(new AdvertPageChangeListener(this));
        ImageView closeView = (ImageView) ViewUtils.findView(this, ViewIds.banner_close);
        closeView.setOnClickListener(new AdvertCloseListener(this));
    }

    final void setAdverts(List<Advert> adverts) {
        // The list is stored even when empty, which makes later startAutoScroll calls do nothing.
        this.adverts = adverts;
        if (adverts == null || adverts.isEmpty()) {
            stopAutoScroll();
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        viewPager.setAdapter(new AdvertPagerAdapter(this, adverts));
        final int someMillion = 1073741823;
        // Subtracting the remainder makes the start index a multiple of the list size. With 3
        // adverts, 1073741823 % 3 = 0 and the index stays 1073741823; with 2 adverts it becomes
        // 1073741822. The jump is not animated.
        final int offset = someMillion % adverts.size();
        // Shall never be the first if there are more than one element.
        viewPager.setCurrentItem(someMillion - offset, false);
        startAutoScroll();
    }

    public void loadAdverts() {
        // The reply is parsed as AdvertResponse and given to AdvertBannerHandler, which holds this
        // banner.
        PhonePlusApi.sendRequest(new JsonResultCallback(new AdsRequest(2),
                AdvertResponse.class, new AdvertBannerHandler(this)));
    }

    /**
     * Only stores the listener, and the same-package close and page helpers read it from the
     * field.
     */
    public void setOnBannerCloseListener(BannerActionListener listener) {
        this.closeListener = listener;
    }

    public void setOnPageClickListener(AdvertClickListener listener) {
        this.pageClickListener = listener;
    }
}
