/*
 * Looks up a user to add as a friend by search text, with entry points for phone contacts and QR
 * scanning. search classifies the key with getSearchType, then either submits a user-detail task
 * by numeric id or asks ServiceHelper to check an email or phone account, showing a progress
 * dialog meanwhile. Results come back as messages, which handleMessage turns into the contact
 * detail screen or an alert.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Patterns;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.widget.SearchView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 发现好友界面
 */
public class FindAct extends BaseActivity {

	/**
	 * 保存当前要加好友的id(根据id搜索).
	 */
	int mSaveId = -1;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_friend_find);
		registerMessageIds(2014, 2002);
		getHeader().titleText.setText(R.string.tian_jia_hao_you);
		// 初始化搜索器
		((SearchView) findViewByIdTyped(R.id.searchView)).setOnQueryChangeListener(new FindSearchListener(this));
		// 通讯录添加
		findViewByIdTyped(R.id.add_contact).setOnClickListener(new FindPhoneContactClickListener(this));
		//  二维码扫描
		findViewByIdTyped(R.id.scan_qr).setOnClickListener(new ScanQrClickListener(this));
	}

	/**
	 * 搜索好友
	 */
	void search(String key) {
		if (key.length() == 0) {
			return;
		}
		// The key "10000" gets the not-exist alert without any lookup.
		if (key.equals("10000")) {
			DeviceUtil.hideSoftInput(this);
			dismissLoadingDialog();
			showUserNotExist();
		} else {
			// 判断类型
			int type = getSearchType(key);
			// 判断
			switch (type) {
				case 0:
					// id
					WeakReference weakReference = new WeakReference<>(this);
					showLoadingDialogNow(PromptDialog.ICON_PROGRESS, R.string.sou_suo_zhong);
					// getSearchType returned 0, so the key already parsed as an int and valueOf
					// cannot fail here; the task also receives the activity through a
					// WeakReference.
					int userId = Integer.valueOf(key);
					ThreadPoolManager.getInstance().submitTask(new UserDetailTask(this, userId, weakReference));
					break;
				case 1:
				case 2:
					// Only phone numbers get the +86 prefix: "13812345678" becomes
					// "+8613812345678"; emails pass unchanged, and the type 1 or 2 is passed along
					// with the key.
					if (type == 2 && !key.startsWith("+86")) {
						key = "+86" + key;
					}
					showLoadingDialogNow(PromptDialog.ICON_PROGRESS, R.string.sou_suo_zhong);
					// 查询人
					ServiceHelper.getInstance().checkAccount(key, type);
					break;

				default:
					DeviceUtil.hideSoftInput(this);
					dismissLoadingDialog();
					showUserNotExist();
					break;
			}
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Defaults to -1 when the bundle has no KEY_RESULT.
		int result = data.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2002:
				int temp = data.getInt("KEY_USER_ID", 0);
				// A 2002 result is handled only when its user id equals mSaveId, which is then
				// reset to -1 so a repeat is ignored; on a match it falls through to the 2014
				// handling.
				if (mSaveId == temp) {
					mSaveId = -1;
				} else {
					return false;
				}
				// 继续处理查询结果
			case 2014:
				// While paused, the message is consumed without touching the UI.
				if (isPaused()) {
					return true;
				}
				if (result == 0) {
					showUserDetail((UserDetail) data.getSerializable("KEY_USER_DETAIL"));
				} else {
					PesUserDetailManager.EOnGetUserDetail assist = (PesUserDetailManager.EOnGetUserDetail) data.getSerializable("KEY_ASSIST");
					// Only a timeout shows the network alert; any other failure, including a
					// missing assist value, shows the not-exist alert.
					if (assist != null && assist == PesUserDetailManager.EOnGetUserDetail.TIME_OUT) {
						dismissLoadingDialog();
						showAlert(R.string.dang_qian_wang_luo_bu_ky);
					} else {
						dismissLoadingDialog();
						showUserNotExist();
					}
				}
				return true;
			case 2015:
				// 添加结果
				if (result == 0 || result == 1040003) {
					dismissLoadingDialog();
					return true;
				}
				showLoadingDialogNow(PromptDialog.ICON_FAILED, R.string.tian_jia_shi_bai);
				runDelayedDefault();
				return true;
			default:
				break;
		}
		return false;
	}

	/**
	 * 显示弹出好友详情
	 *
	 * @param detail
	 */
	void showUserDetail(UserDetail detail) {
		// Opens the detail screen by user id alone, passing sys id 0 and a null name.
		dismissLoadingDialog();
		// 查询显示
		ContactDetailActivity.start(getAppContext(), detail.getUserId(), 0, null);
	}

	/**
	 * 获取查找的类型
	 *
	 * @param key
	 * @return 0:id / 1:邮箱 / 2:手机号 / -1可以不管
	 */
	public static int getSearchType(String key) {
		// 邮箱的规则
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// 手机号的规则
		String phonePattern = "(\\+86)?[0-9]{11}";
		// 验证
		String idPattern = "[0-9]{1,10}";
		// Order matters: email first, then 11 digits with optional +86, then a 1 to 10 digit id,
		// so an 11-digit number is a phone and never an id. A 10-digit value above
		// Integer.MAX_VALUE, such as 9999999999, matches the id pattern but parseInt throws,
		// giving -1.
		if (emailPattern.matcher(key).matches()) {
			return 1;
		}
		if (Pattern.matches(phonePattern, key)) {
			return 2;
		}
		if (Pattern.matches(idPattern, key)) {
			try {
				Integer.parseInt(key);
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * 提示对话框
	 *
	 * @param id
	 */
	private void showAlert(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
		builder.setTitle(R.string.ti_shi);
		builder.setMessage(id);
		// Not cancelable, so only the positive button, handled by FindDismissListener, closes it.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.wo_zhi_dao_le, new FindDismissListener(this));
		builder.show();
	}

	/**
	 * 提示用户不存在
	 */
	private void showUserNotExist() {
		showAlert(R.string.gai_yong_hu_bu_cun_zai);
	}
}
