/*
 * An empty class with no fields or methods.
 */
package cn.Velmeria.PhonePlus.service;

class EmptyHolder {
}
