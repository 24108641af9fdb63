/*
 * Listener handed to ShareManager by ShareToMomentsAction; it keeps a reference to that action and
 * receives the selection result.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class ShareToMomentsCallback implements SelectionListener {
    
    final ShareToMomentsAction parent;
    
    ShareToMomentsCallback(ShareToMomentsAction parent){
        this.parent=parent;
    }

	@Override
	public void onSelected(boolean selected) {
		
	}
    
}
