package cn.Velmeria.PhonePlus.service;

/**
 * What bindRemark has already settled for one view: the remark looked up, a real remark found,
 * a name shown and the VIP icon set. RemarkLoadTask reads it on a pool thread.
 */
final class RemarkDisplayState {
    private volatile boolean remarkChecked;
    private volatile boolean hasRemark;
    private volatile boolean nameShown;
    private volatile boolean iconSet;

    void markRemarkChecked() {
        remarkChecked = true;
    }

    boolean isRemarkChecked() {
        return remarkChecked;
    }

    void markHasRemark() {
        hasRemark = true;
    }

    boolean hasRemark() {
        return hasRemark;
    }

    void markNameShown() {
        nameShown = true;
    }

    boolean isNameShown() {
        return nameShown;
    }

    void markIconSet() {
        iconSet = true;
    }

    boolean isIconSet() {
        return iconSet;
    }
}
