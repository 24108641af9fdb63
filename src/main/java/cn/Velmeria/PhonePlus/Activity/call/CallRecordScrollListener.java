/*
 * Hides the dial pad keypad as soon as the user starts dragging the list, and ignores other scroll
 * states.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.support.v7.widget.RecyclerView;

import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.custom_view.Dialpad;

class CallRecordScrollListener extends RecyclerView.OnScrollListener {
    
    final CallFragment fragment;
    
    CallRecordScrollListener(CallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Requires the fragment to be hosted in a TabHostAct. Any other host makes this cast
            // throw ClassCastException.
            TabHostAct parent = (TabHostAct) fragment.getActivity();
            Dialpad dialPad = parent.getDialPad();
            // getDialPad may return null. In that case there is no keypad to hide.
            if (dialPad != null) {
                dialPad.hideKeypad();
            }
        }
    }
}
