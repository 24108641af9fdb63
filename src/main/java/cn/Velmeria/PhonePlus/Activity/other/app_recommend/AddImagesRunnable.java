/*
 * Builds the app detail gallery from a parsed address list. For each entry of type 2 it adds a
 * centre-cropped ImageView of imageWidth by imageHeight to scrollContainer, loads the image from
 * the entry's URL, and records a media resource with that URL and its local image path. Each image
 * opens the previewer at its own index in that resource list. Finally it sets descView to the
 * description with a leading indent.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class AddImagesRunnable implements Runnable {
    final AppDetailRequest request;
    final AppAddrListInfo result;
    AddImagesRunnable(AppDetailRequest request, AppAddrListInfo result) {
        this.request = request;
        this.result = result;
    }
    @Override
    public void run() {
        ArrayList<AppAddrInfo> addrs = result.list;
        int count = addrs.size();
        ArrayList previews = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            AppAddrInfo addr = addrs.get(i);
            final ImageView preview;
            switch (addr.addrType) {
            case 2:
                preview = new ImageView(request.detailAct.getAppContext());
                preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                preview.setBackgroundResource(DrawableResources.default_img);
                preview.setLayoutParams(new LinearLayout.LayoutParams(request.detailAct.imageWidth, request.detailAct.imageHeight));
                request.detailAct.scrollContainer.addView(preview);
                ImageLoader.getInstance().displayImage(addr.appAddr, preview);
                ExtendedMediaResource rs = new ExtendedMediaResource();
                rs.setUrl(addr.appAddr);
                rs.setFilePath(SdCardManager.getImagePath(addr.appAddr));
                previews.add(rs);
                // pos counts only type 2 entries, so for types 1, 2, 2 the two images get
                // positions 0 and 1, matching previews.
                int pos = previews.size() - 1;
                // Every listener shares this one previews list, so each one sees all previews
                // rather than only those added before it.
                preview.setOnClickListener(new ImagePreviewClickListener(this, previews, pos));
            default:
                break;
            }
        }
        request.detailAct.descView.setText("        " + result.desc);
    }
}
