/*
 * Renders each PublicAccountMsgList as a card: its last message as a large top entry with image
 * and date, and the list's messages as rows beneath. Each card view is built once with ten
 * prebuilt rows, and bindView shows as many rows as there are messages and hides the rest. Items
 * are sorted in the constructor and again before every data change; both comparators order lists
 * by the last message's insert time, ascending. Images load through the Universal Image Loader
 * singleton from URLs built by PhonePlusApi.buildCdnUrl from account id, file name and insert
 * time.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

public class PublicAccountMsgAdapter extends SimpleListAdapter<PublicAccountMsgList> {

	public PublicAccountMsgAdapter(Context context, List<PublicAccountMsgList> items) {
		super(context, items);
		// Sorts the passed list in place after handing it to the superclass.
		Collections.sort(items, new DescendingTimeComparator(PublicAccountMsgAdapter.this));
	}
	
	@Override
	public void notifyDataSetChanged() {
		//升序
		Collections.sort(getItems(), new AscendingTimeComparator(PublicAccountMsgAdapter.this));
		super.notifyDataSetChanged();
	}
	
	@Override
	public View newView(LayoutInflater inflater, int position, PublicAccountMsgList item, ViewGroup parent) {
		View convertView = inflater.inflate(LayoutIds.view_public_account_msg_item, parent, false);
		PublicAccountHolder holder = new PublicAccountHolder(PublicAccountMsgAdapter.this);
		holder.container = (LinearLayout) convertView.findViewById(ViewIds.publish_msg__container);
		holder.dateView = (TextView) convertView.findViewById(ViewIds.publish_msg__rowdate);
		holder.topImage = (ImageView) convertView.findViewById(ViewIds.top_iv);
		holder.topView = convertView.findViewById(ViewIds.top_rl);
		holder.topText = (TextView) convertView.findViewById(ViewIds.top_tv);
		
		// The row count is fixed at ten, and bindView loops over these rows only, so messages
		// beyond the tenth are not shown.
		for (int i = 0; i < 10; i++) {
			View itemView = createItemView(holder);
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			DeviceUtil.dpToPx(getContext(), 62.66f));
			itemView.setLayoutParams(layoutParams);
			holder.container.addView(itemView);
		}

		convertView.setTag(holder);
		// Added once per created view; the listener removes itself on its first pre-draw.
		holder.topImage.getViewTreeObserver().addOnPreDrawListener(new HeightAdjustListener(PublicAccountMsgAdapter.this, holder));

		return convertView;
	}

	@Override
	public void bindView(View convertView, int position, PublicAccountMsgList item) {
		PublicAccountHolder holder = (PublicAccountHolder) convertView.getTag();
		
		holder.container.setPadding(DeviceUtil.dpToPx(getContext(), 13.3f), 0, DeviceUtil.dpToPx(getContext(), 13.3f), 0);

		// The top entry is the list's last message, the same message both comparators sort by.
		PublicAccountMsg topMsg = item.getLastMsg();

		holder.topText.setText(topMsg.getTitle());
		// Clearing the image stops a recycled card from showing the previous picture while the new
		// one loads.
		holder.topImage.setImageDrawable(null);

		String url = PhonePlusApi.buildCdnUrl(topMsg.getAccountId(), topMsg.getFileName(), topMsg.getInsertDt());
		ImageLoader.getInstance().displayImage(url, holder.topImage);

		holder.dateView.setText(TimeUtils.formatTimeDefault(topMsg.getInsertDt()));

		// Padding is saved because setBackgroundResource can replace it with the drawable's own
		// padding; it is restored below.
		int paddingLeft = holder.topView.getPaddingLeft();
		int paddingRight = holder.topView.getPaddingRight();
		int paddingTop = holder.topView.getPaddingTop();
		int paddingBottom = holder.topView.getPaddingBottom();

		// With no messages under the top entry, the top uses the single-card background.
		if (item.getMsgs().size() == 0) {
			holder.topView.setBackgroundResource(DrawableResources.public_account_msg_top_item_only_one_bg);
		} else {
			holder.topView.setBackgroundResource(DrawableResources.public_account_msg_top_item_bg);
		}

		holder.topView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		for (int i = 0; i < holder.itemViews.size(); i++) {
			View itemView = holder.itemViews.get(i);
			View rowView = (View) itemView.getParent();
			// Made visible first because a recycled card may have hidden this row before.
			rowView.setVisibility(View.VISIBLE);

			// Rows past the message count are hidden; with 3 messages, rows 0 to 2 show, row 2
			// takes the bottom background, and rows 3 to 9 are GONE.
			if (i >= item.getMsgs().size()) {
				rowView.setVisibility(View.GONE);
			} else {
				PublicAccountMsg itemMsg = item.getMsgs().get(i);

				ImageLoader.getInstance().displayImage(
						PhonePlusApi.buildCdnUrl(itemMsg.getAccountId(), itemMsg.getFileName(), itemMsg.getInsertDt()), holder.itemImages.get(i));

				holder.itemTexts.get(i).setText(itemMsg.getTitle());

				// Same save and restore as for the top view, because the background below may
				// reset padding.
				paddingLeft = itemView.getPaddingLeft();
				paddingRight = itemView.getPaddingRight();
				paddingTop = itemView.getPaddingTop();
				paddingBottom = itemView.getPaddingBottom();

				if (i == item.getMsgs().size() - 1) {
					itemView.setBackgroundResource(DrawableResources.public_account_msg_bottom_item_bg);
				} else {
					itemView.setBackgroundResource(DrawableResources.public_account_msg_middle_item_bg);
				}

				itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

				itemView.setOnClickListener(new ItemClickListener(PublicAccountMsgAdapter.this, itemMsg));
			}

			// Each pass sets a fresh listener for the same top message, so the header ends up
			// opening this card's top message.
			holder.topView.setOnClickListener(new HeaderClickListener(PublicAccountMsgAdapter.this, topMsg));
		}
	}

	/**
	 * Inflates one row with no parent and appends its row, text and image views to the holder at
	 * the next shared index. It returns the inflated root to be added to the container; bindView
	 * later hides a row through the parent of its stored view.
	 */
	private View createItemView(PublicAccountHolder holder) {
		View convertView = View.inflate(getContext(), LayoutIds.view_public_account_msg_layout, null);
		View itemView = convertView.findViewById(ViewIds.item_rl);
		TextView textView = (TextView) convertView.findViewById(ViewIds.item_tv);
		ImageView imageView = (ImageView) convertView.findViewById(ViewIds.item_iv);

		holder.itemViews.add(itemView);
		holder.itemTexts.add(textView);
		holder.itemImages.add(imageView);

		return convertView;
	}

}
