package cn.Velmeria.PhonePlus.service;

public class CallInfo2 {
    public int userId;
    public String name;
    public String phoneNumber;
    public String extraInfo;
    public int state;

    public CallInfo2() {
    }

    /**
     * Field-by-field copy; the strings are shared, not duplicated.
     */
    public CallInfo2(final CallInfo2 callInfo2) {
        this.userId = callInfo2.userId;
        this.name = callInfo2.name;
        this.phoneNumber = callInfo2.phoneNumber;
        this.extraInfo = callInfo2.extraInfo;
        this.state = callInfo2.state;
    }

    @Override
    public String toString() {
        // Leaves out extraInfo and state.
        return "CallInfo{userId=" + this.userId + ", name='" + this.name + '\'' + ", phoneNumber='" + this.phoneNumber + '\'' + '}';
    }
}
