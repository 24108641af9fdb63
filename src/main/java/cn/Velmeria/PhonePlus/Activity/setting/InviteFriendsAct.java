/*
 * Shows a three-column grid of six invitation share targets, each with its own listener. It also
 * provides the image path, link, title and text used for sharing. getShareImage writes the
 * action-bar icon into a PNG in the temp directory on the first call, and later calls reuse that
 * file. New intents are passed to the share handler registered under id 5 in ShareManager, so it
 * can process responses coming back from that target.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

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
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import com.sina.weibo.sdk.api.IWeiboAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriendsAct extends ShareBaseAct {

	/**
	 * The share option last chosen (1 to 5), set by the option listeners.
	 */
	int shareMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareItems();
	}

	private void initShareItems() {
		// All six options are built with the same true and false flags; only the icon, label and
		// listener differ.
		shareItems = new ArrayList<ShareOption>();
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_wechat,
						StringResources.wei_xin_hao_you,
						new InviteFriendsWeChatFriendListener(this),//监听事件
						true,
						false
		));
		
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_wechat_moments,
						StringResources.wei_xin_peng_you_quan,
						new InviteFriendsWeChatMomentsListener(this),
						true,
						false
		));
		
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_weibo,
						StringResources.xin_lang_wei_bo,
						new InviteFriendsSinaListener(this),
						true,
						false
		));
		
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_qq_friends,
						StringResources.qq_hao_you,
						new InviteFriendsQqFriendListener(this),
						true,
						false
		));
		
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_qzone,
						StringResources.qq_kong_jian,
						new InviteFriendsQqZoneListener(this),
						true,
						false
		));
		
		shareItems.add(
				new ShareOption(
						DrawableResources.bg_share_to_message,
						StringResources.duan_xin,
						new InviteFriendsContactsListener(this),
						true,
						false
		));
		
	
		// The adapter receives the same column count, 3, that is set on the grid.
		shareAdapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(shareAdapter);
	}
	
	/**
	 * 新浪微博的onNewIntent事件回调
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The handler under id 5 is cast to WeiboManager; if it has no API object, the intent is
		// not passed on.
		WeiboManager weiboManager = (WeiboManager) ShareManager.getInstance().getHandler(5);
		weiboApi = weiboManager.getWeiboApi();
        if (weiboApi != null) {
        	weiboApi.responseListener(intent, weiboManager);
        }
        
        
	}
	
	/**
	 * 初始化分享图片
	 */
	protected String getShareImage(){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.icon_action_bar);
		String shareImgPath = null;
		File tempDir = new File(SdCardManager.TEMP_DIR);
		// mkdir creates only the last directory level, so the parent of TEMP_DIR must already
		// exist.
		if(!tempDir.exists()){
			tempDir.mkdir();
		}
		File f = new File(SdCardManager.TEMP_DIR + "share.png");
		
		// An existing file is reused as is, so the PNG is written only once and is not refreshed
		// on later calls.
		if(!f.exists()){
			FileOutputStream out = null;
			try {
				f.createNewFile();
				out = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				CursorUtils.closeQuietly(out);
				f.delete();
			}
			
		}
		// The method returns null whenever the file could not be found or created.
		if(f.exists()){
			shareImgPath = SdCardManager.TEMP_DIR + "share.png";
		}
		return shareImgPath;
	}
	/**
	 * 获取分享的url
	 */
	protected String getShareUrl(){
		// The link carries the logged-in user's id, the app version code, and the inherited
		// shareType as click_type.
		String url = "http://share.example?user_id=" + LoginSession.getInstance().getMasterInfo().getUserId()
				+ "&c_ver=" + VersionManager.getVersionCode()
				+ "&c_type=1&click_type=" + shareType;
		return url;
	}
	/**
	 * 获取邀请好友的标题
	 */
	protected String getShareTitle(){
		return getResources().getString(StringResources.he_wo_yi_qi_wan_feng_mi_ba);
	}
	/**
	 * 获取邀请好友的内容
	 */
	protected String getShareContent(){
		return getResources().getString(StringResources.he_wo_yi_qi_wan_fmbfmsyk);
	}
	
	private IWeiboAPI weiboApi;
	
	private List<ShareOption> shareItems;
	private ShareOptionAdapter shareAdapter;
	private GridView shareGrid;
	

	
}
