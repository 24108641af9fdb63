/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.Velmeria.PhonePlus.drawables;

class ColorOvalMarker {}
