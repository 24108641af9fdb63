/*
 * Package-private final class declared with no members.
 */
package cn.Velmeria.PhonePlus.utils.io;

final class IoHelper {
}
