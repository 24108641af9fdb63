/*
 * Ends a dial pad slide-out: clears the animating flag, then makes the dial pad invisible while it
 * keeps its layout space.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class HideViewRunnable implements Runnable {

    final SlideOutEndListener owner;

    HideViewRunnable(SlideOutEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.dialPad.animating = false;

        owner.dialPad.setVisibility(View.INVISIBLE);
    }
}
