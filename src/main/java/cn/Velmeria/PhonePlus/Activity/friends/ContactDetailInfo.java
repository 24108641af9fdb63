/*
 * Holder for one contact's loaded details, filled by ContactDetailLoadTask in the background and
 * passed to ContactDetailActivity.bindContact.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.UserDetail;

import java.util.Arrays;

class ContactDetailInfo {
    UserDetail userDetail;
    int contactId;
    String contactName;
    PhoneEntry[] phones;
    boolean isFriend;
    /**
     * Stays null when no system contact id was found; toString leaves it out.
     */
    Boolean registered;

    @Override
    public String toString() {
        return "Detail{" +
                "userDetail=" + userDetail +
                ", contactId=" + contactId +
                ", contactName='" + contactName + '\'' +
                ", phones=" + Arrays.toString(phones) +
                ", isFriend=" + isFriend +
                '}';
    }
}
