package cn.Velmeria.PhonePlus.service.drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The dialpad bar's background while no number is entered: the plain white of the keypad keys.
 */
public class KeyBackground extends ColorDrawable {
    public KeyBackground() {
        super(Color.WHITE);
    }
}
