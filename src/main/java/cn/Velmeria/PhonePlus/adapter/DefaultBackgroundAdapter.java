/*
 * A background picker based on GoodsAdapter. It shows a bundled asset image as the placeholder and
 * marks an item as selected when it matches the background path saved in the secondary
 * preferences.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class DefaultBackgroundAdapter extends GoodsAdapter {

    /**
     * wrap turns the asset path into an assets-scheme URI that Universal Image Loader can load.
     */
    protected static final String DEFAULT_BACKGROUND = ImageDownloader.Scheme.ASSETS.wrap("background/default_space_background.jpg");

    public DefaultBackgroundAdapter(Context context) {
        super(context);
    }

    @Override
    public void showPlaceholder(ImageView view) {
        ImageLoader.getInstance().displayImage(DEFAULT_BACKGROUND, view);
    }

    @Override
    protected boolean isItemSelected(GoodsInfo goodsInfo, String path) {
        String config = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_ZONE_BACKGROUND", SdCardManager.getZoneDefaultBgPath());
        // && binds tighter than ||. So an item is selected when it is the id -1 entry and the
        // saved path is still the default, or when its own path equals the saved path. If nothing
        // is saved, the default path is used, so the -1 entry is selected.
        if (goodsInfo.getGoodsId() == -1 && SdCardManager.getZoneDefaultBgPath().equals(config) || path.equals(config)) {
            return true;
        } else {
            return false;
        }
    }
}
