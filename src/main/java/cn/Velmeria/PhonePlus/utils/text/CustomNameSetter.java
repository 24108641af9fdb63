/*
 * Writes names onto a weakly held TextAvatarDrawable. Loaded name data goes through
 * NameResolver.getDisplayName, which falls back to the unknown-name string, while plain text is
 * shown as given.
 */
package cn.Velmeria.PhonePlus.utils.text;

import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;

/**
 * {@link TextAvatarDrawable}name设置类。
 */
public class CustomNameSetter extends WeakTargetSetter<TextAvatarDrawable> {

    public CustomNameSetter(TextAvatarDrawable textAvatar) {
        super(textAvatar);
    }

    @Override
    protected void applyName(TextAvatarDrawable target, NameValues name) {
        target.setText(NameResolver.getDisplayName(name));
    }

    @Override
    protected void applyText(TextAvatarDrawable target, CharSequence text) {
        target.setText(text);
    }

}
