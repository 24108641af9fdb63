/*
 * Empty package-private class that declares no fields or methods.
 */
package cn.Velmeria.PhonePlus.service.push;

class PushPlaceholder {
}
