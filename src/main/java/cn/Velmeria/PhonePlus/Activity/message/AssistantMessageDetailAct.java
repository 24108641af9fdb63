/*
 * Shows a single-conversation message screen for the fixed contact that launch() targets, built on
 * the shared single-message detail base. onCreate adds a header that shows the contact's name and
 * a settings icon, then limits the input box to plain text with its extra panel visible.
 * onInputBoxInit turns off recording and the enter option and hides the record and emoji buttons.
 * File messages are not sent directly; they go to a save task on the shared thread pool. The draft
 * and emoji hooks do nothing.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.input_box.InputBoxViewHolder;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import org.json.JSONObject;

public class AssistantMessageDetailAct extends SingleMessageDetailBaseAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run first, because the code below reads userDetail and inputBox.
		super.onCreate(savedInstanceState);
		
		View headerView = getLayoutInflater().inflate( LayoutIds.sys_header, null );
		setHeaderView( headerView );
		
		ItemViewHolder holder = getHeader();
		// The header is given an explicit height equal to the title bar dimension, because it was
		// inflated with no parent and so has no layout params of its own.
		holder.rootLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 
				getResources().getDimensionPixelSize( ActivityDimens.title_bar_height ) ) );
		holder.titleText.setText( userDetail.getName() );
		
		holder.rightImage.setVisibility( View.VISIBLE );
		holder.rightImage.setImageResource( DrawableResources.icon_single_msg_set_selector );
		holder.rightImage.setOnClickListener( new AssistantMessageNavListener( this) );

		// Posting to the edit text queues the runnable on the view's message queue, so it runs
		// after the view is attached rather than during onCreate.
		inputBox.getViewHolder().editText.post( new AssistantDetailRunnable( this) );
	
		inputBox.getViewHolder().editText.setHint( StringResources.shu_ru_ni_de_yi_jian_yu_jian_yi );
		inputBox.getViewHolder().editText.addTextChangedListener( new AssistantTextWatcher( this) );
	}
	
	@Override
	protected void onInputBoxInit( MessageInputBox inputBox ) {
		inputBox.setRecordable( false );
		inputBox.setEnter( false );
		inputBox.setExtraVisible( true );
		
		InputBoxViewHolder holder = inputBox.getViewHolder();
		holder.recordButton.setVisibility( View.GONE );
		holder.emojiButton.setVisibility( View.GONE );
	}
	
	public static void launch( Context context ) {
		Intent intent = new Intent( context, AssistantMessageDetailAct.class );
		// Both the user id and the group id are the same fixed number; the group id is passed as a
		// String, unlike the int user id.
		intent.putExtra( "KEY_USER_ID", 10000 );
		intent.putExtra( "KEY_GROUP_ID", String.valueOf(10000) );
		context.startActivity( intent );
	}
	
	@Override
	public void clearDraft() {
		
	}

	@Override
	public int getMessageType() {
		return 0;
	}

	@Override
	public String getExtraName(int type) {
		return null;
	}
	
	@Override
	public void sendFileMessage( String resUrl, boolean isPrimary, JSONObject content, PNMessage message ) {
		// The upload result, the JSON content and the original message are handed to a save task
		// on the thread pool, so that work runs off the UI thread.
		ThreadPoolManager.getInstance().submitTask( new AssistantMessageSaveTask( this, this, content
				, resUrl, message) );
	}

	@Override
	public String getEmojiCode( String gestureName, int resId ) {
		return null;
	}
}
