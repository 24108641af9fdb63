/*
 * Bubble for call-record messages: each side inflates the same tip layout (text plus icon) into
 * its content frame, and binding sets the text from the message content and picks a failed or time
 * icon by comparing that content to a localized string. Taps on the left and right bubbles go to
 * separate listeners configured to alert by toast. StartCall checks busy state and the user's
 * config before starting a voice call.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

public class BubbleCallStateTip extends BubbleBase
{
	private BubbleCallStateViewHolder mLeftContent;
	private BubbleCallStateViewHolder mRightContent;

	public BubbleCallStateTip(Context context)
	{
		this(context, null);
	}

	public BubbleCallStateTip(Context context, BubbleStyle bubbleStyle)
	{
		super(context, bubbleStyle);

		// Separate holders per side because both sides inflate the same layout with the same view
		// ids.
		mLeftContent = new BubbleCallStateViewHolder(this);
		mRightContent = new BubbleCallStateViewHolder(this);

		View wJieLaiDian = View.inflate(context, LayoutIds.view_bubble_call_state_tip, null);
		mLeftContent.textView = (TextView) wJieLaiDian.findViewById(ViewIds.tip);
		mLeftContent.imageView = (ImageView) wJieLaiDian.findViewById(ViewIds.icon);
		mBubbleLeft.content.addView(wJieLaiDian);
		mBubbleLeft.content.setOnClickListener(new BubbleCallStateClickListener(this).setAlert(EAlertType.TOAST, getContext()));

		View wJieTong = View.inflate(context, LayoutIds.view_bubble_call_state_tip, null);
		mRightContent.textView = (TextView) wJieTong.findViewById(ViewIds.tip);
		mRightContent.imageView = (ImageView) wJieTong.findViewById(ViewIds.icon);
		mBubbleRight.content.addView(wJieTong);

		// Text colors follow only the style given here; the base's onBubbleStyleChanged updates
		// backgrounds but not these colors.
		if (bubbleStyle != null)
		{
			mLeftContent.textView.setTextColor(bubbleStyle.receiverTextColor);
			mRightContent.textView.setTextColor(bubbleStyle.senderTextColor);
		}

		mBubbleRight.content.setOnClickListener(new BubbleCallStateRedialListener(this).setAlert(EAlertType.TOAST, getContext()));
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage pnMessage)
	{
		super.onLeftViewRefresh(view, pnMessage);

		mLeftContent.textView.setText(pnMessage.getContent());
		// Content equal to the wei_jie_lai_dian string gets the failed icon; any other content,
		// including text in another locale, gets the time icon.
		if (pnMessage.getContent().equals(getContext().getString(StringResources.wei_jie_lai_dian)))
		{
			mLeftContent.imageView.setImageResource(DrawableResources.icon_call_rec_failed);
		} else
		{
			mLeftContent.imageView.setImageResource(DrawableResources.icon_call_rec_time);
		}
	}

	@Override
	protected void onRightViewRefresh(View view, PNMessage pnMessage)
	{
		super.onRightViewRefresh(view, pnMessage);

		mRightContent.textView.setText(pnMessage.getContent());
		// Same exact-match rule for sent calls, against the wei_jie_tong string.
		if (pnMessage.getContent().equals(getContext().getString(StringResources.wei_jie_tong)))
		{
			mRightContent.imageView.setImageResource(DrawableResources.icon_call_send_failed);
		} else
		{
			mRightContent.imageView.setImageResource(DrawableResources.icon_call_send_time);
		}
	}

	/**
	 * Returns silently when a data service exists and CallStateUtils reports busy. Users with
	 * friends state 0 are called directly; others need intimacy of at least 1 and a call count
	 * above 0, with a toast for whichever check fails first. E.g. intimacy 2 and call count 0
	 * shows the call-count toast.
	 */
	final void StartCall(int userId)
	{
		try
		{
			if (ServiceHelper.getInstance().getDataService() != null)
			{
				if (CallStateUtils.isBusy())
					return;
			}
		} catch (RemoteException e1)
		{
			e1.printStackTrace();
		}
		final UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
		if (userConfig.getFriendsState() != 0)
		{
			if (userConfig.getIntimacy() < 1)
			{
				Toast.makeText(getContext(), StringResources.qin_mi_du_ling_xing_bnjxth, Toast.LENGTH_SHORT).show();
			} else
			{
				if (userConfig.getCallCount() > 0)
				{
					VoiceChatAct.startCall(getContext(), 0, userId);
				} else
				{
					Toast.makeText(getContext(), StringResources.tong_hua_ci_shu_yi_yong_wan_nkytsqmd, Toast.LENGTH_SHORT).show();
				}
			}

		} else
		{
			VoiceChatAct.startCall(getContext(), 0, userId);
		}
	}
}
