/*
 * Decides how an outgoing call is placed and starts it. tryCall turns a number or user id into
 * either a voice chat with an online friend or a phone-style call through callInternal.
 * callInternal checks account validity, rejects the user's own number and checks the number format
 * and the call state. It then opens CalllandAct as a direct or call-back call. The two dialog
 * helpers pass their buttons to BindPhoneClickListener and RechargeClickListener, and the recharge
 * button comes back into openWebPage. canCall is a separate check of whether a call may start.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ToastUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

public final class CallLauncher
{
	/**
	 * The log's stored user id, number and name are passed on as they are; restrictNormalUser
	 * reaches callInternal as its needCountryCode flag.
	 */
	public static void callFromLog(Context context, CallLog log, boolean restrictNormalUser)
	{
		String phoneNumber = log.getTel();
		tryCall(context, log.getUserId(), phoneNumber, log.getName(), restrictNormalUser);
	}

	/**
	 * Returns false when nothing was launched, which is when a voice chat is blocked or there is
	 * neither an online friend nor a usable number. True means VoiceChatAct was started or the
	 * request went to callInternal, which may still refuse with its own toast or dialog.
	 */
	public static boolean tryCall(Context context, int friendId, String tel, String friendName, boolean restrictType1)
	{
		int uid = friendId;
		boolean realHasPhoneBook = false;

		// 是否数据库存有该号码
		boolean hasPhoneBook = !StringUtils.isBlank(tel);
		if (hasPhoneBook)
		{
			String phoneNumber = tel;
			// An 11-digit number starting with 1 is looked up with +86 in front; any other number
			// is looked up as given.
			if (phoneNumber.length() == 11 && phoneNumber.charAt(0) == '1')
			{
				phoneNumber = "+86" + phoneNumber;
			}

			PNContact contact = PNContactTable.queryTypeOneContactByPhone(phoneNumber);
			realHasPhoneBook = contact != null;

			// A matching contact's user id replaces the friendId passed in, so the friend checks
			// below use the contact's account.
			if (realHasPhoneBook)
				uid = contact.getUserId();
		}

		// 是否在好友里面
		boolean hasFriend = false;
		int friendNetState = -1;
		if (uid > 0)
		{
			// hasPhoneBook is replaced by the table result only once a user id is known. With uid
			// <= 0, any non-blank number still counts as callable and goes to callInternal.
			hasPhoneBook = realHasPhoneBook;
			Friend friend = FriendCache.getFriend(uid);
			// Only friend type 2 counts. An offline friend falls back to the phone path, and the
			// friend's own tel is used when the dialled number had no contact entry but that tel
			// has one.
			hasFriend = friend != null && friend.getFriendType() == 2;
			boolean isOnline = false;
			if (hasFriend)
			{
				isOnline = friend.getOnlineStatus() > 0;
				if (!isOnline)
				{
					hasFriend = false;
					// friendNetState holds a string resource id that is shown only if no call path
					// is taken; -1 means no message.
					friendNetState = StringResources.dui_fang_bu_zai_xian_wfsymfthgn;
					if (!hasPhoneBook && !StringUtils.isBlank(friend.getTel())
							&& PNContactTable.queryTypeOneContactByPhone(friend.getTel()) != null)
					{
						tel = friend.getTel();
						hasPhoneBook = true;
					}
				}
			}
			else
			{
				friendNetState = StringResources.ni_men_hai_bu_shi_hybnjxth;
			}

		}

		if (hasFriend)
		{
			boolean canDirectCall = false;
			try
			{
				// A voice chat may start unless a call is busy and the data service priority is
				// some other user id. Any exception leaves canDirectCall false, so the busy toast
				// is shown.
				canDirectCall = !(CallStateUtils.isBusy() && ServiceHelper.getInstance().getDataService().getPriority() != uid);
			}
			catch (Exception e)
			{
			}
			if (canDirectCall)
			{
				VoiceChatAct.startCall(context, 0, uid);
			}
			else
			{
				ToastUtils.showToastRes(StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT);
				return false;
			}

		}
		else if (hasPhoneBook)
		{
			callInternal(uid, tel, friendName, CallInfo.CallLandType.CALL_AUTO, context, restrictType1);
		}
		else
		{
			if (friendNetState != -1)
			{
				ToastUtils.showToastRes(friendNetState, Toast.LENGTH_SHORT);
			}
			return false;
		}

		return true;
	}

	private static void showVerifyDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(StringResources.gen_ju_tong_xun_an_qglgdxyznbdhmdzsx);
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.qu_yan_zheng, new BindPhoneClickListener(context));
		builder.create().show();
	}

	/**
	 * Builds a signed jump URL whose key parameter is the digest of path, national phone number
	 * and salt. Pages named by path are opened with the current user's number;
	 * RechargeClickListener passes "recharge".
	 */
	static void openWebPage(String path, Context context)
	{
		String mobile = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
		mobile = StringUtils.stripChinaPrefix(mobile);
		String key = path + mobile + "YOUR_SIGN_SALT";
		String sign = DigestUtils.digestString(key);
		String url = "https://www.vendor.example/phonePlusJumper?to=%s&phone=%s&key=%s";
		
		WebviewBrowserAct.start(context, String.format(url, path, mobile, sign));
	}

	private static void showOverdueDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(StringResources.zun_jing_de_yong_hu_nddhqftjjyxndzctxgnnkyjrw);
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.qu_chong_zhi, new RechargeClickListener(context));
		builder.create().show();
	}

	/**
	 * 呼叫
	 * 
	 * @param context
	 * @param friendId
	 *            通话方ID
	 * @param number
	 *            通话方电话
	 * @param nickName
	 *            通话方昵称（备注）
	 */
	public static void call(Context context, int friendId, String number, String nickName)
	{
		callInternal(friendId, number, nickName, CallInfo.CallLandType.CALL_AUTO, context, true);
	}

	public static void callInternal(int friendId, String number, String nickName, CallInfo.CallLandType createType, Context context, boolean needCountryCode)
	{
		// When is170 is false, the stored valid-until date and a locally stored timestamp are
		// checked. When it is true, only the overdue flag is checked.
		if (!AppConfigManager.getInstance().is170())
		{

			long validDate = SharedPrefsFactory.getInstance().getSecondaryPrefs().getLong("SDKEY_CALL_VALID_DATE");

			long serverTime = TimeUtils.getServerTime();

			// 3 * 24 * 3600 * 1000 is 259,200,000 ms, three days, which still fits in an int. A
			// drift of more than that either way between the stored time and the device clock
			// forces verification.
			boolean isLocalDataInvalid = Math.abs(SharedPrefsFactory.getInstance().getSecondaryPrefs().getLong("SDKEY_CALL_VALID_DATE2") - System.currentTimeMillis()) > 3 * 24 * 3600 * 1000;

			if (validDate < serverTime || isLocalDataInvalid)
			{
				/**
				 * 如果定时器突然发生了错乱，校验时间不打电话 如果定时器数据正确，手机号与登陆号一致，可以拨打电话
				 */

				if (isLocalDataInvalid)
				{
					showVerifyDialog(context);
					return;
				}
				// With an expired date but recent local data, calling is still allowed if the SIM
				// number equals the login number once the China prefix is stripped; a blank SIM
				// number fails.
				String phone1 = DeviceUtil.getPhoneNumber();
				String phone2 = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
				phone1 = StringUtils.stripChinaPrefix(phone1);
				phone2 = StringUtils.stripChinaPrefix(phone2);
				if (StringUtils.isBlank(phone1) || !phone1.equals(phone2))
				{
					showVerifyDialog(context);
					return;
				}
			}
		}
		else
		{
			boolean is170Overdue = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("KEY_170_OVERDUE", false);
			if (is170Overdue)
			{
				showOverdueDialog(context);
				return;
			}
		}

		// 检验：不允许拨出本机号码
		String number2 = number.replace("+86", "");
		String masterPn = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
		// Both sides have +86 removed, so +86 and bare forms of the user's own number are treated
		// as the same number.
		if (!TextUtils.isEmpty(masterPn) && masterPn.replace("+86", "").equals(number2))
		{
			ToastUtils.showToastRes(StringResources.bu_neng_bo_da_ben_jhm, Toast.LENGTH_SHORT);
			return;
		}

		// 加上前缀后的号码只用于下面的格式校验
		if (needCountryCode && masterPn != null && masterPn.startsWith("+86"))
		{
			// Numbers of 11 digits starting with 1, or starting with 0 or +, are left as they are.
			// Any other number gets the prefix the data service stores for this account added to
			// number2, which is used only for the format check below.
			boolean isShortNumber = (number.length() == 11 && number.charAt(0) == '1');
			boolean hasCountryPrefix = isShortNumber;
			if (!hasCountryPrefix)
			{
				hasCountryPrefix = number.charAt(0) == '0';
				if (!hasCountryPrefix)
				{
					hasCountryPrefix = number.charAt(0) == '+';
				}
			}
			if (!hasCountryPrefix)
			{
				String prefix = null;
				try
				{
					prefix = ServiceHelper.getInstance().getDataService().getPreference(masterPn);
				}
				catch (Exception e)
				{
				}
				if (!StringUtils.isBlank(prefix))
				{
					number2 = prefix + number2;
				}
			}

		}

		// CALL_AUTO is resolved from the current user's SDKEY_USE_CALL_BACK preference; any other
		// createType is kept.
		CallInfo.CallLandType callType = createType;
		if (callType == CallInfo.CallLandType.CALL_AUTO)
		{
			boolean isCallBack = SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_USE_CALL_BACK", false);

			if (isCallBack)
				callType = CallInfo.CallLandType.CALL_BACK;
			else
				callType = CallInfo.CallLandType.CALL_DIRECT;
		}

		// A level of -1, or any exception from the data service, counts as no usable network.
		boolean hasValidNetwork = true;
		try
		{
			int result = ServiceHelper.getInstance().getDataService().getLevel();
			if (result == -1)
			{
				hasValidNetwork = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			hasValidNetwork = false;
		}
		// The checks run in this order: network, bound phone number, an existing VoIP call or
		// report, then busy state. The first one that fails shows its toast and no call starts.
		if (!hasValidNetwork)
		{
			ToastUtils.showToastRes(StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT);
		}
		else if (TextUtils.isEmpty(LoginSession.getInstance().getMasterInfo().getPhoneNumber()))
		{
			ToastUtils.showToastRes(StringResources.ni_hai_mei_you_bang_ddhhmbnjxwlhj, Toast.LENGTH_SHORT);
		}
		else if (VoIPCallService.isCalling() || CallReportManager.isReporting())
		{
			ToastUtils.showToastRes(StringResources.ni_mu_qian_chu_zai_hjztqshzbd, Toast.LENGTH_SHORT);
		}
		else if (CallStateUtils.isBusy())
		{
			ToastUtils.showToastRes(StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT);
		}
		else
		{
			// Format rule on number2: fewer than 11 characters fails, exactly 11 must start with 1
			// or 0, and longer must start with 0. For example, an 8-digit local number with a
			// stored prefix of 010 becomes 11 characters starting with 0 and passes.
			boolean ok = number2.length() >= 11;
			if (ok)
			{
				boolean isshort = number2.length() == 11;
				if (isshort)
				{
					ok = number2.charAt(0) == '1' || number2.charAt(0) == '0';
				}

				boolean islong = number2.length() > 11;
				if (islong)
				{
					ok = number2.charAt(0) == '0';
				}
			}

			if (!ok)
			{
				ToastUtils.showToastRes(StringResources.bo_da_gu_hua_qing_jqh, Toast.LENGTH_SHORT);
			}
			else
			{
				// The access check runs only when context is an Activity; other contexts go
				// straight to the call screen.
				if (!(context instanceof Activity) || UiHelper.checkHoneyAccess((Activity) context, true))
				{
					String simCallerId = DeviceUtil.getPhoneNumber();

					if (simCallerId != null)
					{
						simCallerId = simCallerId.replace("+86", "");
						simCallerId = simCallerId.replace("+886", "");
						simCallerId = simCallerId.replace("+1", "");

					}
					String caller = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
					if (!TextUtils.isEmpty(caller))
					{
						caller = caller.replace("+86", "");
						caller = caller.replace("+886", "");
						caller = caller.replace("+1", "");
					}

					// The dialled number comes from the original number, not number2. +86 is
					// removed and any other + becomes the 00 international prefix, e.g.
					// +886212345678 becomes 00886212345678.
					String number3 = number.replace("+86", "");
					number3 = number3.replace("+", "00");
					CalllandAct.startCallActivity(context, friendId, number3, nickName, callType == CallInfo.CallLandType.CALL_BACK);
				}
			}
		}
	}

	/**
	 * True when the data service reports no call, not ready and no active call, or when it is null
	 * or throws. An active VoIP call or a pending report always makes the result false.
	 */
	public static boolean canCall()
	{
		boolean can = false;

		try
		{
			PNDataInterface ds = ServiceHelper.getInstance().getDataService();

			can = (ds != null ? (!ds.isInCall() && !ds.isReady() && !ds.isCallActive()) : true);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			can = true;
		}

		if (VoIPCallService.isCalling() || CallReportManager.isReporting())
		{
			can = false;
		}

		return can;
	}

}
