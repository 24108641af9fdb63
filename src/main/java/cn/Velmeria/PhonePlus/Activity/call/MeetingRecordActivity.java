/*
 * Shows one group-call (meeting) record passed in the launching intent: its theme, a grid of
 * member avatars and the call logs sharing its session key. onCreate reads the CallLog, registers
 * for meeting-creation and meeting-state messages and builds the views. It then starts a
 * CursorLoader for the session's logs and a task that loads the members, which land in
 * updateMembers. The two buttons depend on whether the meeting is still running and whether the
 * logged-in user created it, and a state message for this session switches them to the ended
 * layout. Renames and picked invitees come back through onActivityResult under request codes 0 and
 * 1.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.CallLogAdapter;
import cn.Velmeria.PhonePlus.custom_view.IconButton;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击通话记录中的群聊记录 弹出的详细界面
 */
public class MeetingRecordActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * memberViews，成员View列表 addMemberListener，邀请成员事件监听器 adapter，列表适配器 sessionKey，会话key
     * meetingName，会话名称 members，成员list meetingEnded，会话是否已结束 callLog,通话记录 callButton，开始回话按钮
     * messageButton,发起聊天和结束会话 themeText,主题
     */
	private CallRecordViewHolder[] memberViews=null;
	/**
	 * One listener instance serves the add-member cell; updateMembers attaches it to whichever
	 * cell follows the last member.
	 */
	private View.OnClickListener addMemberListener=new AddMemberClickListener(this);
	CallLogAdapter adapter;
	String sessionKey=null,meetingName=null;
	List<ContactSession> members=null;
	/**
	 * Starts from the record's running state and becomes true only in onMeetingEnded; it decides
	 * whether the call button reads start meeting or join meeting.
	 */
	boolean meetingEnded=false;
	/**
	 * Arrives through the KEY_DATA extra; onCreate closes the screen when it is missing, so later
	 * methods read it without a null check.
	 */
	CallLog callLog=null;
	private IconButton callButton=null,messageButton=null;
	private TextView themeText=null;
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_meeting_record);// 显示详细布局
        callLog=(CallLog)getIntent().getSerializableExtra("KEY_DATA");// 获取 通话记录数据
        // Nothing can be shown without a record, so the screen closes before any view or message
        // id is set up.
        if(callLog==null){
            finish();
            return;
        }
        meetingEnded=!callLog.meetingIsRunning();// 群聊 是否结束
        meetingName=callLog.getName();// 群聊名称
        sessionKey=callLog.getSessionKey();// 群聊的 key
        // 2111: 群聊创建回复, 2203: 会议状态变化
        registerMessageIds(new int[]{2111,2203});
        // Views must exist before the key check because the else branch writes to themeText, which
        // initViews assigns.
        initViews();
        if(StringUtils.isBlank(sessionKey)){// 如果 获取的 群聊的key 为空就关闭
            finish();
        }else{//否则就设置主题
            themeText.setText(meetingName);
            getSupportLoaderManager().initLoader(0,null,this).forceLoad();//初始化Loader并立即加载该会话的通话记录
            loadMembers(sessionKey);// 加载成员
        }
    }

	/**
	 * Must run before updateMembers or onMeetingEnded, which use memberViews, callButton and
	 * messageButton created here.
	 */
	private void initViews(){// 初始化 电话会议 详情界面
		getHeader().titleText.setText(StringResources.xiang_qing);
		adapter=new CallLogAdapter(this);
		final StickyListHeadersListView lv=(StickyListHeadersListView)findViewByIdTyped(ViewIds.record_list);
		lv.setAdapter(adapter);// 设置适配器
		final TextView empty=(TextView)findViewByIdTyped(ViewIds.call_record);// 空  记录
		// The observer gets the empty-state TextView and is notified of each change to the
		// adapter's data.
		adapter.registerDataSetObserver(new MeetingRecordEmptyObserver(this,empty));// 适配器上注册
		final GridLayout membersGrid=(GridLayout)findViewByIdTyped(ViewIds.membersGrid);//成员列表
		setupMemberGrid(membersGrid);// 设置 成员列表

		//呼叫
		callButton=(IconButton)findViewByIdTyped(ViewIds.btn_call);
		// After an ended meeting the button offers to start a new one; while it runs it offers to
		// join. onMeetingEnded later switches it to the start text.
		callButton.setText(meetingEnded?StringResources.fa_qi_hui_yi:StringResources.jia_ru_hui_yi);
		callButton.setOnClickListener(new MeetingRecordClickListener(this));

		//发起聊天 / 结束会议
		messageButton=(IconButton)findViewByIdTyped(ViewIds.btn_msg);
		//当群聊没有结束，并且会话创建者id 等于 登录用户的id时，就设置为 结束会议
		if(!meetingEnded&&callLog.getSessionCreatorId()==LoginSession.getLastLoginUserId()){
			messageButton.setText(StringResources.jie_shu_hui_yi);// 设置按钮的 文字
			messageButton.setIcon(DrawableResources.ic_meeting_close_selector);// 设置 按钮的图标
			messageButton.setOnClickListener(new MeetingRecordRefreshListener(this));// 当点击 结束会议的 事件处理
		}else{// 否侧就设置 发起聊天
			messageButton.setOnClickListener(new StartChatClickListener(this));// 当点击 发起聊天的 事件处理
		}

		// 主题 文字编辑
		themeText=(TextView)findViewByIdTyped(ViewIds.theme_text);
		// themeText is assigned only here, at the end of initViews, so no earlier step in this
		// method may use it.
		themeText.setOnClickListener(new TitleEditClickListener(this));
	}

    /**
     * Only the positive button acts, through DeleteSessionDialogListener; cancel just closes the
     * dialog.
     */
    final void showEndMeetingDialog(){// 弹出 结束会议 的确认对话框
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(StringResources.ti_shi);//提示confirm
		builder.setMessage(StringResources.jie_shu_hui_yi_hou_hyzdsycyjhtcth);
		builder.setNegativeButton(StringResources.qu_xiao,null);
		builder.setPositiveButton(StringResources.que_ding,new DeleteSessionDialogListener(this));
		builder.create().show();
	}

	/**
	 * Wraps each child already in the layout's grid, so the layout's child count sets the largest
	 * number of cells; the first four stay INVISIBLE to hold the first row's height.
	 */
	private void setupMemberGrid(GridLayout gl){// 设置 成员 网格
		CallRecordViewHolder[] holders=new CallRecordViewHolder[gl.getChildCount()];// 获取 子视图节点数量
		for(int i=0;i<holders.length;i++){
			holders[i]=new CallRecordViewHolder(gl.getChildAt(i));// 设置每个节点
			holders[i].view.setVisibility(i<4?View.INVISIBLE:View.GONE);// 前4个占位不可见，其余不占位
		}
		memberViews=holders;
	}

	private void loadMembers(String sessionKey){// 加载 会员信息
		// Members come from this task, not from the CursorLoader, which loads only the call logs.
		new MeetingRecordsLoadTask(this,this,sessionKey).runOnSerialExecutor(new Void[0]);
	}

    /**
     * Fills the grid: cells below the member count show members, the next cell shows the add
     * button, and the rest are hidden. For example, with 8 cells and 2 members, cells 0–1 show
     * members, cell 2 the add button, cell 3 stays INVISIBLE and cells 4–7 become GONE. When
     * members fill every cell, no add button is shown. A null list counts as empty and disables
     * both buttons.
     */
    void updateMembers(List<ContactSession> list){// 更新 成员列表信息
    	if(list==null){
    		list=new ArrayList<ContactSession>();// 如果 成员列表 为空 就设置为 空的ArrayList
    	}
    	// Kept so the 2111 reply and the member-picker result work on the same list.
    	members=list;
    	boolean hasMembers=!list.isEmpty();// 判断非空 返回 true
    	callButton.setEnabled(hasMembers);// 如果成员为空的话 开始回话按钮不可点击
    	messageButton.setEnabled(hasMembers);// 如果成员 为空的话 那么发起聊天 就不可以进行操作
    	int memberCount=list.size(),userId;
    	String name=null;
    	CallRecordViewHolder[] memberViews=this.memberViews;
    	ContactSession member=null;
    	for(int i=0;i<memberViews.length;i++){
    		if(i<memberCount){
    			member =list.get(i);// 获取第 i 个成员 的实体类
    			userId=member.getUserId();// 获取 用户id
    			name=member.getName();// 获取 成员名称
    			long icon=0;
    			// Ids above 10000 get avatar and display name from the id-based loaders. Smaller
    			// ids show the stored name, with a contact avatar when cid is 0 or more, or else a
    			// text avatar.
    			if(userId>10000){
    				AvatarImageLoader.displayAvatarWidget(memberViews[i].avatar,userId);// 加载用户 头像
    				NameResolver.bindName(memberViews[i].name,userId,name);// 绑定用户名称
    			}else{
    				memberViews[i].name.setText(name);
    				int cid=member.getCid();
    				// icon is read only by the TextAvatarDrawable branch, which runs when cid is
    				// negative, so there it is the name's hash, or 0 when the name is null.
    				if(cid>=0){
    					icon=cid;
    				}else if(name!=null){
    					icon=name.hashCode();
    				}
    				if(cid>=0){
    					AvatarImageLoader.displayContactAvatar(memberViews[i].avatar,(long)cid,(CharSequence)name);// 根据联系人id 显示头像
    				}else{
    					memberViews[i].avatar.setImageDrawable(new TextAvatarDrawable(name,icon));
    				}
    			}
    			// Clears the add-member listener that this cell may still hold from an earlier
    			// call with fewer members.
    			memberViews[i].avatar.setOnClickListener(null);// 当成员列表发生更新的时候,将点击事件置为空
    			memberViews[i].view.setVisibility(View.VISIBLE);// 将 成员列表中的成员 设置为可见可用状态
    		}else if(i==memberCount){// 紧跟最后一个成员的位置显示 添加成员 按钮

    			memberViews[i].avatar.setImageResource(DrawableResources.group_setting_add_selector);// 加载添加新的成员头像
				memberViews[i].name.setText("");//设置为空
				memberViews[i].avatar.setOnClickListener(addMemberListener);// 添加点击事件
				memberViews[i].view.setVisibility(View.VISIBLE);// 设置为可用状态

			}else if(i<4 || memberCount > 3){// 第一行或成员多于3个时，保留占位
				 memberViews[i].view.setVisibility(View.INVISIBLE);// 不可见的隐藏
			}else{
				 memberViews[i].view.setVisibility(View.GONE);// 不占位的隐藏
			}
    	}
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id,Bundle args){
		// Only this meeting's logs, newest first; sessionKey is not blank here because onCreate
		// starts the loader only in that case.
		String selection="session_key=?";
        String sortOrder="date DESC";
		return new CursorLoader(this,CallLogDao.getCallLogUri(),CallLogDao.projection,selection,new String[]{sessionKey},sortOrder);
	}

	@Override
	public void onLoadFinished(Loader loader,Cursor data){
		setMembersFromCursor(loader,data);
	}

	/**
	 * Turns the cursor into CallLog objects and replaces the adapter's items; it updates only the
	 * record list, while the member grid is filled by updateMembers.
	 */
	public void setMembersFromCursor(Loader<Cursor> loader,Cursor data){
		List<CallLog> items=CallLogDao.readCallLogs(data,false);
		adapter.setItems(items);
	}

	@Override
	public void onLoaderReset(Loader loader){
	}

	@Override
    protected boolean handleMessage(Message msg){
        boolean resultHandled=false;
        // While paused, every message, including ids meant for the superclass, is dropped and
        // reported unhandled.
        if(!isPaused()){
            Bundle in=msg.getData();
            // -1 marks a missing result, which the 2111 branch treats as failure.
            int result=in.getInt("KEY_RESULT",-1);
            switch(msg.what){
                case 2111:// 群聊创建信息回复
                    if(result==0){
                        dismissLoadingDialog();
                        int groupId=in.getInt("KEY_GROUP_ID");
                        List<ContactSession> contacts=members;
                        // The meeting screen opens only when a positive group id came back and
                        // members are already loaded and non-empty; otherwise the loading dialog
                        // just closes.
                        if(groupId>0&&contacts!=null&&!contacts.isEmpty()){
                            ArrayList<InviteContact> list=new ArrayList<InviteContact>();
                            InviteContact invitee;
                            for(ContactSession item:contacts){
                                invitee=new InviteContact();
                                invitee.setUserId(item.getUserId());
                                invitee.setPhoneNumber(item.getPhoneNumber());
                                invitee.setName(item.getName());
                                list.add(invitee);
                            }
                            MeetingActivity.startInvitedMeeting(getAppContext(),groupId,meetingName,list);// 加入到回话
                            Bundle data=new Bundle();
                            data.putSerializable("KEY_DATA",list);
                            // After the meeting screen starts, the same invitee list is sent as
                            // message 2230.
                            HandlerManager.getInstance().sendMessage(2230,data);
                        }

                    }else{
                        showLoadingDialogNow(PromptDialog.ICON_FAILED,StringResources.chuang_jiang_shi_bai);
                        runDelayedDefault();
                    }
                    resultHandled=true;
                    break;
                case 2203:// 会议状态改变
                    // 2203 leaves resultHandled false, so the caller sees it as unhandled even
                    // after it is acted on.
                    int groupId=in.getInt("KEY_GROUP_ID",0);// 返回群聊id
                    if(groupId!=0){
                        int state=in.getInt("KEY_MEETING_STATE",-1);// 返回 会议的 状态
                        if(state==0){// 当状态为 0  结束会议
                            onMeetingEnded(groupId);// 执行 当会议结束的方法
                        }
                    }
                    break;
                default:
                    resultHandled=super.handleMessage(msg);
            }
        }
        return resultHandled;
    }

	private void onMeetingEnded(int groupId){
		CallLog callLog=this.callLog;
		// State messages for other meetings are ignored; only this record's session id ends the
		// meeting here.
		if(groupId==callLog.getSessionId()){// 如果回话ID 和 群聊 ID 相同
			meetingEnded=true;// 会议结束状态
			// The in-memory record is updated too, so later reads of callLog see no room.
			callLog.setSessionRoomId(0);// 回话 房间ID 设置为0
			callButton.setText(StringResources.fa_qi_hui_yi);//添加回话 设置为 发起会议
			// Replaces the end-meeting listener, so the button now starts a chat instead of ending
			// a meeting that is already over.
			messageButton.setOnClickListener(new StartChatButtonListener(this));// 设置 发起对话 的 点击事件
			messageButton.setText(StringResources.fa_qi_liao_tian);// 设置 按钮  发起对话
			messageButton.setIcon(DrawableResources.ic_meeting_create_msg);
		}
	}

    @Override
    protected void onActivityResult(int reqCode,int resultCode,Intent data){
    	if(reqCode==0 && resultCode==Activity.RESULT_OK){// 修改 titile
			meetingName=data.getStringExtra("edited_value");// 获取修改的 会议 名称
			this.themeText.setText(meetingName);// 会议主题
			// The new name is shown at once, then handed to RenameMeetingTask together with the
			// session key.
			new RenameMeetingTask(this).renameSession(new String[]{sessionKey,meetingName});
		}else if(reqCode==1 && resultCode==Activity.RESULT_OK){// 邀请其余人加入

			ArrayList<SelectContact> contacts=(ArrayList<SelectContact>)data.getSerializableExtra("selected");// 获取 邀请进去的成员列表
			if(contacts!=null){
				// Picked contacts are appended to the current members list in place, or to a new
				// list if none is loaded. Entries already present are not checked for, and the
				// result goes straight to updateMembers.
				List<ContactSession> list=members;
				if(list==null){
					list=new ArrayList<ContactSession>();
				}
				ContactSession temp;
				for(SelectContact info:contacts){
					temp=new ContactSession();
					temp.setSessionKey(sessionKey);
					temp.setUserId(info.getUserId());
					temp.setCid(info.getSysId());
					temp.setName(info.getName());
					temp.setPhoneNumber(info.getTel());
					list.add(temp);
				}
				updateMembers(list);// 刷新成员列表
			}
		}else{
			super.onActivityResult(reqCode,resultCode,data);
		}
    }
	/**
	 * Both start overloads put the record under KEY_DATA, the extra onCreate reads; this one
	 * launches from a fragment's activity.
	 */
	public static void start(Fragment fragment,CallLog item){
        Context context=fragment.getActivity();
        Intent intent=new Intent(context,MeetingRecordActivity.class);
        intent.putExtra("KEY_DATA",item);// 要传递的key 和 值
        fragment.startActivity(intent);
    }

    public static void start(Context context,CallLog item){
        Intent intent=new Intent(context,MeetingRecordActivity.class);
        intent.putExtra("KEY_DATA",item);// 要传递的key 和 值
        context.startActivity(intent);
    }
}
