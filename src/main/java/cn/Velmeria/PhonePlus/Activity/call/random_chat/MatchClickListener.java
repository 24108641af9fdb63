/*
 * Forwards a click to RandomMatchFragment.toggleMatch with the fragment's current isMatching flag.
 * It does so only when ExtendOnClickListener reports both network and online state; otherwise the
 * click is dropped.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class MatchClickListener extends ExtendOnClickListener {
	final RandomMatchFragment fragment;

	MatchClickListener(RandomMatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (networkAvailable && online) {
			fragment.toggleMatch(fragment.isMatching);
		}
	}
}
