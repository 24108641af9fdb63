/*
 * Result listener for the QQ Zone share; onSelected ignores the success flag, so neither outcome
 * triggers anything.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class QqZoneShareCallback implements SelectionListener {
    final QqZoneShare parent;

    QqZoneShareCallback(QqZoneShare parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(boolean success) {
    }
}
