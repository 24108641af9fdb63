package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.LuckyMoney;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Lucky-money bubble. The two-argument constructor inflates the views and creates the holders;
 * the one-argument one passes it a null style.
 */
public class BubbleLuckyMoney extends BubbleBase {

	/**
	 * Each holder keeps the text view found in its side's inflated layout, so refreshes do not
	 * search the view tree again.
	 */
	private TextViewHolder mLeftViewHolder, mRightViewHolder;

	public BubbleLuckyMoney(Context context) {
		this(context, null);
	}

	public BubbleLuckyMoney(Context context, BubbleStyle style) {
		super(context, style);

		mLeftViewHolder = new TextViewHolder();
		// The layout is attached to the left content container on inflation, and msg_lucky_money
		// is looked up inside the result.
		mLeftViewHolder.textView = (TextView) ViewUtils.findView(View.inflate(context, LayoutIds.view_bubble_lucky_money_left, mBubbleLeft.content), ViewIds.msg_lucky_money);

		mRightViewHolder = new TextViewHolder();
		mRightViewHolder.textView = (TextView) ViewUtils.findView(View.inflate(context, LayoutIds.view_bubble_lucky_money_right, mBubbleRight.content), ViewIds.msg_lucky_money);
	}

	@Override
	protected boolean isNoStyleType() {
		// Always reports this bubble as the no-style type to the base class; the constructor here
		// applies no style text colors either.
		return true;
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage data) {
		TextViewHolder holder = mLeftViewHolder;
		LuckyMoney luckyMoney = LuckyMoney.fromJsonString(data.getContent());
		if (luckyMoney != null) {
			String content = luckyMoney.getContent();
			holder.textView.setText(content);
			// setAlert returns the listener, which lets it be configured and passed to
			// setOnClickListener in one expression.
			mBubbleLeft.content.setOnClickListener(new LuckyMoneyGrabListener(this, luckyMoney).setAlert(ExtendOnClickListener.EAlertType.TOAST, this.getContext()));
			// Visibility is set back to VISIBLE on success because an earlier message with
			// unparsable content may have left this reused container GONE.
			ViewUtils.setVisibilityIfChanged(mBubbleLeft.content, View.VISIBLE);
		} else {
			// A null parse result hides the whole left content instead of showing an empty bubble.
			ViewUtils.setVisibilityIfChanged(mBubbleLeft.content, View.GONE);
		}
	}

	@Override
	protected void onRightViewRefresh(View convertView, PNMessage data) {
		TextViewHolder holder = mRightViewHolder;
		LuckyMoney luckyMoney = LuckyMoney.fromJsonString(data.getContent());
		if (luckyMoney != null) {
			String content = luckyMoney.getContent();
			holder.textView.setText(content);
			mBubbleRight.content.setOnClickListener(new LuckyMoneyGrabListener(this, luckyMoney).setAlert(ExtendOnClickListener.EAlertType.TOAST, this.getContext()));
			ViewUtils.setVisibilityIfChanged(mBubbleRight.content, View.VISIBLE);
		} else {
			// Same rule as the left side: unparsable content hides the right container.
			ViewUtils.setVisibilityIfChanged(mBubbleRight.content, View.GONE);
		}
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage data) {
		// Only one item is offered, so the listener gets position 0 for every choice.
		CharSequence[] items = new CharSequence[] {
				this.getContext().getString(StringResources.shan_chu)
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(this.getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new LuckyMoneyDeleteListener(this, data));
		builder.create();
		builder.show();
		return true;
	}

}
