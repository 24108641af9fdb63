/*
 * Declares a package-private holder type that has no fields or methods.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

class EmptyBubbleHolder {
}
