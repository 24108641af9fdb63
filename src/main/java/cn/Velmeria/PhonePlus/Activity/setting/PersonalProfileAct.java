/*
 * Edits the logged-in user's profile. onCreate takes the user id from LoginSession, fetches that
 * user's UserDetail, wires each row to its listener and fills the rows from the detail. Child
 * editors and the image crop report back through onActivityResult, and message 2040 updates the
 * industry row. Each time the window regains focus, collectChanges runs again to enable or disable
 * Save. When message 2038 reports success, saveProfile copies the differences into userDetail,
 * caches, stores and broadcasts it, and a dismiss listener is attached to the success dialog. A
 * cropped avatar is queued for upload in onDestroy, and Back asks for confirmation while changes
 * are pending.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageUtils;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.MaxDateDatePickerDialog;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.SimpleTextItem;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.CircleDrawable;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料界面
 */
public class PersonalProfileAct extends BaseActivity {

    ImageView avatarImage;
    SimpleTextItem nameItem, genderItem, birthdayItem, signatureItem, industryItem;
    /**
     * The baseline that collectChanges compares against. When it is null the form stays blank and
     * collectChanges reports no changes.
     */
    UserDetail userDetail;
    private ItemViewHolder titleBar;
    /**
     * Path of the avatar cropped in this session. It is set only after a non-blank path comes
     * back, and when non-blank it triggers the upload in onDestroy.
     */
    String avatarPath;
    /**
     * 用户id
     */
    int userId = 0;

