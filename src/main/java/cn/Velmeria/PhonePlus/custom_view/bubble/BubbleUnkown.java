/*
 * Shows a message of an unhandled type as a text bubble whose content is replaced by a fixed
 * string resource.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.PNMessage;

/**
 * 未知消息类型
 *
 */
public class BubbleUnkown extends BubbleText{

    public BubbleUnkown(Context context) {
        this(context, null);
    }
	public BubbleUnkown(Context context,BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
    }

    @Override
    public void onBind(PNMessage msg) {
    	// Overwrites the message object's own content before the text binding runs.
    	msg.setContent(getResources().getString(StringResources.ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml));
    	super.onBind(msg);
    }

}
