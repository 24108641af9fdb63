/*
 * Records the group screen's input state. Whether the input box is in SMS mode is saved as the
 * group's short-message type, 101 for SMS mode and 102 otherwise, in both the config table and the
 * config cache. The typed text is then written as a draft conversation item. Non-blank text builds
 * a new item from the group's id and name, while blank text fills an item from the last visible
 * group message. Message 2188 is then sent through HandlerManager with an empty bundle.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ShortMessageTask extends ValueRunnable<GroupMessageDetailAct>
{
	final String text;
	final GroupMessageDetailAct activity;
	
	ShortMessageTask(GroupMessageDetailAct activity, GroupMessageDetailAct a, String text)
	{
		super(a);
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run()
	{
		GroupMessageDetailAct activity = get();
		
		if(activity != null)
		{
			GroupConfig config = GroupConfigDao.queryByGroupId(activity.groupId);
			// status is set only on the config object; the table update recomputes the same value
			// from the input box.
			int status = activity.inputBox.isSmsMode() ? 101 : 102;
			
			// An existing config is updated in place, otherwise a new one is inserted; either way
			// the group's cache entry is replaced with that config object.
			if(config != null)
			{
				config.setShortMessageType(status);
				GroupConfigDao.updateShortMessageType(activity.groupId, activity.inputBox.isSmsMode() ? 101 : 102);
				CacheManager.getInstance().getGroupConfigCache().put(activity.groupId, config);
			}
			else
			{
				config = new GroupConfig();
				config.setGroupId(activity.groupId);
				config.setShortMessageType(activity.inputBox.isSmsMode() ? 101 : 102);
				GroupConfigDao.insertConfig(config);
				CacheManager.getInstance().getGroupConfigCache().put(this.activity.groupId, config);
			}

			if(!StringUtils.isBlank(this.text))
			{
				MessageItem item = new MessageItem();
				item.setGroupId(String.valueOf(activity.groupId));
				item.setDraftContent(this.text);
				item.setTimeStamp(ServiceHelper.getInstance().getServerTime() / 1000);
				item.setFlag(2);
				item.setIntId(activity.groupId);
				item.setTitle(activity.groupName);
				// Flag 2 and SMS type 2 are set on the draft item; the item's group id is the
				// numeric group id turned into a string.
				item.setSmsType((short)2);
				MessageItemTable.insert(item);
			}
			else
			{
				PNMessage msg = null;
				Cursor cursor = MessageGroupTable.queryVisibleByGroup(String.valueOf(this.activity.groupId));
				
				// moveToLast takes the last row of the query, and a null or empty cursor leaves
				// msg null so no item is written; the cursor is closed only after fromCursor has
				// read the row.
				if((cursor != null) && cursor.moveToLast())
				{
					msg = MessageGroupTable.fromCursor(cursor);
				}
				
				if(cursor != null)
					cursor.close();
				
				if(msg != null)
				{
					MessageItem item = new MessageItem();
					
					MessageHandler.forMessage(msg).fillNotification(msg, item);
					item.setDraftContent(text);
					
					// An item whose group id is still empty after fillNotification is dropped, and
					// this return also skips the 2188 message.
					if(TextUtils.isEmpty(item.getGroupId()))
						return;
					
					MessageItemTable.insertWithProvider(item);
				}
			}
			
			Bundle data = new Bundle();
			HandlerManager.getInstance().sendMessage(2188, data);
		}
	}

}
