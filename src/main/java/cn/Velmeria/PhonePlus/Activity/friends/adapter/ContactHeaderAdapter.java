/*
 * Drives the contact detail header: avatar, name, nickname, number, online badge, star and gender
 * icon. Each setter stores one field and calls notifyItemChanged, so the next bind redraws.
 * bindHeaderHolder chooses between two displays depending on whether number is positive. Avatar
 * clicks go to HeaderAvatarClickListener, and star clicks go to StarClickListener and then
 * toggleStar. toggleStar starts ToggleStarTask, whose successful result flips starred through
 * setStarred.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

public class ContactHeaderAdapter extends ListItem{
    /**
     * userId, name, starred and number have package access so the listeners and the task in this
     * package can read them.
     */
    long userId;
    CharSequence name;
    private CharSequence nickname;
    /**
     * Boxed so that null is a third state: null hides the star and makes toggleStar and
     * fetchStarState do nothing.
     */
    Boolean starred;
    int number;
    /**
     * Starts at -1, which keeps the online badge hidden until setOnlineState gives a non-negative
     * value.
     */
    private byte onlineState = -1;
    private int gender = -1;

    public ContactHeaderAdapter(Context context) {
        super(context);
    }

    public void setNumber(int number) {
        this.number = number;
        notifyItemChanged();
    }

    public void setUserId(long userId) {
        this.userId = userId;
        notifyItemChanged();
    }

    public void setName(CharSequence name) {
        this.name = name;
        notifyItemChanged();
    }

    public void setNickname(CharSequence nickname) {
        // Null is stored as an empty string. If this setter is never called, the field stays null.
        this.nickname = nickname != null ? nickname: "";
        notifyItemChanged();
    }

    public void setOnlineState(byte onlineState) {
        this.onlineState = onlineState;
        notifyItemChanged();
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
        notifyItemChanged();
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyItemChanged();
    }

    public void refresh(){
        notifyItemChanged();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.contact_detail_item_header;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createHeaderHolder(parent, convertView);
    }

    protected HeaderHolder createHeaderHolder(ViewGroup parent, View convertView) {
        HeaderHolder holder = new HeaderHolder(convertView);
        holder.avatarView.setOnClickListener(new HeaderAvatarClickListener(this, holder));
        holder.starView.setOnClickListener(new StarClickListener(this));
        return holder;
    }

    protected void bindHeaderHolder(HeaderHolder holder) {
        // A positive number selects the account display with the avatar by number, resolved name,
        // nickname, number and online badge. Zero or negative shows only the contact avatar and
        // the plain name from userId and name.
        if (number > 0){
            AvatarImageLoader.displayAvatarWithName(holder.avatarView, number, "ContactHeader");
            NameResolver.bindName(holder.nameView, number, nickname);
            ViewUtils.setVisibilityIfChanged(holder.nicknameView, View.VISIBLE);
            holder.nicknameView.setText(getContext().getString(StringResources.ni_cheng_s, nickname));

            ViewUtils.setVisibilityIfChanged(holder.userIdView, View.VISIBLE);
            holder.userIdView.setText(getContext().getString(StringResources.feng_jia_hao_d, number));

            // onlineState 2 gives the green wifi badge, any other value from 0 to 127 gives the
            // orange phone badge, and negatives hide the badge.
            if (onlineState == 2){
                ViewUtils.setVisibilityIfChanged(holder.onlineStateView, View.VISIBLE);
                holder.onlineStateView.setBackgroundResource(DrawableResources.bg_wifi_online);
                holder.onlineStateView.setText(StringResources.wifi_zai_xian);
                holder.onlineStateView.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_wifi_online, 0, 0, 0);
                holder.onlineStateView.setTextColor(0xff68db6e);
            }
            else if(onlineState > -1) {
                ViewUtils.setVisibilityIfChanged(holder.onlineStateView, View.VISIBLE);
                holder.onlineStateView.setBackgroundResource(DrawableResources.bg_phone_online);
                holder.onlineStateView.setText(StringResources.shou_ji_zai_xian);
                holder.onlineStateView.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_push_online, 0, 0, 0);
                holder.onlineStateView.setTextColor(0xfff5882c);
            }
            else {
                ViewUtils.setVisibilityIfChanged(holder.onlineStateView, View.GONE);
            }
        }
        else {
            // Hides each optional row explicitly so content from an earlier bind of this view does
            // not stay visible.
            ViewUtils.setVisibilityIfChanged(holder.onlineStateView, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.nicknameView, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.userIdView, View.GONE);
            AvatarImageLoader.displayContactAvatar(holder.avatarView, userId, name);
            holder.nameView.setText(name);
        }

        if (starred != null){
            ViewUtils.setVisibilityIfChanged(holder.starView, View.VISIBLE);
            // The activated state lets the star drawable show starred or not; the Boolean is
            // unboxed here, after the null check.
            holder.starView.setActivated(starred);
        }
        else {
            ViewUtils.setVisibilityIfChanged(holder.starView, View.GONE);
        }
        if (gender > -1){
            // The icon goes to the right of the name: gender 1 shows the woman icon, and any other
            // non-negative value shows the man icon.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, gender == 1 ? DrawableResources.ic_sex_woman: DrawableResources.ic_sex_man, 0);
        }
        else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindHeaderHolder((HeaderHolder) viewHolder);
    }

    /**
     * Acts only when starred is false, by starting the task that adds the star; null or true
     * return at once.
     */
    public void fetchStarState() {
        if (starred == null || starred){
            return;
        }
        toggleStar();
    }

    /**
     * 修改标星好友的状态
     */
    public void toggleStar() {
        if (starred != null){
            // Passes the current starred value: the task deletes the star when it is true and adds
            // it when it is false. The field itself changes only after the task reports success.
            new ToggleStarTask(this, this, starred, userId, number).runOnSerialExecutor(new Void[0]);
        }
    }
}
