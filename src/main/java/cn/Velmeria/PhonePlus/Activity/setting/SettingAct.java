/*
 * Builds the settings screen: it wires each entry to its click listener, shows third-party binding
 * icons, the installed and latest version and the image cache size, and reacts to service messages
 * by id. onCreate must bind the views before scanCache and showLatestVersionHint, because both
 * write into items that initItems assigns. An update check runs in two steps: message 2077 reports
 * the token result and, if nothing is downloading, starts VersionManager.checkForUpdate tagged
 * "SettingAct". Message 2079 carrying that same tag then ends the check. Cache scanning and
 * clearing run as tasks on the ThreadPoolManager pool.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.Activity.other.SwitchAccountAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.SimpleTextItem;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 系统设置 
 */
public class SettingAct extends BaseActivity{
	
	private TextView msgReminderText,infoSettingText,feedbackText;
	private RelativeLayout callLandSettingLayout,accountLayout;
	private SimpleTextItem checkUpdateItem,clearCacheItem;
	private TextView aboutText;
	//三方绑定状态
	private ImageView phoneBindState,qqBindState,sinaBindState;
	/**
	 * Cleared whenever an update check ends, whether up to date, failed or answered by message
	 * 2079.
	 */
	boolean checkingUpdate = false;
	private ImageView callLandDot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_setting);
		// Subscribes to the ids handled in handleMessage; 2049, 2058 and 2201 all lead to
		// refreshBindStates.
		registerMessageIds(2077, 2079, 2095, 2058, 2049, 2201, 2025);
		initViews();
		initItems();
		// Copies the logged-in account's password into ServiceHelper, so getMasterInfo must
		// already be non-null when this screen opens.
		ServiceHelper.getInstance().setPassword(LoginSession.getInstance().getMasterInfo().getPassword());
		// Runs after initItems because scanCache writes into clearCacheItem, which
		// initUpdateAndCache assigns.
		scanCache();
		showLatestVersionHint();
	}
	
	private void initViews() {
		getHeader().titleText.setText(StringResources.she_zhi);
		findViewById(ViewIds.settings_logout).setOnClickListener(new PasswordLockClickListener(this));
		//我的账号
		accountLayout = (RelativeLayout)findViewByIdTyped(ViewIds.account);
		accountLayout.setOnClickListener(new AccountClickListener(this));
		phoneBindState = (ImageView)ViewUtils.findView(SettingAct.this, ViewIds.bind_phone_state);
		qqBindState = (ImageView)ViewUtils.findView(SettingAct.this, ViewIds.bind_qq_state);
		sinaBindState = (ImageView)ViewUtils.findView(SettingAct.this, ViewIds.bind_sina_state);

	}
	
	/**刷新三方账号绑定状态**/
	private void refreshBindStates(){
		// Each icon is chosen on its own: a null or empty value shows the unbound drawable and
		// anything else the bound one. For example, a phone set with Sina and QQ empty gives one
		// bound and two unbound icons.
		MasterInfo masterInfo =  LoginSession.getInstance().getMasterInfo();
		String phoneNumber = masterInfo.getPhoneNumber();
		String weiBoUid = masterInfo.getSinaUid();
		String qqUid = masterInfo.getTencentUid();
		//绑定了手机号
		if(TextUtils.isEmpty(phoneNumber))
			phoneBindState.setBackgroundResource(DrawableResources.phone_no_bind);
		else
			phoneBindState.setBackgroundResource(DrawableResources.phone_bind);
		//绑定了微博
		if(TextUtils.isEmpty(weiBoUid))
			sinaBindState.setBackgroundResource(DrawableResources.sina_no_bind);
		else
			sinaBindState.setBackgroundResource(DrawableResources.sina_bind);
		//绑定了QQ号
		if(TextUtils.isEmpty(qqUid))
			qqBindState.setBackgroundResource(DrawableResources.qq_no_bind);
		else
			qqBindState.setBackgroundResource(DrawableResources.qq_bind);
		
	}

	private void initItems() {
		initMessageItems();
		initCallLandDot();
		initFeedback();
		initUpdateAndCache();
		// Shows the installed version name as the item's value; showLatestVersionHint may later
		// change only the name text, not this value.
		checkUpdateItem.setValueNameText(VersionManager.getVersionName());
	}
	
	private void showLatestVersionHint() {
		String _latestVersion = "";
		
		int _latestVersionCode = VersionManager.getLatestVersionCode();
		//检查版本
		if(VersionManager.getVersionCode() < _latestVersionCode){
			_latestVersion = VersionManager.formatVersion("", _latestVersionCode);
			checkUpdateItem.setNameText(getString(StringResources.fa_xian_xin_ban_ben)+_latestVersion);
			checkUpdateItem.setNameTextColor(0xFFFF0000);
		}
	}

	private void initMessageItems() {
		msgReminderText = (TextView)findViewByIdTyped(ViewIds.msg_reminder);
		msgReminderText.setOnClickListener(new RingtoneClickListener(this));
		infoSettingText = (TextView)findViewByIdTyped(ViewIds.info_setting);
		infoSettingText.setOnClickListener(new MessageSetClickListener(this));
	}

	private void initCallLandDot() {
		/**通话着陆点**/
		callLandDot=(ImageView)findViewByIdTyped(ViewIds.call_land_dot);
		//有着陆点，处理显示
		if(TipDot.getTipDotFactory(MineTipDot.class).isHasCallLandDot()){
			ViewUtils.setVisibilityIfChanged(callLandDot, View.VISIBLE);
		}
		callLandSettingLayout = (RelativeLayout)findViewByIdTyped(ViewIds.call_land_setting);
		callLandSettingLayout.setOnClickListener(new CallSettingClickListener(this));
	}

	private void initFeedback() {
		feedbackText = (TextView)findViewByIdTyped(ViewIds.feedback);
		feedbackText.setOnClickListener(new AssistantClickListener(this));
	}

	private void initUpdateAndCache() {
		checkUpdateItem = (SimpleTextItem)findViewByIdTyped(ViewIds.check_update);
		// The listener is configured for toast alerts with the application context before it is
		// installed on the item.
		checkUpdateItem.setOnClickListener(new UpdateCheckClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));
		clearCacheItem = (SimpleTextItem)findViewByIdTyped(ViewIds.clear_cache);
		clearCacheItem.setOnClickListener(new ClearCacheClickListener(this));
		aboutText = (TextView)findViewByIdTyped(ViewIds.about_phoneplus);
		aboutText.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Message.getData never returns null, so the reads below fall back to their defaults when
		// the sender put nothing, e.g. KEY_RESULT becomes -1.
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1://缓存扫描结果
			// msg.obj must be a String here; any other type throws ClassCastException.
			clearCacheItem.setValueNameText((String) msg.obj);
			return false;
		case 2025:
			MainAct.launchAndOpen(this, SwitchAccountAct.class);
			dismissLoadingDialog();
			return true;
		case 2049:
		case 2058:
			refreshBindStates();
			return true;
		case 2077 :{
			// Only a KEY_RESULT of 0 continues; a missing key reads as -1 and takes the failure
			// branch below.
			if(bundle.getInt("KEY_RESULT", -1)==0){
				if(!VersionManager.isDownloading()){//若未下载，发送检查版本消息
					// Case 2079 compares KEY_TASK_FLAG against this "SettingAct" tag, so the two
					// strings must stay identical.
					VersionManager.checkForUpdate("SettingAct");
					try {
						String token = ServiceHelper.getInstance().getDataService().getToken();
						if(!StringUtils.isBlank(token)){
							JSONObject json = new JSONObject(token);
							// A missing KEY_LATEST_CLIENT_VERSION gives 0, which any installed
							// code meets, so the up-to-date prompt shows. Example: installed 12
							// and latest 12 finishes here, while latest 13 falls through and waits
							// for 2079.
							int _latestVersionCode = json.optInt("KEY_LATEST_CLIENT_VERSION",0);
							if(VersionManager.getVersionCode()>=_latestVersionCode){
								checkingUpdate = false;
								dismissLoadingDialog();
								showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.dang_qian_yi_shi_zui_xbb);
								runDelayedDefault();
								return false;
							}
						}
					} catch (Exception e) {
						// Any exception from reading or parsing the token returns without closing
						// the dialog or clearing checkingUpdate.
						return false;
					}
				}else{
					dismissLoadingDialog();
					showToastById(StringResources.zheng_zai_xia_zai_zhong);
					return false;
				}
			}else{
				checkingUpdate = false;
				dismissLoadingDialog();
				showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.jian_cha_geng_xin_shi_bai);
				runDelayedDefault();
				return false;
			}
			// Reached when the token is blank or reports a newer version; the outcome then arrives
			// with message 2079.
			return false;
		}
		case 2079:{
			
			// Results tagged for other callers are ignored, so another screen's check leaves this
			// screen's dialog alone.
			boolean isFromSettingAct ="SettingAct".equals(bundle.getString("KEY_TASK_FLAG"));
			if(isFromSettingAct){
				dismissLoadingDialog();
				checkingUpdate = false;
				if(bundle.getInt("KEY_RESULT", -1)==0){//若有新版本
					// ShowVersionRunnable receives the whole result bundle and is run on the UI
					// thread.
					runOnUiThread(new ShowVersionRunnable(this, bundle));
				}else{
					showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.jian_cha_geng_xin_shi_bai);
					runDelayedDefault();
				}
			}
			return false;
		}
		case 2095://根据是否有着陆点设置着陆点红点显示
			// callLandDot is null only until initCallLandDot has run.
			if(callLandDot!=null)
				ViewUtils.setVisibilityIfChanged(callLandDot, TipDot.getTipDotFactory(MineTipDot.class).isHasCallLandDot()?View.VISIBLE:View.GONE);
			return true;
		case 2201:
			refreshBindStates();
			return true;
		default:
			break;
		}
		return false;

	}
	
	/**
	 * 扫描缓存
	 */
	final void scanCache(){
		// The placeholder text stays until case 1 of handleMessage replaces it.
		clearCacheItem.setValueNameText(StringResources.sao_miao_zhong);
		ThreadPoolManager.getInstance().submitTask(new CalcCacheSizeTask(this, this));
	}

	/**
	 * Returns null, not an empty list, when listFiles gives null (directory missing, not a
	 * directory or unreadable); otherwise it returns every entry of the images directory,
	 * subdirectories included.
	 */
	public static ArrayList<File> listImageFiles() {
		ArrayList<File> array = new ArrayList<File>();

		File[] tempList = new File(SdCardManager
				.getGlobalDirPath(SdCardManager.GlobalDir.IMAGES)).listFiles();

		if (tempList == null) {
			array = null;
		}
		else {
			for (File c : tempList) {
				array.add(c);
			}
		}
		return array;
	}
	
	final void showLogoutDialog(){
		// Touching outside does not dismiss this dialog or the two dialogs below, and a button
		// with a null listener just closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(StringResources.ti_shi));
		dialog.setMessage(getString(StringResources.tui_chu_deng_lu_xinxi));
		dialog.setPositiveButton(StringResources.que_ding, new ClearCacheConfirmListener(this));
		dialog.setNegativeButton(StringResources.qu_xiao, null);
		
		AlertDialog dialog_ = dialog.create();
		dialog_.setCanceledOnTouchOutside(false);
		dialog_.show();
	}
	
	final void logout(){
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			// pause is only called on a service that exists and reports ready; a RemoteException
			// from either call is printed and swallowed.
			if(dataService != null && dataService.isReady()){
				dataService.pause();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	final void showPasswordNotSetDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(StringResources.ti_shi));
		dialog.setMessage(getString(StringResources.mei_you_she_zhi_mi_ma));
		dialog.setPositiveButton(StringResources.que_ding, new ClearDataConfirmListener(this));
		// Here the negative button sets a password rather than cancelling, so the user picks
		// between confirming and setting one.
		dialog.setNegativeButton(StringResources.she_zhi_mi_ma, new SetPasswordListener(this));
		
		AlertDialog dialog_ = dialog.create();
		dialog_.setCanceledOnTouchOutside(false);
		dialog_.show();
	}
	
	final void showClearCacheDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(StringResources.ti_shi));
		dialog.setMessage(getString(StringResources.shi_fuo_queding_qingchu_huan_cun));
		dialog.setPositiveButton(StringResources.que_ding, new SettingDialogListener(this));
		dialog.setNegativeButton(StringResources.qu_xiao, null);
		
		AlertDialog dialog_ = dialog.create();
		dialog_.setCanceledOnTouchOutside(false);
		dialog_.show();
	}
	
	final void clearCache(){
		// The progress dialog appears at once, before the ClearImageCacheTask is submitted to the
		// pool.
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.qing_chu_zhong);
		ThreadPoolManager.getInstance().submitTask(new ClearImageCacheTask(this, this));
	}
}
