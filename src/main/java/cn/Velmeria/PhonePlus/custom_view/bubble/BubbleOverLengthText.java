package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class BubbleOverLengthText extends BubbleBase {

	private OverLengthTextHolder mLeftContent, mRightContent;

	/**
	 * One listener serves both sides; it is attached once in the constructor, and its message
	 * field holds whichever message was refreshed last.
	 */
	private OverLengthTextClickListener mDetailContentClickListener;

	public BubbleOverLengthText(Context context) {
		this(context, null);
	}

	public BubbleOverLengthText(Context context, BubbleStyle style) {
		super(context, style);
		mLeftContent = new OverLengthTextHolder(this);
		mRightContent = new OverLengthTextHolder(this);

		// Inflating with a null root returns the layout's root view itself, which is cast to
		// TextView and then added to the container by hand.
		View leftView = View.inflate(context, LayoutIds.view_bubble_text, null);
		mLeftContent.textView = (TextView) leftView;
		mBubbleLeft.content.addView(leftView);

		View rightView = View.inflate(context, LayoutIds.view_bubble_text, null);
		mRightContent.textView = (TextView) rightView;
		mBubbleRight.content.addView(rightView);

		// Without a style the text keeps the colors set in the layout; left takes the receiver
		// color, right the sender color.
		if (style != null) {
			mLeftContent.textView.setTextColor(style.receiverTextColor);
			mRightContent.textView.setTextColor(style.senderTextColor);
		}

		mDetailContentClickListener = new OverLengthTextClickListener(this);
		mBubbleLeft.content.setOnClickListener(mDetailContentClickListener);
		mBubbleRight.content.setOnClickListener(mDetailContentClickListener);
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage data) {
		super.onLeftViewRefresh(convertView, data);
		// The listener is pointed at this message before the text is built, so a later click opens
		// the message now shown.
		mDetailContentClickListener.message = data;

		String openDetails = getContext().getString(StringResources.dian_ji_cha_kan_xiang_qing);
		// The prompt is appended to the content before emoji processing, so both are handled as
		// one string.
		SpannableStringBuilder builder = StringUtils.buildEmojiText(data.getContent() + openDetails, false);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(6, 106, 208));
		// The span covers the last openDetails.length() characters; for a 7-char builder and a
		// 4-char prompt it runs from 3 to 7.
		builder.setSpan(colorSpan, builder.length() - openDetails.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mLeftContent.textView.setText(builder);
	}

	@Override
	protected void onRightViewRefresh(View convertView, PNMessage data) {
		super.onRightViewRefresh(convertView, data);
		// Same shared listener as the left side, now pointed at this right-side message.
		mDetailContentClickListener.message = data;

		String openDetails = getContext().getString(StringResources.dian_ji_cha_kan_xiang_qing);
		SpannableStringBuilder builder = StringUtils.buildEmojiText(data.getContent() + openDetails, false);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(6, 106, 208));
		builder.setSpan(colorSpan, builder.length() - openDetails.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mRightContent.textView.setText(builder);
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage data) {
		CharSequence[] items;

		// State -1 adds chong_fa as a third item after the two that every message gets.
		if (data.getState() == -1) {
			items = new CharSequence[] { this.getContext().getString(StringResources.shan_chu), this.getContext().getString(StringResources.zhuan_fa), this.getContext().getString(StringResources.chong_fa) };
		} else {
			items = new CharSequence[] { this.getContext().getString(StringResources.shan_chu), this.getContext().getString(StringResources.zhuan_fa) };
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(this.getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new OverLengthTextMenuListener(this, data));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	protected void resend(PNMessage data) {
		// Any other state makes resend do nothing.
		if (data.getState() == -1) {
			try {
				// the data service refuses to send right now
				if (ServiceHelper.getInstance().getDataService() != null && !ServiceHelper.getInstance().getDataService().isAvailable()) {
					return;
				}
			} catch (RemoteException e1) {
				// A RemoteException from the availability check is printed, and the resend
				// continues.
				e1.printStackTrace();
			}

			switch (data.getSmsType()) {
			case 0:
				// For SMS type 0 the row's state is reset to 0 by seq id before the file upload
				// starts.
				PNMessageTable.updateStateBySeqId(data.getSeqId(), data.getIntId(), (short) 0);
				UserConfig uCfg = UserConfigManager.getInstance().getUserConfig(data.getIntId());
				// The last argument is 0 when the user config's fromType is 102, otherwise -1.
				PhonePlusApi.getInstance().uploadFile("", data.getSeqId(), data.getLargeFilePath(), data.getMediaType(), (uCfg.getFromType() != 102 ? -1 : 0));
				break;

			case 2:
				// For SMS type 2 the group table's seq and state are updated, and the file goes up
				// through GroupSmsUploadHandler.
				MessageGroupTable.updateSeqAndState(data.getGroupId(), data.getSeqId(), data.getIntId(), (short) 0);
				PhonePlusApi.getInstance().uploadRequest(data.getLargeFilePath(), new GroupSmsUploadHandler(data));
				break;

			default:
				break;
			}

			// Runs for every SMS type once the state check has passed, including types that
			// matched no case.
			SendMsgToNotiFy(data.getSmsType());
		}
	}

}
