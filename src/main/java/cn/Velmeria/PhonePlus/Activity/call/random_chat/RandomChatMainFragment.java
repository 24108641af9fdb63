/*
 * Screen where the user picks a sex and starts random matching. bindViews restores the choice from
 * the SDKEY_MATCH_SEX pref (0 man, 1 woman), the select listeners write that pref and call
 * selectMan or selectWoman, and StartChatClickListener reads sex to decide whether to switch
 * fragments. Messages with what 2222 update the people-count text while the fragment is visible.
 * Each time the view is created or the fragment is shown again, setUserExtras is called with the
 * logged-in user's id and an empty string.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class RandomChatMainFragment extends BaseFragment {
	/**
	 * Starts as SEX_WRONG, so StartChatClickListener refuses to go on until a saved pref value or
	 * a click sets MAN or WOMAN.
	 */
	Sex sex = Sex.SEX_WRONG;
	private View rootView;
	private ImageView closeButton;
	private View manSelectView;
	private View womanSelectView;
	private View startButton;
	private TextView peopleCountText;

	private void bindViews(View container) {
		closeButton = (ImageView) ViewUtils.findView(container, ViewIds.main_random_chat_close);
		manSelectView = ViewUtils.findView(container, ViewIds.man_select);
		womanSelectView = ViewUtils.findView(container, ViewIds.woman_select);
		startButton = ViewUtils.findView(container, ViewIds.start_random_chat);
		peopleCountText = (TextView) ViewUtils.findView(container, ViewIds.tv_people_count);

		// Reads -1 when no choice was ever saved; any value other than 0 or 1 leaves sex unchanged
		// and neither option selected.
		int sexFlag = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_MATCH_SEX", -1);
		if (sexFlag == 0) {
			selectMan();
		} else if (sexFlag == 1) {
			selectWoman();
		}
	}

	/**
	 * sex is assigned before the null check, so a call that comes before the views are bound still
	 * records the choice for StartChatClickListener.
	 */
	void selectMan() {
		sex = Sex.MAN;
		if (womanSelectView == null || manSelectView == null) {
			return;
		}
		manSelectView.setSelected(true);
		womanSelectView.setSelected(false);
	}

	final void selectWoman() {
		sex = Sex.WOMAN;
		if (womanSelectView == null || manSelectView == null) {
			return;
		}
		manSelectView.setSelected(false);
		womanSelectView.setSelected(true);
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new CloseClickListener(this));
		manSelectView.setOnClickListener(new ManSelectClickListener(this));
		womanSelectView.setOnClickListener(new WomanSelectClickListener(this));
		startButton.setOnClickListener(new StartChatClickListener(this).setAlert(EAlertType.TOAST, getActivity()));
	}

	/**
	 * The count is formatted into the ren_liao_tian_zhong string resource; nothing happens before
	 * bindViews has found the text view.
	 */
	public void updateMatchCount(int count) {
		if (peopleCountText != null) {
			String countStr = StringUtils.formatStringRes(StringResources.ren_liao_tian_zhong, count);
			peopleCountText.setText(countStr);
		}
	}

	/**
	 * Copy of the last arguments, refreshed from getArguments each time the fragment is shown
	 * again.
	 */
	private Bundle arguments;

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		arguments = args;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// A missing KEY_IS_MALE defaults to true, so arguments without that key select man.
		if (!hidden) {
			this.arguments = getArguments();
			if (arguments != null) {
				boolean isMale = arguments.getBoolean("KEY_IS_MALE", true);
				if (isMale) {
					selectMan();
				} else {
					selectWoman();
				}
			}
			int uid = LoginSession.getInstance().getMasterInfo().getUserId();
			ServiceHelper.getInstance().setUserExtras(uid, "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		subscribeMessages(2222);
		// The inflated view is kept and reused on later onCreateView calls, while views and
		// listeners are rebound every time.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.activity_main_random_chat, container, false);
		}
		bindViews(rootView);
		bindListeners();

		int uid = LoginSession.getInstance().getMasterInfo().getUserId();
		ServiceHelper.getInstance().setUserExtras(uid, "");
		return rootView;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// While hidden, every message goes straight to the base class, so count updates are
		// skipped.
		if (isHidden()) {
			return super.handleMessage(msg);
		}
		boolean consumed = false;
		Bundle data = msg.getData();

		data.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2222:
				int count = data.getInt("KEY_MATCHER_COUNT", 0);
				updateMatchCount(count);
				consumed = true;
				break;
			default:
				consumed = super.handleMessage(msg);
				break;
		}

		return consumed;
	}

	public enum Sex {
		MAN, WOMAN, SEX_WRONG
	}
}
