/*
 * Single-method callback that hands an implementer a new boolean state.
 */
package cn.Velmeria.PhonePlus.Activity.other;

public interface BooleanChangeListener {
    public void onChanged(boolean state);
}
