/*
 * An empty package-private class with no fields or methods.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

class EmptyPlaceholder {
}
