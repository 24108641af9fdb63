/*
 * Declares an empty package-private class with no members.
 */
package cn.Velmeria.PhonePlus.service.upload;

class Marker
{
}
