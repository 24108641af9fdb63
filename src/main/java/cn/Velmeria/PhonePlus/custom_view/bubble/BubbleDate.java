/*
 * Date-invitation bubble that fills only the left bubble: the message content is JSON whose "sn"
 * fills the invitation text and whose positive "gid" gives the invitation area a chatroom click
 * listener. A second area is disabled when the logged-in user's detail has switch-flag bit 4, and
 * otherwise enabled with a switch-flag listener. Long press opens a one-item dialog instead of the
 * base behaviour.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BubbleDate extends BubbleBase
{
	static final String TAG = "BubbleDate";

	public BubbleDate(Context context)
	{
		this(context, null);
	}

	public BubbleDate(Context context, BubbleStyle bubbleStyle)
	{
		super(context, bubbleStyle);

		// The layout is inflated straight into the left content frame, so it is attached there;
		// rightLayout and leftLayout are both views inside that left bubble.
		mLeftViewHolder = new BubbleViewHolder(); // 左侧内容视图容器
		View rightView = View.inflate(context, LayoutIds.view_bubble_date, mBubbleLeft.content);
		mLeftViewHolder.rightLayout = (LinearLayout) ViewUtils.findView(rightView, ViewIds.date_layout);
		mLeftViewHolder.textView = (TextView) ViewUtils.findView(rightView, ViewIds.date_msg);
		mLeftViewHolder.leftLayout = (LinearLayout) ViewUtils.findView(rightView, ViewIds.refuse_date);
		mLeftViewHolder.secondaryTextView = (TextView) ViewUtils.findView(rightView, ViewIds.refuse_tv);
		mLeftViewHolder.imageView = (ImageView) ViewUtils.findView(rightView, ViewIds.refuse_iv);
	}

	/**
	 * Keeps the layout's own backgrounds; the base constructor calls this before this class's
	 * fields are set, so it must not read instance state.
	 */
	@Override
	protected boolean isNoStyleType()
	{
		return true;
	}

	private BubbleViewHolder mLeftViewHolder;

	@Override
	protected void onLeftViewRefresh(View view, PNMessage pnMessage)
	{
		final String contentString = pnMessage.getContent();
		// Defaults hold when the content is not valid JSON: empty name and groupId 0, so no
		// chatroom listener is set. E.g. {"sn":"A","gid":5} gives talkName A and a listener for
		// group 5.
		int groupId = 0;
		String talkName = "";
		try
		{
			// json 解析 talkName 和 groupId
			JSONObject dateInfo = new JSONObject(contentString);
			talkName = dateInfo.optString("sn", "");
			groupId = dateInfo.optInt("gid");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		mLeftViewHolder.textView.setText(getContext().getString(StringResources.s_xiang_he_ni_yue_hui, talkName));
		if (groupId > 0)
		{
			mLeftViewHolder.rightLayout.setOnClickListener(new BubbleChatroomClickListener(this, groupId));
		}

		UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
		// Bit 4 of the switch flag disables the area; e.g. flag 6 (binary 110) has it set, flag 3
		// does not. A null detail takes the enabled branch and is passed to the listener as null.
		if (userDetail != null && ((userDetail.getSwitchFlag() & 4) == 4))
		{
			mLeftViewHolder.leftLayout.setEnabled(false);
			mLeftViewHolder.secondaryTextView.setEnabled(false);
			mLeftViewHolder.imageView.setEnabled(false);
			mLeftViewHolder.leftLayout.setOnClickListener(null);
		} else
		{
			mLeftViewHolder.leftLayout.setEnabled(true);
			mLeftViewHolder.secondaryTextView.setEnabled(true);
			mLeftViewHolder.imageView.setEnabled(true);
			BubbleSwitchFlagClickListener listener = new BubbleSwitchFlagClickListener(this, userDetail);
			mLeftViewHolder.leftLayout.setOnClickListener(listener);
		}
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage pnMessage)
	{
		// Returning true marks the long press as handled; the dialog's single item goes to
		// BubbleDateDialogListener with this message.
		CharSequence[] items = new CharSequence[] { getContext().getString(StringResources.shan_chu) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new BubbleDateDialogListener(this, pnMessage));
		builder.create();
		builder.show();
		return true;
	}
}
