package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.PPUserSelectableActivity;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateMessageActivity extends PPUserSelectableActivity {
	private String groupMemberNames = "";
	private String groupInviteText = "";
	static void createGroup( int groupId, String groupName, String inviter ) {
		GroupMessageSendTask sendTask = new GroupMessageSendTask( groupId, inviter, groupName );
		sendTask.runOnSerialExecutor( new MessageItem[0] );
	}
	
	public static void launch( Context context ) {
		Intent intent = new Intent( context, CreateMessageActivity.class );
		intent.putExtra( "max_count", 99 );
		context.startActivity( intent );
	}
	
	@Override
	public int getTitleRes() {
		return StringResources.fa_qi_qun_liao;
	}
	
	@Override
	public boolean hasGroupHeader() {
		return true;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		registerMessageIds( new int[] { 2111 });
	}
	
	@Override
	protected SelectContactAdapter createAdapter() {
		SelectContactAdapter adapter = super.createAdapter();
		adapter.setShowRegisterIcon( false );
		return adapter;
	}
	
	@Override
	protected void applyContacts(List<SelectContact> array ) {
		if (!array.isEmpty()) {
			if (array.size() == 1) {
				SingleMessageDetailAct.start( this, array.get( 0 ).getUserId() );
				finish();
			} else {
				createGroupWithContacts( array );
			}
		}
	}
	

	private void createGroupWithContacts( List<SelectContact> array ) {
		showLoadingDialogNow( PromptDialog.ICON_PROGRESS, StringResources.zheng_zai_fa_qi_qun_l );
		int pnSessionType = 0;
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			if (dataService != null) {
				pnSessionType = dataService.getType();
			}
		} catch (RemoteException e) {
		}
		
		String name = NameResolver.getDisplayName( NameResolver.loadName( LoginSession.getInstance().getMasterInfo().getUserId() ), false );
		StringBuilder nameBuilder = new StringBuilder( "\u0001\u0001" + name );
		StringBuilder inviterBuilder = StringUtils.obtainBuilder();
		List<Integer> friendIdList = new ArrayList<Integer>( array.size() );
		for (int i = 0; i < array.size(); i++) {
			SelectContact contact = array.get( i );
			String displayName = contact.getName();
			if (displayName == null) {
				contact.setName(displayName = NameResolver.getDisplayName( NameResolver.loadName( contact.getUserId() ) ));
			}
			friendIdList.add(contact.getUserId());
			
			if (i < 10) {
				nameBuilder.append( "," ).append( displayName );
			}
			
			if (contact.getUserId() != LoginSession.getLastLoginUserId()) {
				inviterBuilder.append( displayName ).append( "," );
			}
		}
		
		inviterBuilder.delete( inviterBuilder.length() - 1, inviterBuilder.length() );
		
		groupInviteText = String.format( StringUtils.getStringRes( StringResources.ni_yao_qing_s_jia_rlql ), inviterBuilder
				.toString() );
		StringUtils.recycleBuilder( inviterBuilder );
		
		groupMemberNames = nameBuilder.toString();

		JSONObject extraData = new JSONObject();
		try {
			extraData.put( "gug", 0 );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ServiceHelper.getInstance().createGroup(name, groupMemberNames, pnSessionType, "", 
				2, 0, extraData.toString(), friendIdList);
	}
	
	@Override
	protected boolean handleMessage( Message msg ) {
		boolean isProcessed = true;
		Bundle data = msg.getData();
		int result = data.getInt( "KEY_RESULT", -1 );

		switch (msg.what) {
		case 2111: {
			int groupId = data.getInt( "KEY_GROUP_ID" );
			if (result == 0 && groupId > 0) {
				dismissLoadingDialog();
				
				createGroup(groupId, groupMemberNames, groupInviteText);
				
				if (ActivityStack.getInstance().isActivityInStack( new Class<?>[] { MessageAct.class } )) {
					ActivityStack.getInstance().findAndPopActivity( MessageAct.class );
				} else {
					ActivityStack.getInstance().finishAllExceptTabHost();
				}
				
				GroupMessageDetailAct.start( getAppContext(), groupId, groupMemberNames );
				
				finish();
			} else {
				showLoadingDialogNow( PromptDialog.ICON_FAILED, StringResources.chuang_jiang_shi_bai );
				runDelayedDefault();
			}
			break;
		}
		default:
			isProcessed = super.handleMessage( msg );
			break;
		}
		return isProcessed;
	}
}
