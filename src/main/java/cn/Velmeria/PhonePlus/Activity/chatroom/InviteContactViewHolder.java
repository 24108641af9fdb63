/*
 * Holds the views of one contact row in the invite list, so that the adapter and
 * InviteMemberClickListener can set the checkbox and labels without looking them up again.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** 联系人邀请的列表项视图容器 */
class InviteContactViewHolder {

    /**
     * A back-reference to the owning adapter, fixed at construction.
     */
    final ContactListAdapter adapter;
    public ImageView avatar;
    public ImageView blueVIcon;
    public ImageView yellowVIcon;
    public TextView nameText;
    public TextView signatureText;
    public CheckBox checkBox;
    public View yellowVSpace;
    public TextView telText;
    public ImageView statusIcon;
    public ImageView vipIcon;
    public View itemView;

    InviteContactViewHolder(ContactListAdapter contactAdapter) {
        adapter = contactAdapter;
    }

}
