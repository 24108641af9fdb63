/*
 * Empty class with no fields or methods; it carries no state.
 */
package cn.Velmeria.PhonePlus.custom_view;

class PlaceholderHolder {
}
