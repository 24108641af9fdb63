/*
 * Opens the thread detail screen for a card's top message when the header is clicked, passing the
 * message URL and the local path from its file name.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadDetailAct;
import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class HeaderClickListener implements View.OnClickListener {

	HeaderClickListener(PublicAccountMsgAdapter publicAccountMsgAdapter, PublicAccountMsg topMsg) {
		this.adapter = publicAccountMsgAdapter;
		this.account = topMsg;
	}
	
	final PublicAccountMsgAdapter adapter;
	final PublicAccountMsg account;

	@Override
	public void onClick(View v) {
		ThreadDetailAct.start(adapter.getContext(), account.getUrl(), SdCardManager.getPublicAccountPath(account.getFileName()));
	}

}
