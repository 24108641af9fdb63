/*
 * Declares a package-private class with no fields or methods.
 */
package cn.Velmeria.PhonePlus.service.push;

class EmptyHolder {
}
