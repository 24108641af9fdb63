/*
 * Shows the screen where a newly signed-in user sets a nickname and an avatar, and also a password
 * unless the intent marks a third-party account. onCreate wires the views and listeners, loads the
 * session's user data, then fills in the nickname and avatar from cached Sina or Tencent profile
 * fields, or starts a fetch through ShareManager. Server results come back as handler messages. A
 * successful 2043 stores the new password hash and then sends the nickname. A successful 2038
 * uploads the avatar, saves the name locally and opens TabHostAct. The chosen image is held in
 * avatarBitmap, with a copy in a temp file under SdCardManager.TEMP_DIR, and onDestroy releases
 * both.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageUtils;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.TencentManager;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CompleteUserDetailAct extends BaseActivity {

    /** 是否处理回调消息*/
 	boolean active;
    /** 填写资料*/
    private Button submitButton;

    /** 头像*/
    ImageView avatarImage;

    /** 昵称*/
    private EditText nicknameEdit;

    /** 密码*/
    private EditText passwordEdit;

    /** 密码提示*/
    private TextView passwordTips;
    
    /**昵称输入*/
    private ClearableEditText nicknameInput;
    
    /**密码框*/
    private ClearableEditText passwordInput;
    
    /** 用户ID*/
    private int userId;

    /** 用户信息*/
    UserDetail userDetail;

    /** 用户信息、账户信息*/
    private MasterInfo masterInfo;

    /** 头像路径*/
    String avatarPath;
    
    /**传过来的Intent*/
    Intent intent;
    
    /**第三方昵称*/
    String thirdPartyNickname;
    
    /**第三方头像*/
    String thirdPartyAvatarUrl;

    /**头像图片*/
    Bitmap avatarBitmap;

    /** 新密码*/
    private String newPassword;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {   	
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_complete_user_detail);
        // Kept in a field because initHeader and updateSubmitButton read KEY_IS_THIRD_ACCOUNT from
        // it, so it must be set before initHeader runs.
        intent = getIntent();
        // 2038: 设置个人资料结果，2043: 修改密码结果
        registerMessageIds(new int[] { 2038, 2043 });
        avatarImage = ((ImageView)findViewById(ViewIds.head_image));
        submitButton = (Button)findViewById(ViewIds.register_btn_ok);
        passwordTips = (TextView)findViewById(ViewIds.password_tips);
        nicknameInput = (ClearableEditText)findViewById(ViewIds.complete_nickname);
        passwordInput = (ClearableEditText)findViewById(ViewIds.complete_password);
        // The plain EditText inside each ClearableEditText is used for all text, filter and
        // listener work on this screen.
        nicknameEdit = nicknameInput.getHolder().editText;
        passwordEdit = passwordInput.getHolder().editText;
        ViewUtils.setBackgroundCompat(nicknameEdit, null);
        ViewUtils.setBackgroundCompat(passwordEdit, null);
        nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        avatarImage.setOnClickListener(new CompleteUserDetailClickListener(this));
        submitButton.setOnClickListener(new ThirdAccountClickListener(this));
        // initHeader ends by calling updateSubmitButton, which reads both edit fields, so it must
        // come after the view lookups above.
        initHeader();
        // userDetail and masterInfo must be loaded before initThirdPartyInfo, which reads the
        // third-party uids from masterInfo. saveUserInfoLocally later writes the new name into
        // this same userDetail object.
        userId = LoginSession.getInstance().getUserId();
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        masterInfo  = LoginSession.getInstance().getMasterInfo();
        initThirdPartyInfo();
    }
    
    /**
     *  初始化标题
     */
    private void initHeader() {
        ItemViewHolder header = getHeader();
        header.leftButton.setVisibility(View.GONE);
        header.titleText.setText(StringResources.wan_shan_ge_ren_zi_l);
        if(intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)){ //若是第三方登陆则隐藏密码框和密码提示 
        	passwordInput.setVisibility(View.GONE);
        	passwordTips.setVisibility(View.GONE);
        }
        updateSubmitButton();
    }
    
    /**
     * 添加输入监听并加载第三方账户信息
     */
    private void initThirdPartyInfo(){
        // Sina wins when both uids are set: the Tencent uid is checked only when the Sina uid is
        // empty. If neither is set, nothing is filled in.
        addInputListeners();
        if (!TextUtils.isEmpty(masterInfo.getSinaUid())) {
        	fetchSinaUserInfo();
        } else if (!TextUtils.isEmpty(masterInfo.getTencentUid())) {
        	fetchTencentUserInfo();
        }
    }
    
    /**
     * 抓取新浪账户信息
     */
    private void fetchSinaUserInfo(){
        // Cached Weibo data is used only when the screen name, a gender other than -1 and the
        // avatar URL are all present. Otherwise, if platform 5 is available, a progress dialog
        // appears and the profile is fetched asynchronously. If neither holds, the fields stay as
        // they are.
        if (!TextUtils.isEmpty(WeiboManager.screenName)
                && WeiboManager.gender != -1
                && !TextUtils.isEmpty(WeiboManager.avatarUrl)) {
            thirdPartyNickname = WeiboManager.screenName;
            thirdPartyAvatarUrl = WeiboManager.avatarUrl;
            applyThirdPartyInfo();
        } else if (ShareManager.getInstance().isAvailable(this, 5)) { // 5: 新浪微博
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS,
                    StringResources.jia_zai_zhong);
            ShareManager.getInstance().fetchUserInfo(
                    5,
                    new UserDetailSaveListener(this));
        }
    }
    
    /**
     * 腾讯账户信息抓取
     */
    private void fetchTencentUserInfo(){
        // Same rule as the Sina path, using TencentManager's cached fields and platform 4. The
        // fetch result goes to UserDetailLoadListener rather than UserDetailSaveListener.
        if (!TextUtils.isEmpty(TencentManager.nickname)
                && TencentManager.gender != -1
                && !TextUtils.isEmpty(TencentManager.avatarUrl)) {
            thirdPartyNickname = TencentManager.nickname;
            thirdPartyAvatarUrl = TencentManager.avatarUrl;
            applyThirdPartyInfo();
        } else if (ShareManager.getInstance().isAvailable(this, 4)) { // 4: 腾讯微博
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS,
                    StringResources.jia_zai_zhong);
            ShareManager.getInstance().fetchUserInfo(
                    4,
                    new UserDetailLoadListener(this));
        }
    }

    /**
     * setText passes through the 20-character filter, so a longer nickname is cut to 20 chars.
     * setSelection with the full length then throws, and so does a null nickname. Both failures
     * are swallowed, which leaves the cursor where setText put it.
     */
    final void applyThirdPartyInfo() {
        nicknameEdit.setText(thirdPartyNickname);
        try {
            nicknameEdit.setSelection(thirdPartyNickname.length());
        } catch (Exception e) {
        }
     // 加载第三方头像
        new AvatarLoadTask(this).execute(thirdPartyAvatarUrl);
    }

    /**
     * 保存头像
     * @param bitmap 位图
     * @return 路径
     */
    String saveAvatarFile(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG to TEMP_DIR + "avatar" and returns that path, or
        // null if no file exists afterwards. mkdir creates only the last directory level. If the
        // file already exists it is not rewritten, and its path is returned as is.
        File tempDir = new File(SdCardManager.TEMP_DIR);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        File avatarFile = new File(SdCardManager.TEMP_DIR + "avatar");
        if (!avatarFile.exists()) {
            try {
                avatarFile.createNewFile();
                FileOutputStream out = new FileOutputStream(
                        avatarFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (avatarFile.exists()) {
            return SdCardManager.TEMP_DIR + "avatar";
        }
        return null;
    }
    
    /**
     * 屏蔽返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the BACK key-down is consumed, so Back cannot close this screen. Every other key
        // goes through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
               return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * 添加输入监听器
     */
    private void addInputListeners() {
    	// Repeats the 20-character limit set in onCreate. setFilters replaces the array rather
    	// than adding to it.
    	nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Both fields get a watcher of the same class, so typing in either field reaches it.
        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
        passwordEdit.addTextChangedListener(new NicknameTextWatcher(this));
    }

    /**
     * 打开图片选择器
     */
    final void openImageSelector() {
        // Request code 1 is the one onActivityResult handles. The crop size asked for is 500 by
        // 500.
        ImageSelectAct.launchCrop(this, 1, 500, 500, true);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temp file saveAvatarFile may have written. It then recycles the bitmap,
        // which must not be drawn after this.
        File tempAvatarFile = new File(SdCardManager.TEMP_DIR + "avatar");
        if (tempAvatarFile.exists()) {
            tempAvatarFile.delete();
        }
        if(avatarBitmap != null){
        	avatarBitmap.recycle();
        }
    }
    
    /**
     * 更新提交按钮 
     */
    final void updateSubmitButton(){
    	// Third-party accounts need only a non-blank nickname, while other accounts also need a
    	// non-blank password. Because of trim, a nickname of "   " counts as empty and disables
    	// the button.
    	if(intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)){
    		if(nicknameEdit.getText().toString().trim().length() == 0){
    			submitButton.setEnabled(false);
    		}else{
    			submitButton.setEnabled(true);
    		}
    		
    	}else{
    		if(nicknameEdit.getText().toString().trim().length() == 0 || passwordEdit.getText().toString().trim().length() == 0) submitButton.setEnabled(false);
            else submitButton.setEnabled(true);
    	}
    }
    
    /**
     * 更新名字 设置个人信息
     */
    final void updateNickname() {
    	 // Builds {"name": trimmed nickname} as JSON for setAssistInfo, whose result comes back as
    	 // message 2038. An empty field sends nothing and shows no dialog. A field of only spaces
    	 // passes the check and sends an empty name.
    	 Map<String, Object> params = new HashMap<String, Object>();
         if (!nicknameEdit.getText().toString().equals(""))
             params.put("name", nicknameEdit.getText().toString().trim());
         if (!params.isEmpty()) {
             showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS,
                     StringResources.she_zhi_zhong);
             ServiceHelper.getInstance()
                     .setAssistInfo(ModelJsonParser.mapToJsonString(params));
         }
    }
    
    /**
     * 提交密码
     */
    final void submitPassword(){
    	 String password = passwordEdit.getText().toString().trim();
         // An invalid password only shows an alert and sends nothing, and newPassword keeps its
         // earlier value.
         if (!DeviceUtil.isValidPassword(password)) {
             AlertDialog.Builder builder = new AlertDialog.Builder(
                     getAppContext());
             builder.setTitle(StringResources.ti_shi);
             builder.setMessage(StringResources.deng_lu_mi_ma_chang_du_xz);
             builder.setNegativeButton(StringResources.que_ren, null);
             builder.setCancelable(true);
             builder.show();
         } else {
             String md5Password = DigestUtils.digestString(password);
             String oldPassword = masterInfo.getPassword();
             // The hash is kept so savePasswordLocally can store it once 2043 reports success. The
             // old value sent to the server comes from the session's MasterInfo.
             newPassword = md5Password;
             try {
                 showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
                 Bundle bundle = new Bundle();
                 // A negative connection state, or a RemoteException, posts a local 2043 with
                 // KEY_RESULT -1. handleMessage then takes the same failure path as a server
                 // rejection.
                 if (ServiceHelper.getInstance().getDataService().getConnectionState() >= 0)
                     PhonePlusApi.getInstance().changePassword("", "", md5Password, oldPassword, 0);
                 else {
                     bundle.putInt("KEY_RESULT", -1);
                     HandlerManager.getInstance().sendMessage(2043, bundle);
                 }
             } catch (RemoteException e) {
                 e.printStackTrace();
                 Bundle failureBundle = new Bundle();
                 failureBundle.putInt("KEY_RESULT", -1);
                 HandlerManager.getInstance().sendMessage(2043, failureBundle);
             }
        }
    }

    /**
     * 保存密码到本地
     */
    private void savePasswordLocally() {
        // Runs only after a successful 2043. It copies the new hash into the stored MasterInfo row
        // and into the session, then asks the service for the user's avatar.
        if (newPassword != null) {
            MasterInfo info = MasterInfoTable.queryByUserId(userId);
            info.setPassword(newPassword);
            MasterInfoTable.updateByUserId(info);
            LoginSession.getInstance().setMasterInfo(info);
            ServiceHelper.getInstance().requestUserAvatar(userId);
        }
    }

    /**
     * 保存用户信息到本地
     */
    private void saveUserInfoLocally() {
        // An empty field leaves the old name. The cache, the user_id row's name column and the
        // sendUserDetailUpdate listeners then all receive the same value.
        if (!nicknameEdit.getText().toString().equals(""))
            userDetail.setName(nicknameEdit.getText().toString().trim());
        CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);
        ContentValues values = new ContentValues(1);
        values.put("name", userDetail.getName());
        UserDetailDao.updateWhere(values, "user_id=?", new String[] {
                String.valueOf(userDetail.getUserId()) });
        UserDetailManager.sendUserDetailUpdate(userDetail);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Does nothing while avatarBitmap is null. The upload uses avatarPath, not the temp file
        // from saveAvatarFile, and runs on the thread pool.
        if (avatarBitmap != null) {
            String filePath = avatarPath;
            int detailUserId = userDetail.getUserId();
            ThreadPoolManager.getInstance().submitTask(new AvatarUploadTask(this, detailUserId, filePath));
        }
    }
   
    /**
     * 处理图片选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled. resultCode is not checked, and a null data intent is
        // skipped.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String path = ImageUtils.getPathFromUri(this, data.getData());
                    // A blank path leaves the current avatar unchanged. A usable path is decoded
                    // as RGB_565, and the bitmap is shown through a RoundedDrawable.
                    if (!StringUtils.isBlank(path)) {
                        this.avatarPath = path;
                        this.avatarBitmap = BitmapUtils.decodeFileRgb565(this.avatarPath);
                        RoundedDrawable drawable = RoundedDrawable.fromBitmap(this.avatarBitmap);
                        drawable.setCornerRadius(2147483648.0F);
                        this.avatarImage.setImageDrawable(drawable);
                    }
                    updateSubmitButton();
                    break;
                }
        }
    }
    
    /**
     * 消息处理
     */
    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled here, which also covers every id other than
        // 2043 and 2038.
        if(!active) return false;
        Bundle data = msg.getData();

        switch (msg.what) {
            case 2043:
                // A missing KEY_RESULT reads as -1, which counts as failure. On success the
                // nickname request is sent only after the password has been saved, so a failed
                // password change never reaches the profile step.
                if (data.getInt("KEY_RESULT", -1) == 0) {
                    savePasswordLocally();
                    updateNickname();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED,
                            StringResources.tian_xie_zi_liao_shi_bai);
                    runDelayedDefault();
                }
                return true;
            case 2038:
                if (data.getInt("KEY_RESULT", -1) == 0) {
                    // Order: upload avatar, save details locally, then open the main tabs and
                    // close this screen. The avatar's own answer 2038 is not handled again.
                    active = false;
                    uploadAvatar();
                    saveUserInfoLocally();
                    runDelayedDefault();
                    TabHostAct.start(this);
                    finish();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.tian_xie_zi_liao_shi_bai);
                    runDelayedDefault();
                }
                return true;
        }

        return false;
    }

}
