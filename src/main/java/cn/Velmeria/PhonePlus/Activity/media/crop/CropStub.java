/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

class CropStub {
}
