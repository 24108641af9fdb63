package cn.Velmeria.PhonePlus.Activity.friends;

/** Phone-number row of {@link FriendDetailAct}: same action as the call button. */
class PhoneRowClickListener extends CallClickListener {
    PhoneRowClickListener(FriendDetailAct activity) {
        super(activity);
    }
}
