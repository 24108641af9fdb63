/*
 * No-op AvatarCallback tied to an avatar view; onEvent has no effect.
 */
package cn.Velmeria.PhonePlus.custom_view;

class EmptyAvatarCallback implements AvatarCallback {

    final AvatarView avatarView;

    EmptyAvatarCallback(AvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void onEvent() {

    }
}
