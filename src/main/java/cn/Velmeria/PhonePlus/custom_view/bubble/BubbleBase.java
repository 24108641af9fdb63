/*
 * Base chat-row view that inflates one layout holding both a left (received) and right (sent)
 * bubble, then on each onBind picks one side by message direction and hides the other. Subclasses
 * fill the bubble through onLeftViewRefresh and onRightViewRefresh, can switch long presses to a
 * touch listener via performCustomLongClick, and can keep the layout's backgrounds via
 * isNoStyleType. The listener objects are built once in init and reused, and onBind rewrites the
 * message field on them so a recycled row acts on the message it now shows. Sent bubbles get a
 * status indicator chosen from the message state, and resend and delete work is handed to the data
 * service and a thread pool.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailBaseAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.lang.reflect.Field;

public abstract class BubbleBase extends Bubble
{
	static final String TAG = "BubbleBase";

	/**
	 * Computed once when the class loads, from the application context rather than any view's
	 * context.
	 */
	static final int sStatusBarHeight = ViewUtils.getStatusBarHeight(PNApplication.getAppContext());

	static final Field sAbsListViewMotionYField = getAbsListViewMotionYField();

	/**
	 * Returns AbsListView's private mMotionY made accessible, or null when the platform class has
	 * no such field, so any reader of the cached field must check for null first.
	 */
	private static final Field getAbsListViewMotionYField()
	{
		Field field;
		try
		{
			field = AbsListView.class.getDeclaredField("mMotionY");
			field.setAccessible(true);
		} catch (NoSuchFieldException e)
		{
			field = null;
		}

		return field;
	}

	/**
	 * The left holder gets the avatar, name and unread icon; the right holder gets the progress
	 * bar, resend button and state label. init fills only those fields for each side.
	 */
	protected BubbleBaseViewHolder mBubbleLeft;
	protected BubbleBaseViewHolder mBubbleRight;

	private TextView mDate;
	private PNMessage mPnMessage;
	private BubbleResendClickListener mOnSendFailedClickListener;
	protected BubbleLongClickListener mOnItemLongClickListener;
	private BubbleLongPressTouchListener mTouchListener;
	private BubbleBaseClickListener mOnHeadClickListener;

	/**
	 * Logged-in user's id, captured once at construction.
	 */
	protected int mLocalUserId;

	/**
	 * Subclasses return true to have long presses detected by the touch listener instead of the
	 * standard OnLongClickListener; onBind wires exactly one of the two per bind.
	 */
	protected boolean performCustomLongClick()
	{
		return false;
	}

	public BubbleBase(Context context)
	{
		this(context, null);
	}

	public BubbleBase(Context context, BubbleStyle bubbleStyle)
	{
		super(context, bubbleStyle);
		// init must run before the style block, since it creates the holders whose content frames
		// receive the backgrounds. isNoStyleType is called during construction, so overrides must
		// not rely on subclass fields.
		init(context);

		// A null style or a no-style subclass leaves the layout's own backgrounds in place.
		if (!isNoStyleType() && bubbleStyle != null)
		{
			mBubbleLeft.content.setBackgroundResource(bubbleStyle.receiverBackgroundResId);
			mBubbleRight.content.setBackgroundResource(bubbleStyle.senderBackgroundResId);
		}
	}

	private void init(Context context)
	{
		mBubbleLeft = new BubbleBaseViewHolder();
		mBubbleRight = new BubbleBaseViewHolder();
		mLocalUserId = LoginSession.getInstance().getMasterInfo().getUserId();
		// Inflated without a parent and attached by addView at the end of init.
		View bubbleBase = View.inflate(context, LayoutIds.view_bubble_base, null);
		mOnItemLongClickListener = new BubbleLongClickListener(this);
		mOnSendFailedClickListener = new BubbleResendClickListener(this);
		// The touch listener wraps the same long-click listener, so both long-press paths end in
		// one handler and see the same message.
		mTouchListener = new BubbleLongPressTouchListener(mOnItemLongClickListener);
		mOnSendFailedClickListener.setAlert(EAlertType.TOAST, getContext());
		mOnHeadClickListener = new BubbleBaseClickListener(this);

		mDate = (TextView) bubbleBase.findViewById(ViewIds.tv_date);
		mBubbleLeft.container = bubbleBase.findViewById(ViewIds.left_container);
		mBubbleLeft.content = (FrameLayout) bubbleBase.findViewById(ViewIds.left_content_container);
		mBubbleLeft.head = (ImageView) bubbleBase.findViewById(ViewIds.head);
		mBubbleLeft.voiceUnread = (ImageView) bubbleBase.findViewById(ViewIds.left_content_unRead_icon);
		mBubbleLeft.name = (TextView) bubbleBase.findViewById(ViewIds.name);
		// Both start hidden; the name only becomes visible for sms type 2 in bindLeftImpl.
		mBubbleLeft.name.setVisibility(View.GONE);
		mBubbleLeft.voiceUnread.setVisibility(View.GONE);

		mBubbleRight.container = bubbleBase.findViewById(ViewIds.right_container);
		mBubbleRight.content = (FrameLayout) bubbleBase.findViewById(ViewIds.right_content_container);
		mBubbleRight.sendingBar = (ProgressBar) bubbleBase.findViewById(ViewIds.sending_pb);
		mBubbleRight.sendFailedBtn = (ImageButton) bubbleBase.findViewById(ViewIds.send_fail_icon);
		mBubbleRight.state = (TextView) bubbleBase.findViewById(ViewIds.send_state);

		addView(bubbleBase);
		// Only the resend button and left avatar get click listeners here; content-frame listeners
		// are set per bind in onBind or by subclasses.
		mBubbleRight.sendFailedBtn.setOnClickListener(mOnSendFailedClickListener);
		mBubbleLeft.head.setOnClickListener(mOnHeadClickListener);
	}

	/**
	 * Same rule as the constructor: no-style subclasses and a null style keep current backgrounds.
	 */
	@Override
	public void onBubbleStyleChanged(BubbleStyle bubbleStyle)
	{
		if (!isNoStyleType() && bubbleStyle != null)
		{
			mBubbleLeft.content.setBackgroundResource(bubbleStyle.receiverBackgroundResId);
			mBubbleRight.content.setBackgroundResource(bubbleStyle.senderBackgroundResId);
		}
	}

	@Override
	public void release()
	{
	}

	protected boolean onItemLongClick(View v, final PNMessage pnMessage)
	{
		return false;
	}

	/**
	 * Returns early only when a data service exists and reports not connected; with no service, or
	 * when the check throws RemoteException, it carries on. Only messages in state -1 are resent,
	 * and only sms types 0 and 2 send anything.
	 */
	protected void resend(PNMessage message)
	{
		try
		{
			if (ServiceHelper.getInstance().getDataService() != null)
			{
				if (!ServiceHelper.getInstance().getDataService().isConnected())
				{
					return;
				}
			}
		} catch (RemoteException e2)
		{
		}

		if (message.getState() == -1)
		{
			switch (message.getSmsType())
			{
				case 0:
				{
					// fromtype becomes 0 only when the recipient's config has from type 102,
					// otherwise -1; e.g. from type 102 calls sendSmsMessage with fromtype 0.
					UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(message.getIntId());
					int fromtype = -1;
					if (userConfig.getFromType() == 102)
					{
						fromtype = 0;
					}
					ServiceHelper.getInstance().sendSmsMessage("", message.getIntId(), "", message, fromtype);
					break;
				}
				case 2:
				{
					ServiceHelper.getInstance().sendGroupMessage("", message);
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Posts handler message 2045 with a bundle naming the detail activity class: the group screen
	 * for sms type 2, the single-chat base screen for any other type.
	 */
	protected void SendMsgToNotiFy(int smsType)
	{
		Bundle bundle = new Bundle();
		if (smsType == 2)
		{
			bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
		} else
		{
			bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
		}
		HandlerManager.getInstance().sendMessage(2045, bundle);
	}

	/**
	 * Retargets the shared listeners to this message, shows the date header only when the message
	 * asks for it, then binds one side by direction. Any direction other than 0 or 1 leaves both
	 * sides as the last bind set them.
	 */
	@Override
	public void onBind(PNMessage pnMessage)
	{
		mPnMessage = pnMessage;
		mOnSendFailedClickListener.message = pnMessage;
		mOnHeadClickListener.message = pnMessage;

		boolean needShowDate = pnMessage.needShowDate();
		if (needShowDate)
			mDate.setText(TimeUtils.formatTimeDefault(pnMessage.getTimeStamp()));
		ViewUtils.setVisibilityIfChanged(mDate, needShowDate ? View.VISIBLE : View.GONE);

		final short direction = pnMessage.getDirection();
		if (direction == 0)
		{
			mOnItemLongClickListener.message = pnMessage;
			// Touch and long-click listeners are swapped together so only one long-press path is
			// active on the content per bind.
			if (performCustomLongClick())
			{
				mBubbleLeft.content.setOnTouchListener(mTouchListener);
				mBubbleLeft.content.setOnLongClickListener(null);
			} else
			{
				mBubbleLeft.content.setOnTouchListener(null);
				mBubbleLeft.content.setOnLongClickListener(mOnItemLongClickListener);
			}
			bindLeftImpl(pnMessage);
		} else if (direction == 1)
		{
			mOnItemLongClickListener.message = pnMessage;
			if (performCustomLongClick())
			{
				mBubbleRight.content.setOnTouchListener(mTouchListener);
				mBubbleRight.content.setOnLongClickListener(null);
			} else
			{
				mBubbleRight.content.setOnTouchListener(null);
				mBubbleRight.content.setOnLongClickListener(mOnItemLongClickListener);
			}
			bindRightImpl(pnMessage);
		}
	}

	public PNMessage getPnMessage()
	{
		return mPnMessage;
	}

	/**
	 * Loads the avatar for the message's int id before the subclass refresh, then makes the left
	 * container the visible one.
	 */
	private void bindLeftImpl(PNMessage pnMessage)
	{
		final int mUserId = pnMessage.getIntId();
		AvatarImageLoader.displayAvatarWidget(mBubbleLeft.head, mUserId);
		onLeftViewRefresh(mBubbleLeft.content, pnMessage);
		showLeft();
		// For sms type 2 the name label is shown and filled from the sender name for that id.
		if(pnMessage.getSmsType() == 2){
			mBubbleLeft.name.setVisibility(View.VISIBLE);
			NameResolver.bindName(mBubbleLeft.name, mUserId,pnMessage.getSenderName());
		}
	}

	private void bindRightImpl(PNMessage pnMessage)
	{
		onRightViewRefresh(mBubbleRight.content, pnMessage);
		showSendState(pnMessage);
		showRight();
	}

	/**
	 * Each container is toggled on its own, so after showRight or showLeft exactly one is VISIBLE
	 * and the other GONE.
	 */
	protected void showRight()
	{
		if (mBubbleLeft.container.getVisibility() != View.GONE)
			mBubbleLeft.container.setVisibility(View.GONE);
		if (mBubbleRight.container.getVisibility() != View.VISIBLE)
			mBubbleRight.container.setVisibility(View.VISIBLE);
	}

	protected void showLeft()
	{
		if (mBubbleLeft.container.getVisibility() != View.VISIBLE)
			mBubbleLeft.container.setVisibility(View.VISIBLE);
		if (mBubbleRight.container.getVisibility() != View.GONE)
			mBubbleRight.container.setVisibility(View.GONE);
	}

	protected void onLeftViewRefresh(View view, PNMessage pnMessage)
	{
	}

	protected void onRightViewRefresh(View view, PNMessage pnMessage)
	{
	}

	protected boolean isNoStyleType()
	{
		return false;
	}

	/**
	 * Shows at most one of the three right-side indicators: state 0 shows the progress bar unless
	 * media type is 2 with short message type 101; 2 and 3 show the label on a yellow or green
	 * background; -1 shows only the resend button; any other state hides all three.
	 */
	protected void showSendState(PNMessage pnMessage)
	{

		switch (pnMessage.getState())
		{
			case 0:
				mBubbleRight.state.setVisibility(View.GONE);
				if (pnMessage.getMediaType() == 2 && pnMessage.getShortMessageType() == 101)
				{
					mBubbleRight.sendingBar.setVisibility(View.GONE);
					mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
				} else
				{
					mBubbleRight.sendingBar.setVisibility(View.VISIBLE);
					mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
				}
				break;
			case 2:
				mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
				mBubbleRight.sendingBar.setVisibility(View.GONE);
				mBubbleRight.state.setVisibility(View.VISIBLE);
				mBubbleRight.state.setBackgroundResource(DrawableResources.bg_message_state_yellow);
				mBubbleRight.state.setText(StringResources.song_da);
				break;
			case 3:
				mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
				mBubbleRight.sendingBar.setVisibility(View.GONE);
				// State 3's label depends on a static flag of SingleMessageDetailAct, so it
				// applies to every bubble at once, including sms type 2 messages.
				if (SingleMessageDetailAct.showSendState)
				{
					mBubbleRight.state.setVisibility(View.VISIBLE);
					mBubbleRight.state.setBackgroundResource(DrawableResources.bg_message_state_green);
					mBubbleRight.state.setText(StringResources.yi_du);
				} else
				{
					mBubbleRight.state.setVisibility(View.GONE);
				}
				break;
			case -1:
				mBubbleRight.state.setVisibility(View.GONE);
				mBubbleRight.sendingBar.setVisibility(View.GONE);
				mBubbleRight.sendFailedBtn.setVisibility(View.VISIBLE);
				break;
			default:
				mBubbleRight.state.setVisibility(View.GONE);
				mBubbleRight.sendingBar.setVisibility(View.GONE);
				mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Deletion runs off the UI thread through the shared thread pool.
	 */
	protected void deleteMessageFromSmsType(PNMessage message)
	{
		ThreadPoolManager.getInstance().submitTask(new DeleteMessageTask(this, message));
	}

}
