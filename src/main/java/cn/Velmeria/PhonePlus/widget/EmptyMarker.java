/*
 * Declares an empty type with no fields or methods.
 */
package cn.Velmeria.PhonePlus.widget;

class EmptyMarker {

}
