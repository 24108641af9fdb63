package cn.Velmeria.PhonePlus.common;

/**
 * Empty marker type. The Typed$ enums are named under it.
 */
public interface Typed {
}