    /**
     * 是否已经为Dialog设置了onDismissListener的标识
     */
    boolean dismissListenerAdded = false;
    private RelativeLayout avatarLayout;
    private SimpleTextItem userIdItem;
    private SimpleTextItem qrCodeItem;
    private SimpleTextItem areaItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_profile);
        registerMessageIds(2038, 2040);
        userId = LoginSession.getInstance().getMasterInfo().getUserId();
        // May be null; fillForm, collectChanges and saveProfile each check for that.
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        initTitleBar();
        initViews();
        // Runs after initViews, because it writes into the rows that initViews looks up.
        fillForm();
    }

    private void initTitleBar() {
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.ge_ren_zi_liao);
        titleBar.centerButton.setVisibility(View.VISIBLE);
        titleBar.centerButton.setText(StringResources.bao_cun);
        // refreshSaveButton enables or disables this button each time the window gains focus.
        titleBar.centerButton.setOnClickListener(new ProfileSaveListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getAppContext()));
        titleBar.leftButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * KEY_FLAG records whether the screen was opened from login; the only caller, start, passes
     * false.
     */
    private static void launch(Context context, boolean fromLogin) {
        Intent intent = new Intent(context, PersonalProfileAct.class);
        intent.putExtra("KEY_FLAG", fromLogin);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        launch(context, false);
    }

    private void initViews() {
        initAvatarViews();
        initInfoViews();
        initDetailViews();
    }

    private void fillForm() {
        AvatarImageLoader.displayAvatarWidget(avatarImage, userId);
        if (userDetail != null) {
            nameItem.setValueNameText(userDetail.getName());
            signatureItem.setValueNameText(userDetail.getSignature());
            areaItem.setValueNameText(userDetail.getAddress());
            industryItem.setValueNameText(userDetail.getDuty());
            // The tag holds the raw duty value, and collectChanges compares the tag rather than
            // the displayed text.
            industryItem.setTag(userDetail.getDuty());
            int gender = userDetail.getGender();
            // -1, or any value other than 0 or 1, leaves the gender row empty. 0 and 1 map to the
            // same two strings that collectChanges turns back into 0 and 1.
            if (gender != -1) {
                if (gender == 0) {
                    genderItem.setValueNameText(StringResources.nan);
                } else if (gender == 1) {
                    genderItem.setValueNameText(StringResources.nv);
                }
            }
            // Birthdays that are not positive, and the value 19000101, leave the row empty.
            // Otherwise the three parsed parts are zero-padded, for example 1990, 3 and 5 give
            // 1990-03-05, a 10-character form that showBirthdayPicker later parses.
            if (userDetail.getBirthday() > 0 && userDetail.getBirthday() != 19000101) {
                int[] birthDate = TimeUtils.parseDateParts(String.valueOf(userDetail.getBirthday()));
                birthdayItem.setValueNameText(String.format("%04d-%02d-%02d", birthDate[0], birthDate[1], birthDate[2]));
            }
        }
    }

    // ---------- 头像区域处理 ----------

    /**
     * 初始化头像区域的UI组件，并注册触发器
     */
    private void initAvatarViews() {
        avatarLayout = (RelativeLayout) findViewByIdTyped(ViewIds.profile_avatar);
        avatarImage = (ImageView) findViewByIdTyped(ViewIds.profile_avatar_item_image);
        avatarImage.setOnClickListener(new AvatarPreviewClickListener(this));
        avatarLayout.setOnClickListener(new ProfileRefreshListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getAppContext()));
    }

    private void initInfoViews() {
        nameItem = (SimpleTextItem) findViewByIdTyped(ViewIds.name);
        nameItem.setOnClickListener(new NameEditListener(this));
        userIdItem = (SimpleTextItem) findViewByIdTyped(ViewIds.user_id);
        // Display-only row with no click listener, filled from LoginSession.getUserId().
        userIdItem.setValueNameText(LoginSession.getInstance().getUserId() + "");

        qrCodeItem = (SimpleTextItem) findViewByIdTyped(ViewIds.my_er_wei_ma);
        Html.ImageGetter imgGetter = new DrawableResourceImageGetter(this);
        // Html.fromHtml passes the img src, here the drawable's resource id written as text, to
        // the ImageGetter's getDrawable, so the QR row shows an inline image instead of text.
        Spanned markup = Html.fromHtml("<img src='" + DrawableResources.ic_er_wei_ma + "'/>", imgGetter, null);
        qrCodeItem.setValueNameText(markup);
        qrCodeItem.setOnClickListener(new QrCodeClickListener(this));

    }

    /**
     * 初始化详细数据区域的UI组件
     */
    private void initDetailViews() {
        genderItem = (SimpleTextItem) findViewByIdTyped(ViewIds.gender);
        genderItem.setOnClickListener(new SettingItemClickListener(this));
        birthdayItem = (SimpleTextItem) findViewByIdTyped(ViewIds.birthday);
        birthdayItem.setOnClickListener(new SettingRowClickListener(this));
        areaItem = (SimpleTextItem) findViewByIdTyped(ViewIds.area);
        areaItem.setOnClickListener(new LocationPickListener(this));
        signatureItem = (SimpleTextItem) findViewByIdTyped(ViewIds.signature);
        signatureItem.setOnClickListener(new SignatureEditListener(this));
        industryItem = (SimpleTextItem) findViewByIdTyped(ViewIds.industry);
        industryItem.setOnClickListener(new IndustrySelectListener(this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored, so the rows keep their
        // values.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request 1 is the crop started by pickAvatar. The image is only previewed here:
                // it is decoded by BitmapUtils.decodeSampledFile with a 200 by 200 target and
                // drawn as a CircleDrawable. The upload waits for onDestroy.
                case 1: {
                    // 获取所选图片的路径
                    Uri cropUri = data.getData();
                    String cropPath = ImageUtils.getPathFromUri(PersonalProfileAct.this, cropUri);
                    // A blank path changes nothing. A path whose bitmap fails to decode is still
                    // kept in avatarPath for upload, but the preview is not updated.
                    if (!StringUtils.isBlank(cropPath)) {
                        avatarPath = cropPath;
                        Bitmap bitmap = BitmapUtils.decodeSampledFile(avatarPath, 200, 200);
                        if (bitmap != null) {
                            CircleDrawable drawable = new CircleDrawable(bitmap);
                            avatarImage.setImageDrawable(drawable);
                        }
                    }
                }
                break;
                // Codes 10, 11, 12 and 14 each return the edited text under new_value. For 14 the
                // tag is set as well, because collectChanges reads the tag.
                case 10: {
                    nameItem.setValueNameText(data.getExtras().getString("new_value"));
                }
                break;
                case 11: {
                    signatureItem.setValueNameText(data.getExtras().getString("new_value"));
                }
                break;
                case 12: {
                    areaItem.setValueNameText(data.getExtras().getString("new_value"));
                }
                break;
                case 14: {
                    String duty = data.getExtras().getString("new_value");
                    industryItem.setValueNameText(duty);
                    industryItem.setTag(duty);
                }
                break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after returning from a child editor or a dialog, so the Save button reflects the
        // values onActivityResult just wrote.
        if (hasFocus) {
            refreshSaveButton();
        }
    }



    /**
     * Copies only the keys returned by collectChanges into userDetail, then caches it by user id,
     * inserts it through UserDetailDao and broadcasts the update. An empty map skips all of this,
     * including the task requests. It must run before userDetail is changed elsewhere, because
     * collectChanges compares the rows against it.
     */
    private void saveProfile() {
        if (userDetail != null) {
            Map<String, Object> newData = collectChanges();
            if (!newData.isEmpty()) // 有改动
            {
                if (newData.containsKey("name")) {
                    userDetail.setName(String.valueOf(newData.get("name")));
                }
                if (newData.containsKey("gender")) {
                    // collectChanges stores gender and birthday as Integer, which these casts
                    // expect.
                    userDetail.setGender((Integer) newData.get("gender"));
                }
                if (newData.containsKey("birthday")) {
                    userDetail.setBirthday((Integer) newData.get("birthday"));
                }
                if (newData.containsKey("signature")) {
                    userDetail.setSignature(String.valueOf(newData.get("signature")));
                }
                if (newData.containsKey("address")) {
                    userDetail.setAddress(String.valueOf(newData.get("address")));
                }
                if (newData.containsKey("company")) {
                    userDetail.setCompany(String.valueOf(newData.get("company")));
                }
                if (newData.containsKey("duty")) {
                    userDetail.setDuty(String.valueOf(newData.get("duty")));
                }
                if (newData.containsKey("email")) {
                    userDetail.setEmail(String.valueOf(newData.get("email")));
                }


                CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);
                UserDetailDao.insertViaProvider(userDetail);
                // Cache, database and broadcast are all updated from the same userDetail object,
                // in that order.
                UserDetailManager.sendUserDetailUpdate(userDetail);

                // 完善个人信息
                if (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_TASK_HAVE_DO_COMPLETE_MINE_INFO", false)) {
                    // Sent only while the completion flag is unset and name, address, birthday and
                    // duty are all filled. The request id is the current time in milliseconds.
                    if (!StringUtils.isBlank(userDetail.getName()) && !StringUtils.isBlank(userDetail.getAddress()) && userDetail.getBirthday() != 0 && !StringUtils.isBlank(userDetail.getDuty())) {
                        PhonePlusApi.sendRequest(new ProfileUpdateHandler(this, String.valueOf(System.currentTimeMillis()), 2000502, 1));
                    }
                }
                // 上传头像
                if (userDetail.getAvatar() > 0 && !SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_TASK_HAVE_DO_UPLOAD_PHOTO", false)) {
                    // Sent when the stored detail has a positive avatar value and the upload-photo
                    // flag is still false.
                    PhonePlusApi.sendRequest(new ProfileSyncHandler(this, String.valueOf(System.currentTimeMillis()), 2000501, 1));
                }

            }
        }
    }

    /**
     * 收集被修改的数据项集合
     *
     * @return 被修改的数据项集合
     */
    final Map<String, Object> collectChanges() {
        // Builds a fresh map on each call. An empty map means no differences, and a null
        // userDetail yields an empty map.
        Map<String, Object> results = new HashMap<>();
        if (userDetail != null) {
            // Name and signature are compared untrimmed but stored trimmed.
            if (!nameItem.getValueNameText().equals(userDetail.getName())) {
                results.put("name", nameItem.getValueNameText().trim());
            }
            if (!signatureItem.getValueNameText().equals(userDetail.getSignature())) {
                results.put("signature", signatureItem.getValueNameText().trim());
            }
            // A null area text is skipped rather than counted as a change.
            if (areaItem.getValueNameText() != null && !areaItem.getValueNameText().equals(userDetail.getAddress())) {
                results.put("address", areaItem.getValueNameText().trim());
            }
            if (industryItem.getTag() != null && !industryItem.getTag().equals(userDetail.getDuty())) {
                results.put("duty", industryItem.getTag());
            }
            // 性别
            if (!genderItem.getValueNameText().equals("")) {
                int tempsex;
                if (genderItem.getValueNameText().equals(getString(StringResources.nan))) {
                    tempsex = 0;
                } else if (genderItem.getValueNameText().equals(getString(StringResources.nv))) {
                    tempsex = 1;
                } else {
                    tempsex = 0;
                }
                if (tempsex != userDetail.getGender()) {
                    results.put("gender", tempsex);
                }
            }
            // 生日
            String newBirthday = birthdayItem.getValueNameText().trim().replaceAll("[^\\d]", "");
            // Only the digits are compared. For example, 1990-03-05 becomes 19900305 and is
            // compared with the stored integer as text. A digit string too long for an int makes
            // Integer.valueOf throw, and that change is left out.
            if (!StringUtils.isBlank(newBirthday) && !newBirthday.equals(String.valueOf(userDetail.getBirthday()))) {
                try {
                    results.put("birthday", Integer.valueOf(birthdayItem.getValueNameText().trim().replaceAll("[^\\d]", "")));
                } catch (Exception e) {
                    // 无法解析的生日不计入修改
                }
            }

        }
        return results;
    }

    /**
     * 判断是否有修改过的项目
     *
     * @return 有修改过的项目时返回true，否则返回false
     */
    final boolean hasChanges() {
        // Rebuilds the whole map on every call, so the result always reflects the rows' current
        // text.
        return !collectChanges().isEmpty();
    }

    /**
     * 检测当前修改项目大于0时，设置状态栏保存按钮为可用
     */
    final void refreshSaveButton() {
        titleBar.centerButton.setEnabled(hasChanges());
    }

    final void pickAvatar() {
        // Request code 1 sends the cropped image to the first case of onActivityResult.
        ImageSelectAct.launchCrop(this, 1, 500, 500, true);
    }

    final void chooseGender() {
        String title = getString(StringResources.xing_bie);
        String opt1 = getString(StringResources.nan);
        String opt2 = getString(StringResources.nv);
        // These two strings are the same values that fillForm writes and collectChanges compares
        // against.
        showChoiceDialog(title, opt1, opt2, new GenderPickCallback(this, opt1, opt2));
    }

    final void checkBirthday() {
        int[] birthDate = TimeUtils.parseDateParts(birthdayItem.getValueNameText().trim());
        // Packs the parts as year*10000 + month*100 + day, so 1990, 3 and 5 give 19900305, and
        // all-zero parts give 0.
        int birthday = birthDate[0] * 10000 + birthDate[1] * 100 + birthDate[2];
        if (birthday == 0) {
            birthDate[0] = 1990;
            birthDate[1] = 1;
            birthDate[2] = 1;
        }
        // 启动日期选择对话框
        showBirthdayPicker();
    }

    /**
     * 显示生日选择框
     */
    private void showBirthdayPicker() {

        // Defaults to 1990-01-01. The row text is parsed only when it has at least 10 characters,
        // the length of the form fillForm writes.
        int y = 1990;
        int m = 1;
        int d = 1;
        String defValue = String.valueOf(birthdayItem.getValueNameText());
        if (defValue.length() >= 10) {
            int[] birthDate = TimeUtils.parseDateParts(defValue);
            y = birthDate[0];
            m = birthDate[1];
            d = birthDate[2];
        }
        // The month is passed minus one, so the dialog receives a zero-based month: March (3) is
        // passed as 2.
        MaxDateDatePickerDialog dateDialog = new MaxDateDatePickerDialog(this, new BirthdayDateSetListener(this), y, m - 1, d);
        dateDialog.setLimitEnabled(false);
        dateDialog.setTitle(getString(StringResources.she_zhi) + getString(StringResources.sheng_ri));
        dateDialog.show();
    }

    private void showChoiceDialog(String title, String opt1, String opt2, GenderSelectListener listener) {
        // Options are listed in order, so index 0 is opt1 and index 1 is opt2.
        showListDialog(title, new String[]{opt1, opt2}, new GenderDialogClickListener(this, listener));
    }

    private AlertDialog.Builder showListDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, listener);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Back or an outside touch closes the list without an item being chosen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return builder;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = true;
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2038:
                // A missing KEY_RESULT defaults to -1 and counts as failure. On success the
                // differences are saved locally before the success dialog appears.
                if (data.getInt("KEY_RESULT", -1) == 0) {
                    saveProfile();
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.bao_cun_cheng_gong);
                    if (!dismissListenerAdded) {
                        getLoadingDialog().setOnDismissListener(new FinishOnDismissListener(this));
                    }
                    runDelayedDefault();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.bao_cun_shi_bai);
                    runDelayedDefault();
                }
                break;
            case 2040:
                // Sets both the visible text and the tag, keeping them in step for collectChanges.
                String duty = data.getString("KEY_DATA");
                industryItem.setValueNameText(duty);
                industryItem.setTag(duty);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Queues the upload with the id and path captured now, before the activity is torn down.
        // It runs whether or not the profile was saved.
        if (!StringUtils.isBlank(avatarPath)) {
            ThreadPoolManager.getInstance().submitTask(new AvatarUploadTask(this, userId, avatarPath));
        }
        super.onDestroy();
    }

    /**
     * 询问用户对改动的处理方式并在选择后正确处理（选择保存资料或放弃修改）
     */
    final void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringResources.ti_shi));
        builder.setMessage(getString(StringResources.yi_jing_xiu_gai_sfbc));
        builder.setPositiveButton(StringResources.que_ding, new ConfirmSaveListener(this));
        builder.setNegativeButton(StringResources.qu_xiao, new CancelClickListener(this));
        AlertDialog dialog = builder.create();

        // Outside touches do not close this dialog, so the user picks a button or presses back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: with pending changes it opens confirmDiscard, otherwise it
        // finishes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                confirmDiscard();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 性别枚举
     */
    public enum Gender
    {
        /** 男性 */
        MALE,
        /** 女性 */
        FEMALE;

    }
}
