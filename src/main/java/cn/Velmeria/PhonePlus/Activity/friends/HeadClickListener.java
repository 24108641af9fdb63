package cn.Velmeria.PhonePlus.Activity.friends;

/** Avatar of {@link FriendDetailAct}: opens the user's space, where the avatar and photos are shown. */
class HeadClickListener extends BlogClickListener {
    HeadClickListener(FriendDetailAct activity) {
        super(activity);
    }
}
