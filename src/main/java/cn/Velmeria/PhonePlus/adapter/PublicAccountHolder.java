/*
 * Holds the views of one public account card: container, date, top entry, and three parallel
 * lists. createItemView appends to these lists at matching indexes, so index i in each list
 * belongs to the same row.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PublicAccountHolder {

	public PublicAccountHolder(PublicAccountMsgAdapter publicAccountMsgAdapter) {
		this.adapter = publicAccountMsgAdapter;
		itemViews = new ArrayList<View>();
		itemTexts = new ArrayList<TextView>();
		itemImages = new ArrayList<ImageView>();
	}
	
	/**
	 * Back-reference to the adapter that built this holder.
	 */
	final PublicAccountMsgAdapter adapter;
	/**
	 * 容器
	 * */
	public LinearLayout container;
	/**
	 * 日期
	 * */
	public TextView dateView;

	public View topView;
	public ImageView topImage;
	public TextView topText;

	ArrayList<View> itemViews;
	ArrayList<TextView> itemTexts;
	ArrayList<ImageView> itemImages;

}
