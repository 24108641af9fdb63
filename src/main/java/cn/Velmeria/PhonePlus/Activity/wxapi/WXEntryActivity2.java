/*
 * Shows a grid of five share targets and receives the callbacks that come back from WeChat and
 * Weibo. Each grid option is an ActionCallback that sets shareType, then pulls the title,
 * description, image path and link from this activity and hands them to ShareManager; shareType
 * must be set first because getShareUrl writes it into the link. Incoming intents go to the WeChat
 * API (and, on new intents, also to the Weibo API), and the WeChat API calls back into onReq and
 * onResp, which forward to the WeChat share handler. A Moments share also sets pendingShareReward,
 * which onResume turns into one task status request.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.ShareBaseAct;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeChatShareHandler;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity2 extends ShareBaseAct implements IWXAPIEventHandler{

    private GridView shareGrid;

    private List<ShareOption> shareItems;

    private IWXAPI wxApi;

    private ShareOptionAdapter shareAdapter;

    private IWeiboAPI weiboApi;

    /**
     * Set to true by WeChatMomentsShare before the share starts; onResume clears it when it sends
     * the reward request.
     */
    boolean pendingShareReward = false;

    /**
     * Passes singleCreate as KEY_FLAG; true makes onCreate finish the activity right after
     * handling the intent.
     */
    public static void start(Activity context, boolean singleCreate) {
        Intent intent = new Intent(context, WXEntryActivity2.class);
        intent.putExtra("KEY_FLAG", singleCreate);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareOptions();
        // handler 6 is the WeChat share handler
        wxApi = (IWXAPI) ShareManager.getInstance()
                .getHandler(6).getData();
        // A null API means handler 6 has no data yet; the intent is then not handled, but the
        // finish check below still runs.
        if (wxApi != null)
            wxApi.handleIntent(getIntent(), this);
        // Defaults to true, so an intent without KEY_FLAG is handled above and the activity then
        // closes.
        if (getIntent().getBooleanExtra("KEY_FLAG", true))
            finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingShareReward) {
            // Cleared before the request so a later resume does not request task 2000202 again for
            // the same share.
            pendingShareReward = false;
            ServiceHelper.getInstance().requestTaskStatus(2000202);
        }
    }


    private void initShareOptions() {

        ViewUtils.setVisible(descriptionView, true);
        descriptionView
                .setText(StringResources.mei_ri_shou_ci_tui_jkhjb);

        // This order is the grid order: WeChat friend, WeChat Moments, Weibo, QQ friend, QQ Zone;
        // with three columns they fill two rows, 3 then 2.
        shareItems = new ArrayList<ShareOption>();
        //微信
        shareItems
                .add(new ShareOption(DrawableResources.bg_share_to_wechat,
                        StringResources.wei_xin_hao_you, new WeChatFriendShare(
                        this),true, false));

        shareItems
                .add(new ShareOption(DrawableResources.bg_share_to_wechat_moments,
                        StringResources.wei_xin_peng_you_quan, new WeChatMomentsShare(
                        this),true, false));
        //微博
        shareItems.add(new ShareOption(DrawableResources.bg_share_to_weibo,
                StringResources.xin_lang_wei_bo, new WeiboShare(this),true,
                false));

        //qq
        shareItems
                .add(new ShareOption(DrawableResources.bg_share_to_qq_friends,
                        StringResources.qq_hao_you, new QqFriendShare(this),true,
                        false));

        shareItems.add(new ShareOption(DrawableResources.bg_share_to_qzone,
                StringResources.qq_kong_jian, new QzoneShare(this), true, false));



        // The 3 passed to the adapter matches the grid's column count set below.
        shareAdapter = new ShareOptionAdapter(this, shareItems, 3);

        shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
        shareGrid.setNumColumns(3);
        shareGrid.setAdapter(shareAdapter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        // handler 5 is the Sina Weibo share handler
        WeiboManager weiboHandler = (WeiboManager) ShareManager
                .getInstance().getHandler(5);
        weiboApi = weiboHandler.getWeiboApi();
        if (weiboApi != null) {
            // Hands the new intent to the Weibo API with the Weibo handler as listener; skipped
            // while the API is null.
            weiboApi.responseListener(intent, weiboHandler);
        }
        // Read again here rather than reusing the field set in onCreate, so a null there does not
        // stop later intents from being handled.
        wxApi = (IWXAPI) ShareManager.getInstance()
                .getHandler(6).getData();
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    /**
     * Called by the WeChat API during handleIntent; forwards the request to handler 6, which must
     * be a WeChatShareHandler for the cast to hold.
     */
    @Override
    public void onReq(BaseReq req) {
        ((WeChatShareHandler) ShareManager.getInstance().getHandler(
                6)).onReq(req);
    }

    /**
     * Forwards WeChat responses the same way as onReq.
     */
    @Override
    public void onResp(BaseResp resp) {
        ((WeChatShareHandler) ShareManager.getInstance().getHandler(
                6)).onResp(resp);
    }
    //获取分享需要的图片
    protected String getShareImagePath() {
        // Writes the action bar icon as a PNG to share.png in TEMP_DIR only if that file is
        // absent, and reuses the file on later calls; returns its path, or null when the file
        // could not be written.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                DrawableResources.icon_action_bar);
        File dirs = new File(SdCardManager.TEMP_DIR);
        // mkdir makes only the last directory level; if the parent is missing, writing fails below
        // and null is returned.
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        // The path is built by plain concatenation, so TEMP_DIR must end with a separator.
        File file = new File(SdCardManager.TEMP_DIR + "share.png");
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes a half-written file so the next call tries again instead of reusing it.
                file.delete();
            }
        }
        // Null when the file does not exist after the write attempt, for example because the
        // directory could not be made.
        return file.exists() ? SdCardManager.TEMP_DIR + "share.png" : null;
    }

    protected String getShareUrl() {

        // Builds the link from the user id, the version code, a fixed c_type=1 and the current
        // shareType; for example, a WeChat friend share ends in &c_type=1&click_type=1.
        // getMasterInfo must not return null here.
        return "http://p.share.example?" + "user_id=" + LoginSession.getInstance().getMasterInfo().getUserId()
                   +"&c_ver="+VersionManager.getVersionCode()
                   +"&c_type=1"
                   +"&click_type="+shareType;
    }
    protected String getShareTitle() {
        return getResources().getString(StringResources.he_wo_yi_qi_wan_feng_mi_ba);
    }

    protected String getShareDescription(){
        return getResources().getString(StringResources.he_wo_yi_qi_wan_fmbfmsyk);
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
