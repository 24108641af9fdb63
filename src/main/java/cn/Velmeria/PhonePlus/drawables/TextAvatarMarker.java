/*
 * An empty package-private class declaration without any members at all.
 */
package cn.Velmeria.PhonePlus.drawables;

class TextAvatarMarker {}
