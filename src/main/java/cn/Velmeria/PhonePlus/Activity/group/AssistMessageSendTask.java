/*
 * Saves and uploads a group message whose assist JSON is already built. The screen comes from
 * get() on the ValueRunnable base, and a null screen skips all work. Otherwise the message time is
 * stamped into the JSON, the JSON is stored on the message and the message is inserted into the
 * group message table. Only when that insert returns non-null does the upload start and the screen
 * refresh.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AssistMessageSendTask  extends ValueRunnable<GroupMessageDetailAct>
{
	final PNMessage message;
	final JSONObject assist;
	final GroupMessageDetailAct activity;
	
	AssistMessageSendTask(GroupMessageDetailAct activity, GroupMessageDetailAct a, JSONObject assist, PNMessage message)
	{
		super(a);
		this.activity = activity;
		this.assist = assist;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		GroupMessageDetailAct activity = get();
		
		if(activity != null)
		{
			try
			{
				// A failed put only prints the trace, and the message is still saved without the t
				// key.
				this.assist.put("t", this.message.getTime());
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			
			this.message.setAssist(this.assist.toString());
			boolean ok = MessageGroupTable.insertMessage(this.message) != null;
			
			if(ok)
			{
				// The upload is keyed by the message's large-file path, and GroupSmsUploadHandler
				// receives the same message object that was just inserted.
				PhonePlusApi.getInstance().uploadRequest(this.message.getLargeFilePath(), new GroupSmsUploadHandler(this.message));
				activity.refreshMessages();
			}
		}
	}
}
