/*
 * Saves and uploads a group message that carries a large file. The picked file is moved to the
 * path the message reports as its large-file path, and the assist JSON is stored on the message.
 * The message is then inserted into the group message table, and on a non-null insert result the
 * upload for that path starts and the screen refreshes. The screen comes from get() on the
 * ActivityRunnable base, and a null screen skips everything.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ActivityRunnable;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class LargeFileSendTask extends ActivityRunnable<GroupMessageDetailAct>
{
	final PNMessage message;
	final JSONObject assist;
	final String filePath;
	final boolean isFirst;
	final GroupMessageDetailAct activity;
	
	LargeFileSendTask(GroupMessageDetailAct activity, GroupMessageDetailAct a, String filePath, boolean isFirst, JSONObject assist, PNMessage message)
	{
		super(a);
		this.activity = activity;
		this.filePath = filePath;
		this.isFirst = isFirst;
		this.assist = assist;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		GroupMessageDetailAct activity = get();
		
		if(activity != null)
		{
			// The time key t is added only when isFirst is false; on a first send the assist JSON
			// is stored exactly as passed in.
			if(!this.isFirst)
			{
				try
				{
					this.assist.put("t", this.message.getTime());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			File sourceFile = new File(this.filePath);
			
			// A missing source file or a failed rename leaves the message unsaved and nothing
			// uploaded; renameTo returns false, for example, when source and target are on
			// different file systems.
			if(sourceFile.exists())
			{
				if(!sourceFile.renameTo(new File(this.message.getLargeFilePath())))
				{
					return;
				}
				this.message.setAssist(this.assist.toString());
				boolean ok = MessageGroupTable.insertMessage(this.message) != null;
				
				if(ok)
				{
					PhonePlusApi.getInstance().uploadRequest(this.message.getLargeFilePath(), new GroupSmsUploadHandler(this.message));
					activity.refreshMessages();
				}
			}
		}
	}
}
