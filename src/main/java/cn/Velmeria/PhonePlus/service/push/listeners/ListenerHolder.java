/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

class ListenerHolder {
}
