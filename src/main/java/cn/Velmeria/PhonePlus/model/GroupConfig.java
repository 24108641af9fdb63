/*
 * Per-group settings: a group id, two dot-badge states, a message background path, a short-message
 * type and a bit-flag int. Bit 1 of flags is new-message notification and bit 2 is traceless mode,
 * and each setter flips only its own bit. notDisturb is deprecated and left out of toString.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class GroupConfig implements Serializable {
    private int groupId;
    private int dotTipState;
    private int dotApplyState;

    private String messageBgPath;
    private int notDisturb;
    private int shortMessageType;
    private int flags;


    public GroupConfig() {
    }

    /**
     * Only the id and the two dot states are set; flags starts at 0, so both notification and
     * traceless bits begin cleared.
     */
    public GroupConfig(int groupId, int dotTipState, int dotApplyState) {
        this.groupId = groupId;
        this.dotTipState = dotTipState;
        this.dotApplyState = dotApplyState;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getDotTipState() {
        return dotTipState;
    }

    public void setDotTipState(int dotTipState) {
        this.dotTipState = dotTipState;
    }

    public int getDotApplyState() {
        return dotApplyState;
    }

    public void setDotApplyState(int dotApplyState) {
        this.dotApplyState = dotApplyState;
    }

    public String getMessageBgPath() {
        return messageBgPath;
    }

    public void setMessageBgPath(String messageBgPath) {
        this.messageBgPath = messageBgPath;
    }

    public int getShortMessageType() {
        return shortMessageType;
    }

    public void setShortMessageType(int shortMessageType) {
        this.shortMessageType = shortMessageType;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces every bit at once, unlike the two boolean setters below, which touch one bit each.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setNewMsgNotifyState(boolean isOpen) {
        // With flags at 2, enabling gives 3; disabling then clears only bit 1, giving 2 again.
        if (isOpen) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    public boolean isTraceLess() {
        // Tests bit 2 alone: flags 3 gives true, flags 1 gives false.
        return (flags & 2) == 2;
    }

    public void setTraceless(boolean isTraceless) {
        // With flags at 3, turning traceless off gives 1 and leaves the notification bit as it
        // was.
        if (isTraceless) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    @Deprecated
    public int getNotDisturb() {
        return notDisturb;
    }

    @Deprecated
    public void setNotDisturb(int notDisturb) {
        this.notDisturb = notDisturb;
    }


    @Override
    public String toString() {
        return "GroupConfig{" +
                "dotApplyState=" + dotApplyState +
                ", groupId=" + groupId +
                ", dotTipState=" + dotTipState +
                ", messageBgPath='" + messageBgPath + '\'' +
                ", shortMessageType=" + shortMessageType +
                ", flags=" + flags +
                '}';
    }
}
