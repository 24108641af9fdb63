/*
 * Feeds an advert banner pager with what behaves as an endless loop over a list of adverts. Each
 * page is a center-cropped ImageView that shares one click listener. Binding a page maps its
 * position back into the list and passes the image URL to Universal Image Loader with the banner's
 * display options.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.adapter.ScrapPagerAdapter;
import cn.Velmeria.PhonePlus.model.Advert;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AdvertPagerAdapter extends ScrapPagerAdapter {

    final AdvertBanner banner;
    List<Advert> adverts;
    private View.OnClickListener clickListener = new BannerClickListener(this);
    AdvertPagerAdapter(AdvertBanner banner, List banners) {
        this.banner = banner;
        this.adverts = banners;
    }

    /**
     * Integer.MAX_VALUE lets the pager keep scrolling forward, and getAdvert folds every position
     * back into the list.
     */
    @Override
    public int getCount() {
        // back to back pager
        return Integer.MAX_VALUE;
    }

    /**
     * Wraps by list size, e.g. position 7 with 3 adverts gives index 1, so the list must not be
     * empty.
     */
    public Advert getAdvert(int position) {
        return adverts.get(position % adverts.size());
    }

    @Override
    public View createItemView(int position, ViewGroup container) {
        ImageView v = new ImageView(banner.getContext());
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);//填充，宽高都填充
        v.setOnClickListener(clickListener);
        return v;
    }

    @Override
    public void bindItemView(View convertView, int position) {
        Advert item = getAdvert(position);
        ImageView imgView = (ImageView) convertView;
        ImageLoader.getInstance().displayImage(item.getImageUrl(), imgView, AdvertBanner.displayOptions);
    }

}
