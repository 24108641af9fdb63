/*
 * Mutable holder for one call's peer: user id, name, phone number, extra info and a state value.
 */
package cn.Velmeria.PhonePlus.service;

public class VoipCallInfo {
    public int userId;
    public String name;
    public String phoneNumber;
    public String extraInfo;
    public int state;

    public VoipCallInfo() {
    }

    /**
     * Copies all five fields by assignment.
     */
    public VoipCallInfo(final VoipCallInfo other) {
        this.userId = other.userId;
        this.name = other.name;
        this.phoneNumber = other.phoneNumber;
        this.extraInfo = other.extraInfo;
        this.state = other.state;
    }

    @Override
    public String toString() {
        // Leaves out extraInfo and state.
        return "CallInfo{userId=" + this.userId + ", name='" + this.name + '\'' + ", phoneNumber='" + this.phoneNumber + '\'' + '}';
    }
}
