/*
 * Shared screen for setting a background from a photo. Tapping the camera or album row opens
 * ImageSelectAct under request code 1, with a crop size from the subclass; onActivityResult turns
 * the returned Uri into a path and passes it to onImageSelected unless it is blank. resetLayout
 * gets no listener here, so subclasses wire it. The screen handles no messages.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageUtils;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public abstract class BaseBgSelectAct extends BaseActivity implements View.OnClickListener {
    /**
     * Created with the activity and filled in initViews.
     */
    protected final BgSelectViews views = new BgSelectViews(this);
    protected ItemViewHolder      bgUi;

    protected abstract void onImageSelected(String path);

    protected abstract int getCropWidth();

    protected abstract int getCropHeight();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_base_bg_select);
        initViews();
    }

    private void initViews() {
        bgUi = getHeader();
        // downloadLayout is bound to the camera row and selectLayout to the album row; onClick
        // tells them apart by view id.
        views.downloadLayout = (RelativeLayout) findViewById(ViewIds.from_camera_layout);
        views.selectLayout = (RelativeLayout) findViewById(ViewIds.from_album_layout);
        views.titleView = (TextView) findViewById(ViewIds.set_global_tip);
        views.resetLayout = (RelativeLayout) findViewById(ViewIds.from_beautiful_gallery_layout);
        views.downloadLayout.setOnClickListener(this);
        views.selectLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.from_camera_layout) {
            ImageSelectAct.launchCropWithPurpose(BaseBgSelectAct.this, 1, ImageSelectAct.Purpose.CAMERA, getCropWidth(), getCropHeight());
        } else if (id == ViewIds.from_album_layout) {
            ImageSelectAct.launchCropWithPurpose(BaseBgSelectAct.this, 1, ImageSelectAct.Purpose.ALBUM, getCropWidth(), getCropHeight());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks go straight to super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = ImageUtils.getPathFromUri(this, data.getData());
            // Blank or unresolved paths are dropped without any notice.
            if (StringUtils.isBlank(path) == false) {
                onImageSelected(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

}
