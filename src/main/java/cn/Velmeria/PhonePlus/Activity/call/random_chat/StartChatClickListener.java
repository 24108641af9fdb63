/*
 * Start button handler for the main fragment. It refuses with a toast while CallStateUtils reports
 * a call and asks for a sex when none is chosen. Otherwise, with a network only, it records a
 * click event for the chosen sex and switches to the fragment at index 1, passing whether MAN was
 * chosen and matcher 0.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

class StartChatClickListener extends ExtendOnClickListener {
	final RandomChatMainFragment fragment;

	StartChatClickListener(RandomChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (CallStateUtils.isBusy()){
			fragment.showToast(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			return;
		}

		// The sex check runs before the network check, so the choose-sex toast can appear even
		// while offline.
		if (fragment.sex != RandomChatMainFragment.Sex.SEX_WRONG) {
			// Switches only when networkAvailable is set. Otherwise the click does nothing.
			if (networkAvailable) {
				if (fragment.sex == RandomChatMainFragment.Sex.MAN){
					//man_click_count
					PNApplication.recordEvent("109", "“男”点击次数");
				}else {
					//woman_click_count
					PNApplication.recordEvent("109", "“女”点击次数");
				}
				RandomChatAct parent = (RandomChatAct) fragment.getActivity();
				BaseFragment matchFragment = parent.getFragment(1);
				parent.switchFragment(fragment, matchFragment, fragment.sex == RandomChatMainFragment.Sex.MAN, 0);
			}
		} else {
			Toast.makeText(fragment.getAppContext(), StringResources.qing_xuan_ze_xing_bie, Toast.LENGTH_SHORT).show();
		}
	}
}
