/*
 * Opens the group message screen for a room and then closes itself. Type 1 takes the room and
 * group ids from the extras, defaulting to -1; any other type asks the service for its current
 * ones. If the service is in a room of a different group, the screen finishes without opening
 * anything.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.os.Bundle;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

public class ChatroomNotificationAct extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("KEY_TYPE", -1);
		int roomId = 0;
		int groupId = 0;
		if (type == 1)
		{
			roomId = getIntent().getIntExtra("KEY_CHATROOM_ID", -1);
			groupId = getIntent().getIntExtra("KEY_GROUP_ID", -1);
		}
		else
		{
			try
			{
				roomId = ServiceHelper.getInstance().getDataService().getRoomId();
				groupId = ServiceHelper.getInstance().getDataService().getGroupId();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			if (ServiceHelper.getInstance().getDataService().isInRoom())
			{
				if (ServiceHelper.getInstance().getDataService().getGroupId() != groupId)
				{
					finish();
					return;
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		GroupMessageDetailAct.start(getAppContext(), groupId, "");
		finish();

	}

}
