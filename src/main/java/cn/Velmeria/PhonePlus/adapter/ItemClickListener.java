/*
 * Opens the thread detail screen for one list row's message when that row is clicked, passing its
 * URL and the local path from its file name.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadDetailAct;
import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class ItemClickListener implements View.OnClickListener {
	ItemClickListener(PublicAccountMsgAdapter publicAccountMsgAdapter, PublicAccountMsg itemMsg) {
		this.adapter = publicAccountMsgAdapter;
		this.account = itemMsg;
	}

	final PublicAccountMsgAdapter adapter;
	final PublicAccountMsg account;

	@Override
	public void onClick(View v) {
		ThreadDetailAct.start(adapter.getContext(), account.getUrl(), SdCardManager.getPublicAccountPath(account.getFileName()));
	}

}
