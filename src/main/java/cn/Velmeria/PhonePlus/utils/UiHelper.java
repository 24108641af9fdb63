/*
 * Static helpers for screens: toggling full screen, opening system settings, list and confirm
 * dialogs, network toasts, and a gate that checks the logged-in user's stored honey record before
 * allowing an action.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;

public final class UiHelper {

	public static void enterFullScreen(Activity activity) {		
		WindowManager.LayoutParams params;		
		params = activity.getWindow().getAttributes();
		// FLAG_FULLSCREEN on the attributes plus FLAG_LAYOUT_NO_LIMITS lets the window hide the
		// status bar and lay out past the screen edges; exitFullScreen removes both flags.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(params);	
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	public static void exitFullScreen(Activity activity) {
		WindowManager.LayoutParams params;
		params = activity.getWindow().getAttributes();
		// &= ~ clears only the fullscreen bit and keeps every other window flag.
		params.flags &=~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(params);	
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	public static void openSystemSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}
	
	public static Dialog showListDialog(Context context, String title, String[] contents, DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(contents, listener);
		// The dialog closes on back press or a touch outside; a tapped item reaches listener with
		// its index.
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Whether the device has a network; without one a toast says so.
	 */
	public static boolean checkNetwork(Context context) {
		if (DeviceUtil.isNetworkAvailable()) {
			return true;
		}
		Toast.makeText(context, StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
		return false;
	}

	public static void showNetworkToast(Context context){
		try {
			int curNetType = ServiceHelper.getInstance().getDataService().getNetworkType();
			// A network type of -1 is taken as no network; any other type, or an exception while
			// asking the service, shows the generic failure toast.
			if (curNetType == -1) {
				Toast.makeText(context, StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, StringResources.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, StringResources.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static Dialog showConfirmDialog(Context context, String tip, boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(tip);
		builder.setPositiveButton(StringResources.chong_zhi, new RechargeDialogListener(flag, context));
		// A null listener on the negative button just dismisses the dialog; builder.show creates
		// and shows it in one call.
		builder.setNegativeButton(StringResources.qu_xiao, null);
		return builder.show();
	}
	
	public static Dialog showConfirmDialog(Context context, String tip) {
		return showConfirmDialog(context, tip, false);
	}
	
	public static boolean canUseHoney(Activity activity) {
		return checkHoneyAccess(activity, false);
	}
	
	/**
	 * With needVipMember set and a level above 0, the honey check is skipped. Otherwise access is
	 * refused when honey is negative, or when both honey and call minutes are 0 or less: honey 0
	 * with 5 minutes passes, honey 0 with 0 minutes fails, honey -1 with 30 minutes fails. A
	 * refusal or a missing record shows the confirm dialog and returns false.
	 */
	public static boolean checkHoneyAccess(Activity activity, boolean needVipMember) {
		UserHoney uh = UserHoneyDao.findByUserId(LoginSession.getInstance().getMasterInfo().getUserId());
		if (uh != null) {
			if (!(needVipMember && uh.getLevel() > 0)) {
				if (uh.getHoney() < 0 || (uh.getCallDurationInMinutes() <= 0 && uh.getHoney() <= 0)) {
					showConfirmDialog(activity, activity.getString(StringResources.nin_de_jin_bi_yu_ebzqjscz));
					return false;
				}
			}
			return true;
		}
		showConfirmDialog(activity, activity.getString(StringResources.nin_de_jin_bi_yu_ebzqjscz));
		return false;
	}

}
