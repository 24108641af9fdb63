/*
 * Holds one side of a contact-card bubble: its clickable container, ID text, name text and avatar
 * image.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

/**
 * 名片消息气泡的控件
 *
 */
public class BubbleVisitingCardViewHolder {
	RelativeLayout contain;
	TextView userID;
	TextView name;
	SimpleAsyncImageView avatar;
}
