/*
 * Delayed task for a room. When the data service's unread count equals this room id, it pauses the
 * service. In every case it removes the roomId entry from ChatroomAct.delayedTasks, even when the
 * service is missing or the remote call throws, because the removal sits in finally.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

class RoomCloseTask implements Runnable{
	final int roomId;
	final ChatroomAct chatroom;
	
	RoomCloseTask(ChatroomAct act, int room){
		chatroom = act;
		roomId = room;
	}

	@Override
	public void run() {
		try {
			PNDataInterface iface = ServiceHelper.getInstance().getDataService();
			if(iface == null){
				return;
			}
			int count = iface.getUnreadCount();
			if(roomId == count){
				iface.pause();
			}
			
		} catch (RemoteException e) {
		}finally{
			ChatroomAct.delayedTasks.remove(roomId);
		}
	}

}
