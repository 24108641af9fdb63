/*
 * Shows a sheet of group operations over a translucent background, and chooses which role's
 * subclass to open. launchGroupOperation picks the owner, member or visitor subclass and passes
 * the group and the dot-tip flag as extras. onCreate reads those extras into the protected fields
 * before it builds the views, so the group ID label can use them. It then calls the subclass's
 * initMenuItems last, when the fields and the grid are already set. Cancel, a background tap and
 * the back key all go through closeWithAnimation, which finishes the activity only after the
 * slide-out animation ends.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.LoginSession;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.GroupInfo;

/**
 * 群操作弹出框界面<br>
 * 访客/群员/群主功能区分
 * 
 */
public abstract class BaseGroupOperationAct extends BaseAct{
	
	/**
	 * The sheet slides in from the bottom in onCreate and out in closeWithAnimation; the end of
	 * the slide-out is what calls finish().
	 */
	private View operationLayout;		//操作布局
	private View bgView;				//背景页
	private TextView cancelButton;		//取消按钮
	private TextView groupIdView;		//群ID
	
	protected GridView shareOptionGrid;	//操作列表
	/**
	 * Filled from the KEY_GROUP_INFO extra; if the extra is missing it stays null and the group ID
	 * label is left unset.
	 */
	protected GroupInfo groupInfo = null;		//群信息
	/**
	 * Read from KEY_HAS_DOT_TIP with a default of false; nothing here reads it, so it is there for
	 * subclasses.
	 */
	protected boolean hasDotTip = false;		//是否有提示标记
	
	/**
	 * 打开群操作弹窗
	 * @param activity 上下文
	 * @param requestCode	请求码
	 * @param groupInfo		群信息
	 * @param memberId		群主ID
	 * @param hasDotTip		是否有竖点提示标记
	 * @param inGroup		是否在群内
	 */
	public static void launchGroupOperation(Activity activity, int requestCode, GroupInfo groupInfo, int memberId, boolean hasDotTip, boolean inGroup){
		Intent intent = null;
		// When inGroup is false the visitor screen opens whatever memberId is. When it is true, a
		// memberId equal to the logged-in user's ID opens the owner screen and any other ID opens
		// the member screen.
		if(inGroup){
			int userId = LoginSession.getInstance().getMasterInfo().getUserId();
			if (memberId == userId) {	//群主
				intent = new Intent(activity, GroupOwnerOperationAct.class);
			} else {
				intent = new Intent(activity, GroupMemberOperationAct.class);
			}
		} else {
			intent = new Intent(activity, GroupVisitorOperationAct.class);
		}
		// These keys must match the ones onCreate reads back.
		intent.putExtra("KEY_GROUP_INFO", groupInfo);
		intent.putExtra("KEY_HAS_DOT_TIP", hasDotTip);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_group_operation);
		overridePendingTransition(AnimRes.fade_in_anim, AnimRes.fade_out_anim);
		
		Intent intent = getIntent();
		if (intent != null) {
			groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
			hasDotTip = intent.getBooleanExtra("KEY_HAS_DOT_TIP", false);
		}
		
		// initViews must run before the animation is attached because it sets operationLayout;
		// initMenuItems comes last so subclasses find groupInfo, hasDotTip and shareOptionGrid
		// ready.
		initViews();
		Animation anim = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
		anim.setDuration(150);
		operationLayout.setAnimation(anim);
		
		initMenuItems();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		bgView = findViewById(ViewIds.bg_view);
		operationLayout = findViewById(ViewIds.operation_layout);
		cancelButton = (TextView) findViewById(ViewIds.cancel);
        shareOptionGrid = (GridView) findViewById(ViewIds.share_option_grid);
        groupIdView = (TextView) findViewById(ViewIds.group_id);
        
        cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeWithAnimation();
			}
		});
        bgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeWithAnimation();
			}
		});
        if (groupInfo != null) {
        	groupIdView.setText(getString(StringResources.qun_id_d, groupInfo.getGroupId()));
		}
	}
	
	/**
	 * Returns false, so closing when the background is tapped goes through bgView's listener,
	 * which animates.
	 */
	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}
	
	@Override
	protected int getBackgroundResource() {
		return DrawableResources.translucent_background;
	}
	
	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}
	
	/**
	 * 播放关闭动画并退出弹窗
	 */
	protected void closeWithAnimation(){
		Animation anim = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
		anim.setDuration(150);
		// Fill-after keeps the sheet at its end position off screen until finish(), so it does not
		// jump back before the activity closes.
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		operationLayout.setAnimation(anim);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
		operationLayout.startAnimation(anim);
		Animation bgAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		bgAnim.setFillAfter(true);
		bgView.setAnimation(anim);
		bgView.startAnimation(bgAnim);
	}
	
	/**
	 * Handles no messages and returns false for every one.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * 初始化菜单项
	 */
	protected abstract void initMenuItems();
	
}
