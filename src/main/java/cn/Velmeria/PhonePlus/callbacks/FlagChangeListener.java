/*
 * Single-method listener that is told the new boolean value through onToggled.
 */
package cn.Velmeria.PhonePlus.callbacks;

public interface FlagChangeListener {
    public void onToggled(boolean flag);
}
