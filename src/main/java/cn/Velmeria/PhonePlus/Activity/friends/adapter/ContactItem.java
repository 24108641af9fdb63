/*
 * Empty marker interface; CallLogHolder, TextViewHolder and UserIdHolder implement it.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

public interface ContactItem {
}
