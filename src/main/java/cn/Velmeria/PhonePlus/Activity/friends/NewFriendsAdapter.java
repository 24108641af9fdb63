/*
 * Cursor adapter for the new-friends list. newView inflates a row and stores its child views in a
 * NewFriendsViewHolder tag. bindView then reads a NewFriend from the current cursor row and fills
 * in the avatar, name, action button and source tip. The button's label and enabled state follow
 * the request state. Each bind attaches a new NewFriendsAcceptClickListener for that row.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

class NewFriendsAdapter extends CursorAdapter {
    final NewFriendsAct newFriendsAct;

    public NewFriendsAdapter(NewFriendsAct newFriendsAct, Context context, Cursor c) {
        // A false third argument turns off auto-requery, so new data arrives only through
        // changeCursor.
        super(context, c, false);
        this.newFriendsAct = newFriendsAct;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        NewFriendsViewHolder holder = new NewFriendsViewHolder();
        View view = this.newFriendsAct.getLayoutInflater().inflate(R.layout.view_new_friends, parent, false);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        holder.nameView = (TextView) view.findViewById(R.id.tv_name);
        holder.okButton = (TextView) view.findViewById(R.id.btn_ok);
        holder.fromTipView = (TextView) view.findViewById(R.id.from_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NewFriendsViewHolder holder = (NewFriendsViewHolder) view.getTag();
        NewFriend newFriend = NewFriendTable.readNewFriendByColumnName(cursor);

        AvatarImageLoader.displayAvatarWidget(holder.avatar, newFriend.getUserId());
        NameResolver.bindName(holder.nameView,
                newFriend.getUserId(),
                newFriend.getName());

        // State 0 is actionable and labelled tian_jia for fromType 1, otherwise jie_shou. States 1
        // and 10 show deng_dai_yan_zheng, and state 12 shows yi_tian_jia.
        if (newFriend.getState() == 0){
            if (newFriend.getFromType() == 1){
                holder.okButton.setText(StringResources.tian_jia);
            } else {
                holder.okButton.setText(StringResources.jie_shou);
            }
            holder.okButton.setEnabled(true);
        } else if (newFriend.getState() == 1 || newFriend.getState() == 10){
            holder.okButton.setText(StringResources.deng_dai_yan_zheng);
            holder.okButton.setEnabled(false);
        } else if (newFriend.getState() == 12){
            holder.okButton.setText(StringResources.yi_tian_jia);
            holder.okButton.setEnabled(false);
        }
        // This line overrides every branch above: the button is enabled only in state 0.
        holder.okButton.setEnabled(newFriend.getState() == 0);
        // Views are recycled, so a new listener is attached on each bind to capture this row's
        // NewFriend.
        holder.okButton.setOnClickListener(new NewFriendsAcceptClickListener(this, newFriend));

        // For fromType 1 the contact's fromName is formatted into the phone-contact tip; fromType
        // 0 shows the request tip instead.
        if (newFriend.getFromType() == 1) {
            holder.fromTipView.setText(newFriendsAct.getString(StringResources.shou_ji_lian_xi_ren, newFriend.getFromName()));
        } else if (newFriend.getFromType() == 0) {
            holder.fromTipView.setText(StringResources.dui_fang_qing_qiu_tian_jia_ni_wei_hao_you);
        }
    }
}
