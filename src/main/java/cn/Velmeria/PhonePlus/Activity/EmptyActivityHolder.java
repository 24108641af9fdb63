/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package cn.Velmeria.PhonePlus.Activity;

public class EmptyActivityHolder {
}
