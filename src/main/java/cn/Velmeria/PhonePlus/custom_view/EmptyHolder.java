/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package cn.Velmeria.PhonePlus.custom_view;

class EmptyHolder {
}
