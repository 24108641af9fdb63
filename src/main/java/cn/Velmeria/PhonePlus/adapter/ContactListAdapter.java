/*
 * Binds contact rows in a list: each row shows a name, a phone number, an avatar and one action
 * button whose text, colors and click handler depend on the contact. A row whose contact has a
 * nonzero user id sets its button from a cached NewFriend record looked up by that id. On a cache
 * miss the lookup is submitted to the thread pool as a ContactVerifyLoader, and its future is kept
 * in the row's holder. A row with user id 0 shows a system-contact avatar and an SMS invite
 * button. Row views are reused, so bindView first cancels the earlier item's avatar display and
 * pending lookup before binding new data.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

import java.util.List;

public class ContactListAdapter extends SimpleListAdapter<PNContact> {

    public ContactListAdapter(Context context, List<PNContact> data) {
        super(context, data);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, PNContact item, ViewGroup parent) {
        // Inflates the row without attaching it to parent and stores a ContactViewHolder as the
        // tag, so bindView can reach the child views without calling findViewById again.
        View view = inflater.inflate(LayoutIds.view_contacts_list_item, parent, false);
        ContactViewHolder holder = new ContactViewHolder(this);
        holder.iconView = (ImageView) view.findViewById(ViewIds.contact_avatar);
        holder.titleView = (TextView) view.findViewById(ViewIds.contact_name);
        holder.detailView = (TextView) view.findViewById(ViewIds.contact_number);
        holder.actionButton = (Button) view.findViewById(ViewIds.invite);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int position, PNContact item) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        // Resets the button tag, because only the cache-miss branch below sets it to the user id;
        // this way other branches keep no id from an earlier bind.
        holder.actionButton.setTag("");
        // Cancels the lookup future saved by an earlier bind of this reused view before any new
        // one is submitted.
        ThreadPoolManager.cancelFuture("添加按钮事件", holder.loadTask);
        holder.titleView.setText(item.getName());
        holder.detailView.setText(item.getPhoneNumber());
        // Cancels any earlier avatar display on this ImageView before a new one is started.
        AvatarImageLoader.cancelDisplay(holder.iconView);
        // A contact with user id 0 skips the cache and takes the invite branch at the end.
        if (item.getUserId() != 0) {
            AvatarImageLoader.displayAvatarWidget(holder.iconView, item.getUserId());
            NewFriend contactVerify = CacheManager.getInstance().getProfileCache().get(item.getUserId());
            if (contactVerify != null) {
                if (contactVerify.getState() == 0) {
                    holder.actionButton.setText(StringResources.tian_jia);
                    holder.actionButton.setTextColor(getContext().getResources().getColorStateList(ColorRes.colors_ff3199f2_663199f2));
                    holder.actionButton.setBackgroundResource(DrawableResources.bg_verify_resend_selector);
                    holder.actionButton.setOnClickListener(new InviteClickListener(this, item));
                } else if (contactVerify.getState() == 1) {
                    holder.actionButton.setText(StringResources.deng_dai_yan_zheng);
                    holder.actionButton.setTextColor(0xff646464);
                    holder.actionButton.setBackgroundResource(0);
                    holder.actionButton.setOnClickListener(null);
                } else if (contactVerify.getState() == 10) {
                    holder.actionButton.setText(StringResources.deng_dai_yan_zheng);
                    holder.actionButton.setTextColor(0xff646464);
                    holder.actionButton.setBackgroundResource(0);
                    holder.actionButton.setOnClickListener(null);
                } else {
                    holder.actionButton.setText(StringResources.yi_tian_jia);
                    holder.actionButton.setTextColor(Color.parseColor(""));
                    holder.actionButton.setBackgroundResource(DrawableResources.bg_verify_resend_not_press);
                    holder.actionButton.setOnClickListener(null);
                }
            } else {
                // On a cache miss, the button tag holds the user id and the future is kept in the
                // holder so the next bind can cancel it.
                int userId = item.getUserId();
                holder.actionButton.setTag(userId);
                holder.loadTask = ThreadPoolManager.getInstance().submitTask(new ContactVerifyLoader(this, holder, userId, item));
            }
        } else {
            AvatarImageLoader.displayContactAvatar(holder.iconView, item.getSysId(), item.getName());
            holder.actionButton.setText(StringResources.yao_qing);
            holder.actionButton.setTextColor(getContext().getResources().getColorStateList(ColorRes.colors_00d2a3_6600d2a3));
            holder.actionButton.setBackgroundResource(DrawableResources.bg_btn_green_selector);
            holder.actionButton.setOnClickListener(new InviteSmsClick(this, item));
        }
    }
}
