package cn.Velmeria.PhonePlus.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 蜂蜜明细列表
 * 
 * */
class HoneyDetailHolder {

	/**
	 * 日期控件
	 * */
	TextView dateView;
	/**
	 * 蜂蜜收支明细控件
	 * */
	RelativeLayout honeyAccountItem;
	/**
	 * 事件控件
	 * */
	TextView event;
	/**
	 * 蜂蜜收支结果控件
	 * */
	TextView eventResult;

}
