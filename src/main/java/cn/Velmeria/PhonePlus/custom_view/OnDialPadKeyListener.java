/*
 * Callback for dial pad key presses, given the key code, the character and a tone flag.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface OnDialPadKeyListener {

    boolean onKey(Dialpad s, int keyCode, char keyChar, boolean toneGenerate);
}
