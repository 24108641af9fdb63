/*
 * Declares a class with no fields or methods of its own.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

class EmptyHolder {
}
