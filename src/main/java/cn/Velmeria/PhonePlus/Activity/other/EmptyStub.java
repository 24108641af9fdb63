/*
 * Package-private class with no members and no behaviour.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class EmptyStub {
}
