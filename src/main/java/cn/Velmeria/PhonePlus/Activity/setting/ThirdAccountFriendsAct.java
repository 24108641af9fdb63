/*
 * Shows the friends of the account behind ShareManager handler 5 and lets the user invite them.
 * onCreate checks that handler: if it is busy, user info is fetched straight away; otherwise it
 * logs in and keeps the SSO handler so that onActivityResult can forward the login result. Message
 * 2061 delivers per-friend binding states, and with type 2 they are joined with allFriends by
 * account id. The matched friends are then split into bound and unbound lists, sorted, and shown
 * unbound first, filtered by the search text.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定第三方账号后的添加微博好友界面 
 */
public class ThirdAccountFriendsAct extends BaseActivity{

	private ListView friendListView;
	private FriendsAdapter friendAdapter;
	private com.weibo.sdk.android.a.a weiboSsoHandler;
	/**
	 * Raw friend records keyed by "id", "name" and "head_url"; this must be non-null before a type
	 * 2 result of 2061 arrives, since buildFriendLists iterates it.
	 */
	List<Map<String, String>> allFriends;
	
	private ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> thirdPartyFriends;
	private byte friendType;
	/**
	 *好友显示列表的显示顺序： 未绑定在前，已绑定在后
	 * 该列表显示时通过搜索框过滤 
	**/
	private ArrayList<FriendInfo> displayedFriends=new ArrayList<FriendInfo>();
	
	private ArrayList<FriendInfo> boundFriends=new ArrayList<FriendInfo>();
	private ArrayList<FriendInfo> unboundFriends=new ArrayList<FriendInfo>();
	EditText searchEditText;
	ImageButton searchDeleteButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_third_account_friends);

		registerMessageIds(2061, 2015);
		initViews();
		requestFriendsOrAuthorize();
	}
	
	private void initViews() {
		getHeader().titleText.setText(StringResources.tian_jia_wei_bo_hao_you);
		friendListView=(ListView)findViewById(ViewIds.friends_list);
		searchDeleteButton=(ImageButton)findViewById(ViewIds.search_delete);
		searchEditText=(EditText)findViewById(ViewIds.search_edit_text);
		searchEditText.addTextChangedListener(new FriendSearchTextWatcher(this));
		searchDeleteButton.setOnClickListener(new ClearSearchClickListener(this));
	}

	private void requestFriendsOrAuthorize() {
		//验证授权
		if(ShareManager.getInstance().getHandler(5).isBusy()){
			requestFriendList();
		}else{
			ShareManager.getInstance().login(this, 5, new AuthResultListener(this));
			// Stored so onActivityResult can pass the SSO result back; it stays null when the
			// handler was already busy.
			weiboSsoHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
		}
	}
	
	final void requestFriendList(){
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.zheng_zai_jia_zai);
		ShareManager.getInstance().fetchUserInfo(5, new ThirdAccountInfoListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(weiboSsoHandler != null){
			weiboSsoHandler.a(requestCode, resultCode, data);
		}
	}
	
	boolean inviteFriends(ArrayList<String> selectedId,byte friendType){
		// Passes the selected ids and type straight to ServiceHelper.sendContacts and returns its
		// result.
		return ServiceHelper.getInstance().sendContacts(selectedId, friendType);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		
		Bundle bundle = msg.getData();
		// getInt without a default yields 0 when KEY_RESULT is absent, which the cases below treat
		// as success.
		int result = bundle.getInt("KEY_RESULT");
		
		switch (msg.what) {
		case 2061:
			dismissLoadingDialog();
			if(result==0){
				thirdPartyFriends = (ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO>) bundle.getSerializable("KEY_LIST");
				friendType = bundle.getByte("KEY_TYPE");
				// Lists of any other friend type are kept in the fields but are not displayed.
				if(friendType == 2)
					buildFriendLists();
			}
			break;
			
		case 2015:
			
			// Every result, including 0 and 1040003, only dismisses the loading dialog.
			switch(result){
			case 0:
			case 1040003:
				dismissLoadingDialog();
				break;
			default:
				dismissLoadingDialog();
			}
			break;
		}
	
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除头像缓存
		if(displayedFriends.size() != 0){
			for(FriendInfo friendInfo : displayedFriends){
				String uri = SdCardManager.TEMP_DIR + DigestUtils.digestString(friendInfo.name);
				File file = new File(uri);
				if(file != null && file.exists()){
					file.delete();
				}
			}
		}
	}
	
	private void buildFriendLists() {
		if(thirdPartyFriends!=null){
			for(int i=0;i<thirdPartyFriends.size();i++ ){//循环所有好友
				
				int friendId = thirdPartyFriends.get(i)._friendID;
				// Both stay empty when no record in allFriends has a matching id.
				String friendName = "";
				String headWeb = "";
				
				for(Map<String, String> t : allFriends){//查询具体是那个好友
					if(thirdPartyFriends.get(i)._account.equals(t.get("id"))){
						friendName = t.get("name");
						// Names longer than 20 characters are cut to their first 20.
						if(friendName.length() > 20)
							friendName = friendName.substring(0, 20);
						headWeb = t.get("head_url");
						try {
							// head_url is parsed as JSON with a "url" field. If parsing fails,
							// headWeb keeps the raw string, and a missing field gives an empty
							// string.
							JSONObject jsonObject = new JSONObject(headWeb);
							headWeb = jsonObject.optString("url");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
				}
				
				// _friendType 0 goes to the bound list with -1 and any other value to the unbound
				// list with 1; entries are appended and the lists are not cleared first.
				if(thirdPartyFriends.get(i)._friendType==0)
					boundFriends.add(new FriendInfo(this, friendId, friendName, headWeb, -1));
				else{
					unboundFriends.add(new FriendInfo(this, friendId, friendName, headWeb, 1));
				}
				
			}
			sortFriends(unboundFriends);
			sortFriends(boundFriends);
			
			refreshList();
		}
		
	}
	
	/**--刷新当前显示的好友列表**/
	final void refreshList() {
		
		displayedFriends.clear();
		displayedFriends.addAll(unboundFriends);
		displayedFriends.addAll(boundFriends);
				
		ArrayList<FriendInfo> shownFriends=new ArrayList<FriendInfo>();
		shownFriends.addAll(displayedFriends);
		//如果搜索框不空，从要显示的列表中过滤掉不包含关键字的，得到新的显示列表
		if(searchEditText.getText().length()>0){
			for(FriendInfo friendItem:displayedFriends){
				if(friendItem.name.indexOf(searchEditText.getText().toString())==-1)
					shownFriends.remove(friendItem);
			}
		}
		
		// A new adapter is built on every refresh rather than updating the old one.
		friendAdapter=new FriendsAdapter(this, this, shownFriends);
		
		friendListView.setAdapter(friendAdapter);
                                            
	}
	
	private void sortFriends(ArrayList<FriendInfo> friends) {
		// 排序（实现了Comparator接口的排序方法）
		if(friends.size()!=0){
			Collections.sort(friends, new FriendPinyinComparator(this));
		}
	}
	
	String convertEncoding(String str) {
		try {
			// Encodes with the platform default charset and reads those bytes back as ISO-8859-1,
			// one char per byte, so a character taking three bytes becomes three chars. Every Java
			// platform must support ISO-8859-1.
			return new String(str.getBytes(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
