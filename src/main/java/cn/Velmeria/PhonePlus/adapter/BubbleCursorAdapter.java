/*
 * Shows chat messages from a database cursor as bubble views and reports qualifying messages as
 * read while they are bound. newView and getItemViewType both derive the bubble kind from the
 * message's short-message type and media type, so a recycled view always matches its row. bindView
 * applies the cached bubble style before binding the message. The style is read once into a field
 * and re-read only by refreshBubbleStyle, which then rebinds the visible rows.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.custom_view.bubble.Bubble;
import cn.Velmeria.PhonePlus.custom_view.bubble.BubbleStyle;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.SmsReadTracker;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class BubbleCursorAdapter extends CursorAdapter implements Releasable {

	private BubbleStyle bubbleStyle = BubbleStyle.getCurrentBubbleStyle();

	public BubbleCursorAdapter(Context context, Cursor c) {
		// The false argument turns off automatic requery, so the cursor is refreshed only when a
		// new one is swapped in.
		super(context, c, false);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public void release() {

	}

	public void refreshBubbleStyle() {
		bubbleStyle = BubbleStyle.getCurrentBubbleStyle();
		notifyDataSetChanged();
	}

	private PNMessage getMessage(int position) {
		Object item = getItem(position);
		if (item != null) {
			// CursorAdapter.getItem returns the cursor moved to that row, or null when there is no
			// valid cursor.
			return PNMessageTable.fromCursor((Cursor) item);
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return Bubble.getBubbleTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		PNMessage pnMessage = getMessage(position);
		// Uses the same type pair as newView, so the ListView hands back only bubbles of the
		// matching class for reuse.
		return Bubble.getBubbleType(pnMessage.getShortMessageType(), pnMessage.getMediaType());
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PNMessage message = PNMessageTable.fromCursor(cursor);
		Bubble bubble = (Bubble) view;
		// The style is set before onBind, so the bind already draws with the current style.
		bubble.setBubbleStyle(bubbleStyle);
		bubble.onBind(message);

		// 符合条件的消息标记为已读
		if (message.getDirection() == 0 && message.getSmsType() == 0
				&& message.getMediaType() != 1 && message.getMediaType() != 6
				&& message.getState() != 3
				&& message.getShortMessageType() != 102
				&& message.getShortMessageType() != 1001
				&& message.getShortMessageType() != 1000
				&& !StringUtils.isBlank(UiStateHelper.getSelectedUserId())) {
			// A message is reported only if it passes every check above, including a non-blank
			// selected user id; each rebind of such a row reports it again.
			SmsReadTracker.getInstance().markSmsRead(message.getIntId(), message.getSeqId(), message.getSmsId());
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		PNMessage message = PNMessageTable.fromCursor(cursor);
		// The bubble class comes from the message type pair, and the current style is passed at
		// creation.
		return Bubble.generateBubble(context, message.getShortMessageType(), message.getMediaType(), bubbleStyle);
	}
}
