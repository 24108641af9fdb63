package cn.Velmeria.PhonePlus.utils;

/**
 * system constants
 *
 */
public final class Constants {
}
