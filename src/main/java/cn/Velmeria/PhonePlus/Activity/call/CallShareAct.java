/*
 * Shows a three-column grid of five share options, each with an action built around the
 * KEY_CALL_SAVE extra. It also relays replies from the sharing platforms. WeChat intents go to the
 * IWXAPI held as data by ShareManager handler 6, both at creation and on every new intent; new
 * intents also go to the Weibo API from handler 5. onReq and onResp forward to WeChatShareHandler,
 * while the URL, title and text builders fill the share from shareType and the peer name.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.ShareBaseAct;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.service.LoginSession;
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

import java.util.ArrayList;
import java.util.List;

public class CallShareAct extends ShareBaseAct implements IWXAPIEventHandler {
    private IWeiboAPI weiboApi;
    private IWXAPI wxApi;

    private List<ShareOption> shareOptions;
    private ShareOptionAdapter shareAdapter;
    private GridView shareGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initShareOptions();

        // The API comes from ShareManager handler 6's data; when it is null, intent handling is
        // skipped.
        wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    private void initShareOptions() {
        ViewUtils.setVisible(descriptionView, false);

        // A missing extra leaves save null, and every action still receives it.
        String save = getIntent().getStringExtra("KEY_CALL_SAVE");

        shareOptions = new ArrayList<ShareOption>();
        shareOptions.add(new ShareOption(DrawableResources.bg_share_to_wechat, StringResources.wei_xin_hao_you, new ShareToFriendAction(this, save), true, false));
        shareOptions.add(new ShareOption(DrawableResources.bg_share_to_wechat_moments, StringResources.wei_xin_peng_you_quan, new ShareToMomentsAction(this, save), true, false));
        shareOptions.add(new ShareOption(DrawableResources.bg_share_to_weibo, StringResources.xin_lang_wei_bo, new ShareToWeiboAction(this, save), true, false));
        shareOptions.add(new ShareOption(DrawableResources.bg_share_to_qq_friends, StringResources.qq_hao_you, new ShareToQqFriendAction(this, save), true, false));
        shareOptions.add(new ShareOption(DrawableResources.bg_share_to_qzone, StringResources.qq_kong_jian, new ShareToQqZoneAction(this, save), true, false));

        // The 3 given to the adapter matches the grid's column count, so five options fill rows of
        // three and two.
        shareAdapter = new ShareOptionAdapter(this, shareOptions, 3);
        shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
        shareGrid.setNumColumns(3);
        shareGrid.setAdapter(shareAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the
        // launching one.
        setIntent(intent);

        // Weibo replies are checked only on new intents, not in onCreate.
        WeiboManager weiboManager = (WeiboManager) ShareManager.getInstance().getHandler(5);
        weiboApi = weiboManager.getWeiboApi();
        if (weiboApi != null) {
            weiboApi.responseListener(intent, weiboManager);
        }

        wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    // IWXAPIEventHandler
    @Override
    public void onReq(BaseReq req) {
        ((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onReq(req);
    }

    // IWXAPIEventHandler
    @Override
    public void onResp(BaseResp resp) {
        ((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onResp(resp);
    }

    protected String buildShareUrl() {
        // For user 42 and version code 7 the query reads user_id=42&c_ver=7&c_type=1&click_type=
        // followed by shareType.
        String url = "http://share.example?user_id=" + LoginSession.getInstance().getMasterInfo().getUserId()
                + "&c_ver=" + VersionManager.getVersionCode()
                + "&c_type=1&click_type=" + shareType;

        return url;
    }

    protected String getShareTitle() {
        return getResources().getString(StringResources.feng_jia_mian_fei_dian_hua);
    }

    protected String getShareContent(String name) {
        // The given name is substituted into the resource's format string.
        return getResources().getString(StringResources.wo_tong_guo_feng_jia_mian_fdh, name);
    }
}
