/*
 * Lets the user pick a chat bubble style from a grid of preview images. initAdapter builds the
 * adapter from BubbleStyle's preview resources, initGridView wires the click listener, and
 * initSelection marks the current style and only then attaches the adapter to the grid. A tap on a
 * different cell moves the highlight, stores the matching key from styles through
 * BubbleStyle.setStyle and calls notifyStyleChanged.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.BubbleStyleAdapter;
import cn.Velmeria.PhonePlus.custom_view.bubble.BubbleStyle;

import java.util.ArrayList;

/**
 * 气泡样式选择界面
 *
 */
public class BubbleStyleSetAct extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * onItemClick indexes this by grid position, so entry n is the key stored when the nth preview
	 * is tapped.
	 */
	private static final int[] styles = BubbleStyle.getStyles();// 各个样式对应的键值
	private ArrayList<Integer> previewResIds;
	private BubbleStyleAdapter adapter;
	private GridView gridView;
	private int initialStyle;
	private int selectedStyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_set_bubble);
		
		initAdapter();
		initGridView();
		initSelection();
	}

	private void initAdapter() {
		previewResIds = new ArrayList<>();
		for (int resId : BubbleStyle.getPreviewResIds()) {
			previewResIds.add(resId);
		}
		adapter = new BubbleStyleAdapter(this, previewResIds);
	}

	private void initGridView() {
		getHeader().titleText.setText(StringResources.she_zhi_qi_pao_yang_s);
		gridView = (GridView) this.findViewById(ViewIds.bubble_style_select_gridView);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 初始化选择框
	 */
	private void initSelection() {
		// 显示预览信息
		initialStyle = BubbleStyle.getCurrentStyle();
		selectedStyle = initialStyle;
		// The stored style value is passed straight in as a grid position, and selectedStyle
		// starts from the same value.
		adapter.setSelectedPosition(initialStyle);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the already selected cell does nothing, so no repeated style change is set or
		// announced.
		if (position != selectedStyle) {
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			selectedStyle = position;
			BubbleStyle.setStyle(styles[position]);
			BubbleStyle.notifyStyleChanged();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
