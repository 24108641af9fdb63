/*
 * Holds two int constants with consecutive values, 2131689472 and 2131689473.
 */
package cn.Velmeria.PhonePlus.Activity;

public class MenuIds {

	public static final int contacts_menu = 2131689472;
	public static final int menu_add_contacts = 2131689473;

}
