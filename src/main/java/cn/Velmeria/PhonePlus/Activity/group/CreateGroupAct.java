/*
 * Creates a group or edits an existing one; the KEY_GROUP_FLAG extra sets the mode. In create mode
 * the title bar's right button sends the entered name, intro and invite setting. In edit mode it
 * submits the edited fields as JSON. Results come back as messages 2111, 2112 and 2117, which
 * onCreate registers and handleMessage handles. The invite switch keeps groupStateBits, a binary
 * string that is turned into the integer state sent to the service. A picked image (bgImagePath)
 * or a fetched default background (bgUrl) is uploaded for the group once its ID is known, and
 * disbanding first checks the login password in a dialog.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageUtils;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.GroupImageHelper;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建群或群设置界面
 */
public class CreateGroupAct extends BaseAct implements OnClickListener {

    private final String logTag = "CreateGroupAct";
    EditText groupNameEdit = null;// 群名称

    EditText groupNoticeEdit = null;// 群公告

    TitleBar actionBar = null;// 自定义操作栏

    ImageView groupHeadView = null;// 群头像

    ImageView nameDeleteIcon, noticeDeleteIcon;// 删除图标
    private Switch allowInviteSwitch;// 允许群员邀请

    private Button dismissButton;// 解散群

    Dialog dialog = null;// 定义密码输入弹出框

    /**
     * Parsed with radix 2 before it is sent: "100" gives 4 (invites off) and "000" gives 0
     * (invites on). It starts at "100", so a new group does not allow invites unless the switch is
     * changed.
     */
    String groupStateBits = "100"; // 群状态
    /**
     * Set from the login session in onCreate. It is used as the creator of a new group and to look
     * up the creator's display name.
     */
    private int creatorId = 0;// 创建人ID
    /**
     * resetViewBeforeLoading(false) keeps the current image on screen while another one loads into
     * the head view.
     */
    private static final DisplayImageOptions displayOptions = UiStateHelper.createDisplayOptionsBuilder().resetViewBeforeLoading(false).build();

    /**
     * Chooses between creating and editing. It changes the title, the right button's text and
     * action, the back action and whether the dismiss button is shown.
     */
    boolean isEditMode = false;// 群设置
    private boolean fromRegister = false;// 注册跳转过来

    String groupName = null; // 群名称

    String groupIntro = ""; // 群简介
    GroupInfo groupInfo = null;// 群信息
    /**
     * Tag of the pending default-background request. loadDefaultHead sets it, and it is cleared
     * when the user picks an image, so a response whose tag no longer matches is ignored.
     */
    String requestTag;
    /**
     * Set by checkModifiedAndExit when any field differs from the loaded group.
     */
    private boolean hasChanged = false;
    /**
     * Local path of the picked image. When it is set, uploadGroupBackground writes and uploads
     * this image instead of the one named by bgUrl.
     */
    private String bgImagePath;
    /**
     * File name returned by the default-background request; GroupImageHelper turns it into an
     * image URL.
     */
    private String bgUrl;

