/*
 * Reacts to connectivity broadcasts for a RandomChatFragment. When the fragment is visible and the
 * delivered NetworkInfo reports no connection, it shows an alert with a single dismiss button. It
 * then asks the parent RandomChatAct to switch from this fragment to the one at index 1.
 * Broadcasts that arrive while the fragment is hidden are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import cn.Velmeria.PhonePlus.Activity.StringResources;

 class ChatNetworkReceiver extends BroadcastReceiver {
	final RandomChatFragment fragment;

	ChatNetworkReceiver(RandomChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isHidden()) {
			NetworkInfo info = intent.getParcelableExtra("networkInfo");
			if (!info.isConnected()) {
				RandomChatAct parent = (RandomChatAct) fragment.getActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setTitle(StringResources.ti_shi);
				builder.setMessage(StringResources.dang_qian_wang_luo_bu_ky);
				builder.setPositiveButton(StringResources.zhi_dao_le, null);
				builder.create().show();
				parent.switchFragment(fragment, parent.getFragment(1), fragment.isMale, 0, false);
			}
		}
	}
}
