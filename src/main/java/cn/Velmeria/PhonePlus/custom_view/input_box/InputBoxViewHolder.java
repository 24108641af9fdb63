/*
 * Plain holder for the views of one input row. Other listeners read editText and sendButton from
 * the box's normalHolder and tracelessHolder.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class InputBoxViewHolder {
	public ImageButton emojiButton;
	/**
	 * The same button serves for send and record; InputTextWatcher swaps its image between the
	 * send and record icons.
	 */
	public ImageButton sendButton;//发送或录音按钮
	public ImageButton recordButton;
	public ViewGroup container;
	public EditText editText;//输入框
	public ImageView extraIcon;
	public View panelView;
	public View voiceView;
	/**
	 * Input box that owns this row.
	 */
	final MessageInputBox box;
	public ImageView faceIcon;
	public LinearLayout extraLayout;
	public RelativeLayout inputLayout;
	public InputBoxViewHolder(MessageInputBox msgBox){
		this.box = msgBox;
	}
}
