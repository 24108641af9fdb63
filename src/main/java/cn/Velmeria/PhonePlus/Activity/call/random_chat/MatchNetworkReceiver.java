/*
 * Handles a connectivity broadcast that reports no connection while the match fragment is visible:
 * it shows a toast and puts the fragment into its stopped state. It hides the matching text,
 * clears the ripples, relabels the match button and clears isMatching. The next MatchClickListener
 * click therefore calls toggleMatch(false) and requests a new match.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class MatchNetworkReceiver extends BroadcastReceiver {
	final RandomMatchFragment fragment;

	MatchNetworkReceiver(RandomMatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isHidden()) {
			NetworkInfo info = intent.getParcelableExtra("networkInfo");
			if (!info.isConnected()) {
				RandomChatAct parent = (RandomChatAct) fragment.getActivity();
				parent.showToastById(StringResources.dang_qian_wang_luo_bu_ky);
				fragment.matchingText.setVisibility(View.INVISIBLE);
				fragment.rippleView.pruneRipples();
				fragment.matchButton.setText(StringResources.ji_xu_pi_pei);
				fragment.isMatching = false;
			}
		}
	}
}
