/*
 * Callback that receives the OptionPopupWindow and the position of the item chosen in it.
 */
package cn.Velmeria.PhonePlus.custom_view;

/**
 * 过滤选项监听接口
 */
public interface OnFilterSelectListener {

	void onItemSelected(OptionPopupWindow p,int position);
}