    @Override
    protected boolean handleMessage(Message msg) {
        // Stays true for the three handled codes and becomes false only in the default branch.
        boolean result = true;
        switch (msg.what) {
            case 2111: {
                // 创建群结果通知
                dismissLoadingDialog();
                Bundle bundle = msg.getData();
                int resultCode = bundle.getInt("KEY_RESULT");
                if (resultCode == 0) {
                    // On success the background upload starts with the new ID. A local GroupInfo
                    // built from the submitted fields is saved off the UI thread, and the invite
                    // screen opens before this screen finishes.
                    int groupId = bundle.getInt("KEY_GROUP_ID");
                    uploadGroupBackground(groupId);
                    GroupInfo oGroupInfo = new GroupInfo();
                    oGroupInfo.setGroupId(groupId);
                    oGroupInfo.setGroupName(groupName);
                    oGroupInfo.setGroupIntro(groupIntro);
                    oGroupInfo.setGroupCreatorId(creatorId);
                    oGroupInfo.setGroupCreateDt(String.valueOf(System.currentTimeMillis()));// 先保存时间戳
                    oGroupInfo.setJoinDate(System.currentTimeMillis());
                    saveGroupInfo(oGroupInfo);// 保存群信息
                    // 统一进入创建群成功后的邀群页
                    GroupMemberInvitedAct.start(this, groupId, groupName, true, false);
                    finish();
                } else {
                    // On failure the screen stays open with the entered fields, so the user can
                    // try again.
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.chuang_jiang_shi_bai);
                    postDefaultDelay();
                }

            }
            break;
            case 2112: {
                // 解散群结果通知
                dismissLoadingDialog();
                Bundle bundle = msg.getData();
                int resultCode = bundle.getInt("KEY_RESULT");
                if (resultCode == 0) {
                    try {
                        int groupId = bundle.getInt("KEY_GROUP_ID");// 群ID
                        // The local record is deleted on a worker thread. The screen closes only
                        // when the success prompt is dismissed.
                        disbandGroup(groupId);// 解散成功，移除数据库
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.jie_san_cheng_gong).setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        postDefaultDelay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jie_san_shi_bai);
                    postDefaultDelay();
                }
            }
            break;
            case 2117: {
                // 群资料设置结果
                dismissLoadingDialog();
                Bundle bundle = msg.getData();
                int resultCode = bundle.getInt("KEY_RESULT");
                if (resultCode == 0) {
                    try {
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
                        postDefaultDelay();
                        // After a successful update the screen closes unless the returned update
                        // data is JSON with a ga key. Empty data also closes it; data that cannot
                        // be parsed leaves it open, because the exception is caught after the
                        // prompt is shown.
                        String data = bundle.getString("KEY_GROUP_UPDINFO");
                        if (!StringUtils.isEmpty(data)) {
                            // 验证设置内容，是否包含ga
                            JSONObject object = new JSONObject(data);
                            if (!object.has("ga")) {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
                    postDefaultDelay();
                }
            }
            break;
            default: {
                result = false;
            }
            break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_create_group);
        // Registers the three result codes that handleMessage handles.
        registerNotifications(new int[]{2111, 2112, 2117});
        creatorId = LoginSession.getInstance().getMasterInfo().getUserId();
        Intent intent = getIntent();
        if (intent != null) {
            // The default is the field's starting value of false, so a missing extra means create
            // mode.
            isEditMode = intent.getBooleanExtra("KEY_GROUP_FLAG", isEditMode);
            fromRegister = intent.getBooleanExtra("KEY_FROM_REGISTER", false);
            // Null in create mode, because startCreateGroup puts no group in the intent.
            groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
        }

        // initViews must run first because initListeners uses the views it looks up.
        initViews();
        initListeners();

    }

    private void initViews() {
        actionBar = getHeaderHolder();
        initInviteSwitch();

        groupNameEdit = (EditText) findViewById(ViewIds.group_name_edittext);
        groupNoticeEdit = (EditText) findViewById(ViewIds.group_notice_edittext);
        nameDeleteIcon = (ImageView) ViewUtils.findView(this, ViewIds.name_delete_icon);
        nameDeleteIcon.setOnClickListener(this);
        noticeDeleteIcon = (ImageView) ViewUtils.findView(this, ViewIds.notice_delete_icon);
        noticeDeleteIcon.setOnClickListener(this);
        groupHeadView = (ImageView) findViewById(ViewIds.group_head_imageview);
        dismissButton = (Button) findViewById(ViewIds.dimiss_group_btn);
        dismissButton.setOnClickListener(this);
        groupHeadView.setOnClickListener(this);
        groupHeadView.setImageDrawable(new PlaceholderDrawable());
        actionBar.rightButton.setVisibility(View.VISIBLE);
        // The name field is still empty here, so the right button starts disabled. It is enabled
        // below if a group is loaded, or later by the name watcher once text is typed.
        if (TextUtils.isEmpty(groupNameEdit.getText().toString())) {
            actionBar.rightButton.setEnabled(false);
        }
        if (!isEditMode) {
            // 初始按钮
            dismissButton.setVisibility(View.GONE);
            actionBar.rightButton.setText(StringResources.xia_yi_bu);
            actionBar.titleView.setText(StringResources.chuang_jian_qun);
        } else {
            dismissButton.setVisibility(View.VISIBLE);
            actionBar.rightButton.setText(StringResources.wan_cheng);
            actionBar.titleView.setText(StringResources.qun_she_zhi);
        }
        // With a group, the form is filled from its name, intro, invite state and current image.
        // Without one, the bundled default background is shown and a default is requested from the
        // server.
        if (null != groupInfo) {
            String groupName = groupInfo.getGroupName();
            String groupIntro = groupInfo.getGroupIntro();
            groupNameEdit.setText(groupName);
            groupNoticeEdit.setText(groupIntro);
            actionBar.rightButton.setEnabled(true);
            updateInviteState();
            UiStateHelper.displayImage(groupHeadView, PhonePlusApi.buildGroupUrl(groupInfo.getGroupId()), displayOptions);
        } else {
            loadDefaultHead();
        }

        // When opened from registration, the back arrow is removed and the left button shows a
        // skip text.
        if (fromRegister) {
            actionBar.leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            actionBar.leftButton.setText(StringResources.lue_guo);
        }
        actionBar.leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In edit mode, leaving asks whether to save when something changed; in create
                // mode it just closes.
                if (isEditMode) {
                    checkModifiedAndExit();
                } else {
                    finish();
                }
            }
        });

        actionBar.rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEditMode) {// 建群操作
                    groupName = groupNameEdit.getText().toString();
                    groupIntro = groupNoticeEdit.getText().toString();
                    // The name is the only required field. An empty intro is sent as an empty
                    // string, and line breaks are removed from a non-empty one.
                    if (StringUtils.isEmpty(groupName)) {
                        postStringResource(StringResources.qun_ming_cheng_bu_nwk);
                        return;
                    }
                    if (StringUtils.isEmpty(groupIntro)) {
                        groupIntro = "";
                    } else {
                        groupIntro = groupIntro.replaceAll("\n", "");
                    }
                    // The state string becomes an int, so "100" is sent as 4. The creator's name
                    // comes from the cached user details for creatorId.
                    ServiceHelper.getInstance().createGroup(UserDetailManager.getInstance().getUserDetail(creatorId).getName(), groupName, 0, groupIntro, Integer.parseInt(new BigInteger(groupStateBits, 2).toString()), 0, null, null);

                } else {// 群资料设置
                    submitGroupInfo();
                }
            }
        });
    }

    private void initInviteSwitch() {
        allowInviteSwitch = (Switch) findView(ViewIds.allow_invite);
        allowInviteSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isCheck) {
                // A checked switch stores "000" (state 0) and an unchecked one "100" (state 4).
                if (isCheck) {// 允许邀群
                    groupStateBits = "000";
                } else {// 不允许邀群
                    groupStateBits = "100";
                }
            }
        });
    }

    private void updateInviteState() {
        // Called only when groupInfo is non-null. It sets the switch and groupStateBits from the
        // loaded group so that both agree from the start.
        if (groupInfo.isInviteEnble()) {// 允许
            allowInviteSwitch.setChecked(true);
            groupStateBits = "000";
        } else {
            allowInviteSwitch.setChecked(false);
            groupStateBits = "100";
        }
    }

    private void initListeners() {
        groupNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon once there is text and enables the right button only while
                // the name is non-empty. Hiding the icon is left to the focus listener.
                int len = s.toString().length();
                if (len > 0) {
                    ViewUtils.setVisibilityIfChanged(nameDeleteIcon, View.VISIBLE);
                }
                if (len == 0) {
                    actionBar.rightButton.setEnabled(false);
                } else {
                    actionBar.rightButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        groupNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                toggleDeleteIcon(groupNameEdit, nameDeleteIcon, hasFocus);
            }
        });
        groupNoticeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                toggleDeleteIcon(groupNoticeEdit, noticeDeleteIcon, hasFocus);
            }
        });
        groupNoticeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the delete icon. The intro is optional, so it has no effect on the
                // right button.
                int len = s.toString().length();
                if (len > 0) {
                    ViewUtils.setVisibilityIfChanged(noticeDeleteIcon, View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        groupNoticeEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action hides the keyboard and consumes the event; other actions return
                // false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(groupNoticeEdit.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 有焦点且有内容时显示删除图标，失去焦点时隐藏
    private void toggleDeleteIcon(EditText editText, ImageView deleteIcon, boolean hasFocus) {
        if (hasFocus) {
            String etString = editText.getText().toString();
            if (etString.length() > 0) {
                ViewUtils.setVisibilityIfChanged(deleteIcon, View.VISIBLE);
            }
        } else {
            ViewUtils.setVisibilityIfChanged(deleteIcon, View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.group_head_imageview) {// 开启相册，设置头像
            // Opens the image cropper with request code 1, the code that onActivityResult checks.
            ImageSelectAct.launchCrop(this, 1, 500, 500, false);
        } else if (id == ViewIds.dimiss_group_btn) {// 解散群
            showPasswordDialog();
        } else if (id == ViewIds.name_delete_icon) {
            groupNameEdit.setText("");
        } else if (id == ViewIds.notice_delete_icon) {
            groupNoticeEdit.setText("");
        }

    }

    // 返回Action数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 设置群头像，相册返回；
                if (null != data) {
                    // Clearing requestTag makes loadDefaultHead's callback ignore a late response.
                    // Cancelling the display task stops a default image that is still loading from
                    // replacing the chosen one.
                    requestTag = "";
                    ImageLoader.getInstance().cancelDisplayTask(groupHeadView);// 取消图片加载
                    Uri uri = data.getData();
                    String imgPath = ImageUtils.getPathFromUri(this, uri);
                    if (!StringUtils.isEmpty(imgPath)) {
                        bgImagePath = imgPath;
                        // The image is decoded in RGB_565 for the preview; the same path is
                        // decoded again when it is uploaded.
                        Bitmap bitmap = BitmapUtils.decodeFileRgb565(imgPath);
                        groupHeadView.setImageBitmap(bitmap);
                    }
                    // In edit mode the group already exists, so the image is uploaded at once. In
                    // create mode the upload waits for the new group ID from message 2111.
                    if (groupInfo != null) {
                        uploadGroupBackground(groupInfo.getGroupId());
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 群资料设置入口
     */
    public static void startEditGroup(Activity context, GroupInfo oGroupInfo, boolean isEdit) {
        // Opens this screen with the group to edit. isEdit is normally true, so the edit title,
        // dismiss button and submit action are used.
        Intent intent = new Intent();
        intent.setClass(context, CreateGroupAct.class);
        intent.putExtra("KEY_GROUP_FLAG", isEdit);
        intent.putExtra("KEY_GROUP_INFO", oGroupInfo);
        context.startActivity(intent);
    }

    /**
     * 建群的入口
     */
    public static void startCreateGroup(Activity context, boolean isEdit, boolean isFromRegister) {
        // Opens this screen without a group; a true isFromRegister turns the back button into a
        // skip button.
        Intent intent = new Intent();
        intent.setClass(context, CreateGroupAct.class);
        intent.putExtra("KEY_GROUP_FLAG", isEdit);
        intent.putExtra("KEY_FROM_REGISTER", isFromRegister);
        context.startActivity(intent);
    }

    /**
     * * 显示解散群弹窗.
     */
    private void showPasswordDialog() {

        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Limits the password entry to 20 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});// 设置文本输入长度
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResources.yan_zheng_mi_ma);
        builder.setMessage(StringResources.wei_bao_zheng_an_quan_jsqxyqrsf);
        builder.setView(editText);
        builder.setNegativeButton(StringResources.qu_xiao, null);
        builder.setPositiveButton(StringResources.que_ding, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString();
                // An empty entry closes the dialog without any prompt or request.
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                // The typed password's digest must match the login password, else nothing is sent.
                if (!DigestUtils.digestString(text).equals(LoginSession.getInstance().getMasterInfo().getPassword())) {
                    postStringResource(StringResources.mi_ma_cuo_wu);
                    return;
                }
                ServiceHelper.getInstance().dismissGroup(groupInfo.getGroupId());
            }
        });
        dialog = builder.show();
    }

    /**
     * 解散群提示弹窗。
     */
    private void showDisbandConfirm(final int Id) {
        // Confirmation step that leads to the password dialog; setCancelable(false) means the user
        // must press one of the two buttons.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(StringResources.ti_shi));
        dialog.setMessage(getString(StringResources.jie_shang_qun_jdzjnsygxjc));
        dialog.setPositiveButton(StringResources.que_ding, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPasswordDialog();// 解散密码验证，
            }
        });
        dialog.setNegativeButton(StringResources.qu_xiao, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    // 提交群设置
    final void submitGroupInfo() {
        String strName;
        String strIntro;
        try {
            strName = groupNameEdit.getText().toString();
            strIntro = groupNoticeEdit.getText().toString();
            if (null != strIntro) {
                strIntro = strIntro.replaceAll("\n", "");
            }

            JSONObject object = new JSONObject();
            // An empty name shows a prompt and sends nothing. Unlike creation, an empty intro is
            // sent as the placeholder string resource instead of an empty string.
            if (!TextUtils.isEmpty(strName)) {
                object.put("gn", strName);
            } else {
                postStringResource(StringResources.qun_ming_cheng_bu_nwk);
                return;
            }
            if (!TextUtils.isEmpty(strIntro)) {
                object.put("gi", strIntro);
            } else {
                object.put("gi", getString(StringResources.zhan_wu_qun_gong_gao));
            }
            // Sends the invite state under gs as an int, 4 or 0.
            object.put("gs", Integer.parseInt(new BigInteger(groupStateBits, 2).toString()));
            // The progress prompt stays until message 2117 arrives and handleMessage dismisses it.
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
            ServiceHelper.getInstance().updateGroupInfo(groupInfo.getGroupId(), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * With a picked image, it is decoded and written as a JPEG at quality 100 to the group's
     * background path on a worker thread, then uploaded with request 260. No picked image, or a
     * failed decode or write, falls back to applyBackground().
     */
    private void uploadGroupBackground(final int groupId) {
        if (!StringUtils.isEmpty(bgImagePath)) {
            // Copied to a final local so the worker thread uses the path as it was when the upload
            // started.
            final String imagePath = bgImagePath;
            ThreadPoolManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils.decodeFileRgb565(imagePath);
                    File pictureFile = new File(SdCardManager.getGroupBgPath(groupId));
                    if (bitmap != null) {
                        FileOutputStream pictureOutputStream;
                        try {
                            pictureOutputStream = new FileOutputStream(pictureFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, pictureOutputStream);
                            // The stream is closed before the upload is queued, so the file on
                            // disk is complete.
                            pictureOutputStream.close();
                            bitmap.recycle();
                            TaskDispatcher.getInstance().enqueue(true, 260, PhonePlusApi.buildGroupUrl(groupId), SdCardManager.getGroupBgPath(groupId), "");
                        } catch (IOException e) {
                            // On a write error the fallback background path is used instead.
                            applyBackground(groupId);
                            pictureFile.delete();
                        }
                    } else {
                        applyBackground(groupId);
                    }
                }
            });
        } else {
            applyBackground(groupId);
        }
    }

    private void applyBackground(int groupId) {
        // If the fetched default background's cached file exists, it is moved to the group's
        // background path and queued with request 65540. Otherwise the bundled default image is
        // used.
        if (!StringUtils.isEmpty(bgUrl)) {
            String url = GroupImageHelper.getImageUrl(bgUrl);
            String filePath = SdCardManager.getImagePath(url);
            File originFile = new File(filePath);
            if (originFile.exists()) {
                File newFile = new File(SdCardManager.getGroupBgPath(groupId));
                originFile.renameTo(newFile);
                TaskDispatcher.getInstance().enqueue(true, 65540, PhonePlusApi.buildGroupUrl(groupId), SdCardManager.getGroupBgPath(groupId), "");
            } else {
                useDefaultBackground(groupId);
            }
        } else {
            useDefaultBackground(groupId);
        }
    }

    /**
     * 使用默认群背景
     */
    private void useDefaultBackground(final int groupId) {
        // Stores the cache path of the bundled asset image in bgImagePath, then moves that file to
        // the group's background path.
        bgImagePath = SdCardManager.getImagePath(ImageDownloader.Scheme.ASSETS.wrap("background/default_bg.jpg"));
        File originFile = new File(bgImagePath);
        File newFile = new File(SdCardManager.getGroupBgPath(groupId));
        originFile.renameTo(newFile);

        // Only the enqueue runs on the worker thread; the rename above runs on the calling thread.
        ThreadPoolManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskDispatcher.getInstance().enqueue(true, 65540, PhonePlusApi.buildGroupUrl(groupId), SdCardManager.getGroupBgPath(groupId), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载默认群头像
     */
    private void loadDefaultHead() {
        String url = ImageDownloader.Scheme.ASSETS.wrap("background/default_bg.jpg");
        UiStateHelper.displayImage(groupHeadView, url, displayOptions);
        // The current time makes each request's tag different, so onCompleted can tell whether its
        // response is still the one wanted.
        requestTag = String.valueOf(System.currentTimeMillis());
        GroupImageHelper.requestDefaultBg(new GroupImageHelper.HttpConnectionListener("", "", requestTag) {
            @Override
            public void onCompleted(String url, String response, String tag) {
                // 已选择自定义图片时忽略该结果
                if (requestTag.equals(tag)) {
                    showBackground(response);
                }
            }

            @Override
            public void onError(String url, int responseCode, String tag) {

            }
        });
    }

    private void showBackground(String fileName) {
        // Keeping the name in bgUrl lets applyBackground upload this image once the group exists.
        bgUrl = fileName;
        String url = GroupImageHelper.getImageUrl(bgUrl);
        UiStateHelper.displayImage(groupHeadView, url, displayOptions);
    }

    // 检测是否做了更改
    final void checkModifiedAndExit() {
        // Compares the trimmed field text and the switch state with the loaded group. For example,
        // turning invites on for a group stored with state 4 gives 0, which counts as a change.
        int groupState = Integer.parseInt(new BigInteger(groupStateBits, 2).toString());

        if (!groupNameEdit.getText().toString().trim().equals(groupInfo.getGroupName())) {
            hasChanged = true;
        } else if (!groupNoticeEdit.getText().toString().trim().equals(groupInfo.getGroupIntro())) {
            hasChanged = true;
        } else if (groupState != groupInfo.getGroupState()) {
            hasChanged = true;
        }
        // With changes, Confirm submits them and Cancel discards them and closes; with none, the
        // screen closes at once.
        if (hasChanged) {
            new AlertDialog.Builder(this).setMessage(getString(StringResources.qun_zi_liao_yjxg)).setTitle(getString(StringResources.ti_shi))
                    .setPositiveButton(getString(StringResources.que_ding), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitGroupInfo();
                        }
                    }).setNegativeButton(getString(StringResources.qu_xiao), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * 解散群
     *
     * @param groupId 群id
     */
    private void disbandGroup(final int groupId) {
        // Deletes the local group record on a worker thread; any exception is only printed.
        ThreadPoolManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupDataHelper.deleteGroup(groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存群信息
     *
     * @param oGroupInfo 群信息
     */
    private void saveGroupInfo(final GroupInfo oGroupInfo) {
        // Saves the new group record on a worker thread, passing true to saveGroup; any exception
        // is only printed.
        ThreadPoolManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupDataHelper.saveGroup(oGroupInfo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
