package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.custom_view.TouchCloseLayout;

/**
 * The page was swiped away: it closes without a transition of its own.
 */
class TouchCloseCallback implements TouchCloseLayout.OnTouchCloseListener {
    final BaseAct act;

    TouchCloseCallback(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onTouchClose() {
        act.finish();
        act.overridePendingTransition(0, 0);
    }
}
