/*
 * Activity showing one recommended app. start puts an AppRecommendInfo into the intent, and
 * onCreate reads it back, shows the icon, name and brief, sizes the gallery and sends an
 * AppDetailRequest for the app id. On success, AppDetailRequest replaces appInfo and
 * AddImagesRunnable fills scrollContainer and descView. Without the info extra the activity
 * finishes at once.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.AppStateButton;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AppDetailAct extends BaseActivity {

    public static void start(Context context, AppRecommendAct.AppRecommendInfo assit) {
        Intent intent = new Intent(context, AppDetailAct.class);
        intent.putExtra("KEY_ASSIST", assit);
        context.startActivity(intent);
    }

    @Override
    protected int getBackgroundResource() {
        return ColorRes.color_ffffffff;
    }

    private int appId;
    /**
     * Replaced by the detail response on success, with the original appAddr and iconUrl carried
     * over.
     */
    AppRecommendAct.AppRecommendInfo appInfo;
    /**
     * Gallery image size in pixels, read by AddImagesRunnable for each image and by the layout
     * listener for the container height.
     */
    int imageWidth, imageHeight;
    private TextView nameView;
    private TextView briefView;
    private ImageView iconView;
    /** gallery view **/
    LinearLayout scrollContainer;
    TextView descView;

    private AppStateButton downloadButton;

    private ItemViewHolder views;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_app_detail);

        appInfo = (AppRecommendAct.AppRecommendInfo) getIntent().getSerializableExtra("KEY_ASSIST");
        // Width is the screen width divided by 1.8, and the height keeps a 480:800 ratio; for
        // example, a 1080 px screen gives 600 by 1000.
        imageWidth = (int) (DeviceUtil.getScreenWidth() / 1.8);
        imageHeight = imageWidth * 800 / 480;
        // Binds the views; showAppInfo and the layout listener need them.
        initViews();
        if (appInfo != null) {
            appId = appInfo.id;
            showAppInfo();
            registerMessageIds(new int[]{2182});
            // After the first layout, this listener fixes the container height to imageHeight.
            scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AppDetailLayoutListener(this));
            PhonePlusApi.sendRequest(new AppDetailRequest(this, appId));
        } else {
            // Without an info extra there is no app id to request, so the screen closes.
            this.finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        // 2182 is reported as handled but triggers no action here.
        case 2182:

            return true;

        default:
            break;
        }
        return false;
    }

    private void initViews() {
        views = getHeader();
        iconView = (ImageView) findViewByIdTyped(ViewIds.icon);
        nameView = (TextView) findViewByIdTyped(ViewIds.name);
        briefView = (TextView) findViewByIdTyped(ViewIds.breif);
        downloadButton = (AppStateButton) findViewByIdTyped(ViewIds.download);
        scrollContainer = (LinearLayout) findViewByIdTyped(ViewIds.scrollview_container);
        descView = (TextView) findViewByIdTyped(ViewIds.desc);
    }

    private void showAppInfo() {
        if (appInfo == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(appInfo.iconUrl, iconView);
        nameView.setText(appInfo.name);
        briefView.setText(appInfo.brief);
    }

}
