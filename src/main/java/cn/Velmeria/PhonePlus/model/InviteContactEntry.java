/*
 * Serializable pair of a user id and a phone number, mapped by Gson under the short keys uid and
 * pn and tied to an owning InviteContact.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class InviteContactEntry implements Serializable {
    
    /**
     * transient keeps this back reference out of Java serialization and also out of Gson output,
     * because Gson skips transient fields by default.
     */
    final transient InviteContact inviteContact;
    
    @SerializedName("uid")
    public int userId;
    
    @SerializedName("pn")
    public String phoneNumber;
    
    public InviteContactEntry(InviteContact inviteContact, int userId, String phoneNumber) {
        this.inviteContact = inviteContact;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
    }
    
}
