/*
 * Shows a phone number row and places a call when it is tapped. setPhone strips the China prefix,
 * stores a register flag and asks for a rebind. Binding writes the number, shows an icon after it
 * when the flag is positive, and attaches the adapter's single PhoneClickListener, which passes
 * both values to CallLauncher.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

public class PhoneAdapter extends ListItem {


    /**
     * A single listener per adapter. It reads phone and registerFlag at click time, so it always
     * uses the values from the latest setPhone.
     */
    private View.OnClickListener clickListener = new PhoneClickListener(this);

    String phone;
    int registerFlag;

    public PhoneAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.contact_detail_item;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createPhoneHolder(parent, convertView);
    }

    protected PhoneHolder createPhoneHolder(ViewGroup parent, View convertView) {
        return new PhoneHolder(convertView);
    }

    public void setPhone(String phone, int registerFlag) {
        this.phone = StringUtils.stripChinaPrefix(phone);
        this.registerFlag = registerFlag;
        notifyItemChanged();
    }

    protected void bindPhoneHolder(PhoneHolder holder) {
        holder.itemView.setOnClickListener(clickListener);
        holder.contentView.setText(phone);
        holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, registerFlag > 0 ? DrawableResources.ic_register_friend: 0, 0);
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindPhoneHolder((PhoneHolder) viewHolder);
    }
}
