/*
 * Runs the matching screen. It asks the service for a match through setUserGender, passing a
 * gender code (0 for male, 1 otherwise) and the JSON {"rm":1}, then drives the UI from service
 * messages in handleMessage. Messages 2223 and 2225 carry KEY_RESULT, KEY_MATCHER_ID and
 * KEY_MATCH_STATE. A state of 2 requests a call of type 3 to the matcher, and a later 2098 message
 * whose CallInfo has type 3 and state 6 switches to the fragment at index 2, passing matcherId.
 * isMatching mirrors the UI: true shows the matching text, the ripples and the ting_zhi_pi_pei
 * label, while false shows ji_xu_pi_pei. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomMatchFragment extends BaseFragment implements View.OnClickListener {
	TextView matchButton;
	RippleView rippleView;
	TextView matchingText;
	int userId;
	/**
	 * isMatching starts true because onCreate calls requestMatch before the view exists, so
	 * bindViews draws the matching state. matchDisabled is read only by ReturnClickListener, which
	 * ignores clicks while it is true.
	 */
	boolean isMale = true, isMatching = true, matchDisabled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = LoginSession.getInstance().getMasterInfo().getUserId();
		requestMatch();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the activity, so onDestroy must unregister this same
		// networkReceiver instance. It is created with the field initializer and already exists
		// here.
		getActivity().registerReceiver(networkReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		subscribeMessages(2224, 2098, 2225, 2223, 2226, 2089);
		View rootView = inflater.inflate(LayoutIds.fragment_random_match, container, false);
		bindViews(rootView);
		return rootView;
	}

	private void bindViews(View container) {
		matchButton = (TextView) ViewUtils.findView(container, ViewIds.match_btn);
		rechargeButton = (TextView) ViewUtils.findView(container, ViewIds.recharge_btn);
		rippleView = (RippleView) ViewUtils.findView(container, ViewIds.ripple_view);
		ImageView myAvatar = (ImageView) ViewUtils.findView(container, ViewIds.my_avatar);
		returnBackButton = (TextView) ViewUtils.findView(container, ViewIds.return_back);
		descriptionText = (TextView) ViewUtils.findView(container, ViewIds.description);
		description2Text = (TextView) ViewUtils.findView(container, ViewIds.description2);
		matchingText = (TextView) ViewUtils.findView(container, ViewIds.matching);

		matchButton.setOnClickListener(new MatchClickListener(this).setAlert(EAlertType.TOAST, getActivity()));
		returnBackButton.setOnClickListener(new ReturnClickListener(this).setAlert(EAlertType.TOAST, getActivity()));
		rechargeButton.setOnClickListener(this);

		AvatarImageLoader.displayAvatarWidget(myAvatar, userId);

		// Draws the UI from isMatching, which the network receiver or a timeout message may
		// already have set to false before the view was recreated.
		if (isMatching) {
			ViewUtils.setVisible(matchingText, true);
			matchButton.setText(StringResources.ting_zhi_pi_pei);
			rippleView.startRipples(2, 2000);
		} else {
			matchingText.setVisibility(View.INVISIBLE);
			matchButton.setText(StringResources.ji_xu_pi_pei);
			rippleView.pruneRipples();
		}
		descriptionText.setText(StringResources.qian_qiu_bei_dou_yao_gkh);
		description2Text.setText(StringResources.bu_ruo_shen_xian_juan_lbnjh);
		// The recharge button is hidden in every path shown here. Both enabling calls undo the
		// disabling that a state-6 call message leaves behind.
		ViewUtils.setVisible(rechargeButton, false);
		setReturnBackEnabled(true);
		setButtonsEnabled(true);
	}

	public boolean isMale() {
		return isMale;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// The value read here is what requestMatch turns into gender 0 (true, the default) or 1.
		isMale = args.getBoolean("KEY_IS_MALE", true);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding only stops the ripple animation; the match state and the registered receiver stay
		// as they are.
		if (hidden) {
			if (rippleView != null) {
				rippleView.pruneRipples();
			}
		} else {
			// Showing the fragment again re-reads both flags from the arguments. The caller of
			// switchFragment thus decides whether a new match is requested (KEY_MATCH true, the
			// default) or the stopped state is shown.
			Bundle arguments = getArguments();
			isMale = arguments.getBoolean("KEY_IS_MALE", true);
			isMatching = arguments.getBoolean("KEY_MATCH", true);

			descriptionText.setText(StringResources.qian_qiu_bei_dou_yao_gkh);
			description2Text.setText(StringResources.bu_ruo_shen_xian_juan_lbnjh);
			ViewUtils.setVisible(rechargeButton, false);

			if (isMatching) {
				requestMatch();
				ViewUtils.setVisible(matchingText, true);
				matchButton.setText(StringResources.ting_zhi_pi_pei);
				rippleView.startRipples(2, 2000);
			} else {
				matchingText.setVisibility(View.INVISIBLE);
				matchButton.setText(StringResources.ji_xu_pi_pei);
				rippleView.pruneRipples();
				setReturnBackEnabled(true);
			}
			setButtonsEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Ripples run only while the fragment is resumed and matching; onPause prunes them again.
		if (isMatching && rippleView != null) {
			rippleView.startRipples(2, 2000);
		}
	}

	@Override
	public void onPause() {
		if (rippleView != null) {
			rippleView.pruneRipples();
		}
		super.onPause();
	}

	private TextView returnBackButton, descriptionText, description2Text, rechargeButton;

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIds.recharge_btn) {
			//recharge_click_count
			PNApplication.recordEvent("109", "“充钻石”点击次数");
			RechargeAct.start(getActivity());
		}
	}

	/**
	 * The parameter is the current state: true means a running match is being stopped, false means
	 * a new request. Stopping clears the private extras and ends the sync only if a call is busy
	 * or a match reached state 2. This method changes no views and leaves isMatching untouched.
	 */
	void toggleMatch(boolean isMatching) {
		if (isMatching) {
			//stop_matching_click_count
			PNApplication.recordEvent("109", "“停止匹配”点击次数");
			ServiceHelper.getInstance().setUserPrivateExtras(userId, "");
			if (CallStateUtils.isBusy() || hasMatched) {
				ServiceHelper.getInstance().requestSyncEnd();
			}
		} else {
			//continue_matching_click_count
			PNApplication.recordEvent("109", "“继续匹配”点击次数");
			requestMatch();
		}
	}

	@Override
	public void onDestroy() {
		if (rippleView != null) {
			rippleView.pruneRipples();
		}
		getActivity().unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/**
	 * Set when a match reaches state 2 and cleared when the call reaches state 6. While set, a
	 * stop or a state-4 message ends the sync even if CallStateUtils is not busy.
	 */
	private boolean hasMatched = false;

	@Override
	protected boolean handleMessage(Message msg) {
		boolean consumed = false;
		Bundle data = msg.getData();
		if (msg.what == 2098) {
			// The CallInfo parcelable in a 2098 bundle needs its class loader set before the
			// bundle is read.
			data.setClassLoader(CallInfo.class.getClassLoader());
		}

		int result = data.getInt("KEY_RESULT", -1);
		RandomChatAct parent = (RandomChatAct) getActivity();

		switch (msg.what) {
			// With result 0 and a non-zero matcher: state 2 requests the call and locks the return
			// button, state 3 only remembers the matcher and locks it. State 4 unlocks it, ends
			// any sync and requests again if still matching. With no matcher, state 5 is a timeout
			// that shows the stopped UI. Other results are consumed with no action.
			case 2225:
				if (isHidden()) {
					break;
				}

				if (result == 0) {
					int matcherId = data.getInt("KEY_MATCHER_ID", 0);
					int matchState = data.getInt("KEY_MATCH_STATE");
					if (matcherId != 0) {
						if (matchState == 2) {
							ServiceHelper.getInstance().requestCallType(matcherId, 3);
							this.matcherId = matcherId;
							setReturnBackEnabled(false);
							hasMatched = true;
						} else if (matchState == 3) {
							this.matcherId = matcherId;
							setReturnBackEnabled(false);
						} else if (matchState == 4) {
							setReturnBackEnabled(true);
							if (CallStateUtils.isBusy() || hasMatched) {
								ServiceHelper.getInstance().requestSyncEnd();
							}
							if (isMatching) {
								requestMatch();
							}
						}
					} else {
						if (matchState == 5) {
							showToast(StringResources.pi_pei_chao_shi);
							matchingText.setVisibility(View.INVISIBLE);
							rippleView.pruneRipples();
							matchButton.setText(StringResources.ji_xu_pi_pei);
							isMatching = false;
							setReturnBackEnabled(true);
						}
					}
				}
				consumed = true;
				break;
			// Tells the activity about the timeout, then shows the stopped UI and unlocks the
			// return button; unlike state 5 of 2225, no toast is shown here.
			case 2224:
				if (isHidden()) {
					break;
				}
				parent.onMatchOverTime();
				matchingText.setVisibility(View.INVISIBLE);
				rippleView.pruneRipples();
				matchButton.setText(StringResources.ji_xu_pi_pei);
				isMatching = false;
				setReturnBackEnabled(true);
				consumed = true;
				break;
			// A failure result stops the service-side match through toggleMatch(true) before
			// showing the stopped UI. Success makes sure the matching UI is shown and handles
			// matcher states 2 and 3 like 2225; any other state, or no matcher, unlocks the return
			// button.
			case 2223:
				if (result != 0) {
					showToast(StringResources.pi_pei_shi_bai);
					toggleMatch(true);
					matchingText.setVisibility(View.INVISIBLE);
					rippleView.pruneRipples();
					matchButton.setText(StringResources.ji_xu_pi_pei);
					isMatching = false;
				} else {
					if (!isMatching) {
						ViewUtils.setVisible(matchingText, true);
						rippleView.startRipples(2, 2000);
						matchButton.setText(StringResources.ting_zhi_pi_pei);
						isMatching = true;
					}

					// 获取被匹配者id
					int matcherId = data.getInt("KEY_MATCHER_ID", 0);
					if (matcherId != 0) {
						int matchState = data.getInt("KEY_MATCH_STATE");
						if (matchState == 2) {
							ServiceHelper.getInstance().requestCallType(matcherId, 3);
							this.matcherId = matcherId;
							hasMatched = true;
							setReturnBackEnabled(false);
						} else if (matchState == 3) {
							this.matcherId = matcherId;
							setReturnBackEnabled(false);
						} else {
							setReturnBackEnabled(true);
						}
					} else {
						setReturnBackEnabled(true);
					}
				}
				consumed = true;
				break;
			// Call infos of other types are left unconsumed, and a null info is consumed with no
			// action. State 6 clears hasMatched, disables the buttons and switches to fragment 2
			// with the matcherId saved by an earlier state 2 or 3.
			case 2098:
				if (isHidden()) {
					break;
				}
				CallInfo info = data.getParcelable("KEY_CALL_INFO");
				if (info != null && info.getCallType() != 3) {
					break;
				}
				if (info != null && info.getState() == 6) {
					hasMatched = false;
					setButtonsEnabled(false);
					parent.switchFragment(this, parent.getFragment(2), isMale, matcherId);
				}
				consumed = true;
				break;
			// A visible fragment answers 2226 by asking the service to start the sync; a hidden
			// one leaves it unconsumed.
			case 2226:
				if (isHidden()) {
					break;
				}
				ServiceHelper.getInstance().requestSyncStart();
				consumed = true;
				break;
			default:
				consumed = super.handleMessage(msg);
				break;
		}

		return consumed;
	}

	private void requestMatch() {
		// Example: isMale true gives gender 0, false gives 1; the extra JSON is always {"rm":1}.
		int gender = isMale ? 0 : 1;
		JSONObject json = new JSONObject();
		try {
			json.put("rm", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceHelper.getInstance().setUserGender(userId, gender, json.toString());
	}

	/**
	 * Null check because message handlers and onHiddenChanged can run before bindViews has found
	 * the button.
	 */
	private void setReturnBackEnabled(boolean isEnabled) {
		if (returnBackButton != null) {
			returnBackButton.setEnabled(isEnabled);
		}
	}

	private void setButtonsEnabled(boolean enabled) {
		if (matchButton != null) {
			matchButton.setEnabled(enabled);
		}
		if (rechargeButton != null) {
			rechargeButton.setEnabled(enabled);
		}
	}

	private MatchNetworkReceiver networkReceiver = new MatchNetworkReceiver(this);
	/**
	 * Stays 0 until a match with state 2 or 3 arrives; it is passed on when the call reaches state
	 * 6.
	 */
	private int matcherId;
}
