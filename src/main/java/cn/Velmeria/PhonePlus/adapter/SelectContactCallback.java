package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.SelectContact;

import java.util.HashMap;

/**
 * 
 * 描述: 选择联系人回调
 * 
 */
public interface SelectContactCallback {
	
	/**
	 * 选中状态改变时调用
	 */
	public void onContactSelected(SelectContact contact, boolean selected);
	
	/**
	 * 判断当前联系人能否选择
	 */
	public boolean canSelectContact(SelectContact contact);
	
	/**
	 * 是否可以继续选择
	 * @param count 当前已选个数
	 */
	public boolean canSelectMore(SelectContact contact, int count);
	
	/**
	 * 选中联系人改变时回调
	 */
	public void onSelectionChanged(HashMap<String, SelectContact> selects);
}
