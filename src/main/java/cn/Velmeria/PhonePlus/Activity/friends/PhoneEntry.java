/*
 * One phone number with its type, as ordered by ContactSortComparator.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

class PhoneEntry {
    int type;
    String number;
}
