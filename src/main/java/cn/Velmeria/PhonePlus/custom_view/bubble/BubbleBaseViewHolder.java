/*
 * Package-private holder for the views of one bubble side; BubbleBase fills only the fields that
 * side's layout provides, so the rest stay null.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BubbleBaseViewHolder
{
	FrameLayout content;// 泡泡
	View container;// 泡泡和头像容器
	TextView state; // 消息状态
	ImageButton sendFailedBtn;// 重发按钮
	ImageView head;// 头像
	ImageView voiceUnread;// 语音未读状态图标
	ProgressBar sendingBar;// 正在发送状态
	TextView name;

	protected BubbleBaseViewHolder()
	{
	}
}
