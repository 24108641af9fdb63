/*
 * Shows one group's profile screen: background image, name, id, notice, creator, member count, a
 * member grid, and switches for do-not-disturb and invitations. A caller passes a GroupInfo
 * through launch; onCreate reads it back, subscribes to a set of message codes and builds the
 * views, and loadGroupSpace first fills the views from that data and then starts a background
 * GroupInfoTask. Replies arrive through handleMessage, which rebinds info, shows the member list,
 * or flips a switch back when a setting request fails. The content stays behind the loading layout
 * until showMembers sets bit 2 of loadedFlags. Scroll callbacks fade the header and start a
 * refresh when the view is pulled down.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.GroupMemberAdapter;
import cn.Velmeria.PhonePlus.custom_view.IconButton;
import cn.Velmeria.PhonePlus.custom_view.NonScrollGridView;
import cn.Velmeria.PhonePlus.custom_view.OnScrollStateListener;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.parallax.OnParallaxScrollListener;
import cn.Velmeria.PhonePlus.custom_view.parallax.ParallaxScrollView;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.GroupManager;
import cn.Velmeria.PhonePlus.service.RemarkManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;
import cn.Velmeria.PhonePlus.service.image.FadeInDisplayer;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GroupSpaceAct extends BaseAct implements AdapterView.OnItemClickListener, OnScrollStateListener, OnParallaxScrollListener {

  /**
   * Package-private bridge that lets other classes in this package reach the private info-dialog
   * helper.
   */
  static void callShowInfoDialog(Context context, String message) {
    showInfoDialog(context, message);
  }

  /**
   * Package-private bridge to the private bindGroupInfo, used to rebind the views from a given
   * GroupInfo.
   */
  static void callBindGroupInfo(GroupSpaceAct act, GroupInfo info) {
    act.bindGroupInfo(info);
  }

  /**
   * A null group does nothing. lastGroupId is static, so it remembers the most recent launch
   * across instances; when the same group is launched again and the stack helper returns true for
   * this class, no new activity is started.
   */
  public static void launch(Context context, GroupInfo groupInfo, int fromType) {
    if (groupInfo == null) {
      return;
    }
    if ((groupInfo.getGroupId() == lastGroupId) && (ActivityStack.getInstance().finishUntilActivity(GroupSpaceAct.class, false))) {
      return;
    }
    lastGroupId = groupInfo.getGroupId();
    Intent intent = new Intent(context, GroupSpaceAct.class);
    // KEY_ASSIST carries the GroupInfo that onCreate reads back with getSerializableExtra.
    intent.putExtra("KEY_FROM_TYPE", fromType);
    intent.putExtra("KEY_ASSIST", groupInfo);
    context.startActivity(intent);
  }

  /**
   * Same as launch with a from-type of 0.
   */
  public static void start(Context context, GroupInfo groupInfo) {
    launch(context, groupInfo, 0);
  }

  /**
   * Bits are ORed in, so setting the same bit twice changes nothing. Only bit 2 is tested by
   * showContentIfReady. For example, loadedFlags 0 becomes 2 after addLoadedFlag(2), and the
   * content is then shown.
   */
  private void addLoadedFlag(int flag) {
    this.loadedFlags |= flag;
    showContentIfReady(this.loadedFlags);
  }

  /**
   * Queues a GroupInfoTask on the thread pool for this group id, and withMembers is passed
   * straight to it. Nothing is queued while groupInfo is null, although onCreate always replaces a
   * null extra with an empty GroupInfo.
   */
  private void fetchGroupInfo(boolean withMembers) {
    if (this.groupInfo != null) {
      ThreadPoolManager.getInstance().submitTask(new GroupInfoTask(this, this.groupInfo.getGroupId(), withMembers));
    }
  }

  private void initBaseViews() {
    this.noticeView = ((TextView) ViewUtils.findView(this, ViewIds.group_notice));
    this.masterNameView = ((TextView) ViewUtils.findView(this, ViewIds.group_master));
    this.memberCountView = ((TextView) ViewUtils.findView(this, ViewIds.group_member_num));
    this.masterAvatarView = ((SimpleAsyncImageView) ViewUtils.findView(this, ViewIds.group_master_avatar));
    this.groupIdView = ((TextView) ViewUtils.findView(this, ViewIds.group_id));
    this.groupTitleView = ((TextView) ViewUtils.findView(this, ViewIds.group_title));
  }

  /**
   * Both switch listeners are created here but not attached. showGroupInfo, bindGroupInfo and
   * updateInviteSetting attach them only after setChecked, so the initial state does not trigger a
   * setting request.
   */
  private void initSettingViews() {
    this.memberFrame = ((ViewGroup) ViewUtils.findView(this, ViewIds.space_group_member_frame));
    this.contentView = ViewUtils.findView(this, ViewIds.space_content);
    this.loadingLayout = ViewUtils.findView(this, ViewIds.loading_layout);
    this.groupSetLayout = ((RelativeLayout) ViewUtils.findView(this, ViewIds.group_set_rl));
    this.disturbSwitch = ((Switch) findViewById(ViewIds.not_disturb_btn));
    this.inviteSettingLayout = ((RelativeLayout) ViewUtils.findView(this, ViewIds.invite_setting_rl));
    this.inviteSwitch = ((Switch) findViewById(ViewIds.invite_setting_btn));
    this.inviteButton = ((IconButton) findViewById(ViewIds.invite_member));
    this.enterChatButton = ((IconButton) findViewById(ViewIds.enter_chat));
    this.disturbSwitch.setClickable(true);
    this.inviteSwitch.setClickable(true);
    this.inviteButton.setOnClickListener(new InviteClickListener(this));
    this.enterChatButton.setOnClickListener(new EnterChatClickListener(this));
    this.groupSetLayout.setOnClickListener(new GroupSetClickListener(this));
    this.disturbListener = new DisturbCheckedListener(this);
    this.inviteSettingListener = new InviteSettingCheckedListener(this);
  }

  /**
   * Both header action controls start disabled, so edit and more cannot be used until group data
   * has been bound. showGroupInfo enables the one it shows, and showContentIfReady enables both.
   */
  private void initViews() {
    this.actionBar = getHeaderHolder();
    this.actionBar.headerContainer.setClickable(true);
    this.actionBar.rightButton.setEnabled(false);
    this.actionBar.rightImage.setEnabled(false);
    this.actionBar.rightButton.setOnClickListener(new EditGroupClickListener(this));
    this.actionBar.rightImage.setOnClickListener(new MoreClickListener(this));
    this.loadingBar = ((ProgressBar) ViewUtils.findView(this, ViewIds.loading_bar));
    this.headerView = findViewById(ViewIds.header);
    this.bgImageView = ((ImageView) findViewById(ViewIds.bg_image_view));
    // The placeholder stays visible until UiStateHelper loads the group image into this view.
    this.bgImageView.setImageDrawable(new PlaceholderDrawable());
    this.scrollView = ((ParallaxScrollView) findViewById(ViewIds.parallax_scroll_view));
    this.scrollView.setImageViewToParallax(this.bgImageView);
    this.scrollView.setVerticalScrollBarEnabled(false);
    this.scrollView.addScrollListener(this);
    initBaseViews();
    initSettingViews();
  }

  /**
   * Starts the background image load from the group URL, fills the text views at once from the
   * intent's data, shows the loading layout, and then requests fresh info including members.
   */
  private void loadGroupSpace() {
    if (this.groupInfo != null) {
      UiStateHelper.displayImage(this.bgImageView, PhonePlusApi.buildGroupUrl(this.groupInfo.getGroupId()), avatarDisplayOptions);
    }
    showGroupInfo();
    ViewUtils.setVisibilityIfChanged(this.loadingLayout, View.VISIBLE);
    fetchGroupInfo(true);
  }

  /**
   * Called from onCreate with subFlag -1. unregisterGroupWatch in onDestroy uses the same group id
   * and flag.
   */
  private void registerGroupWatch(int groupId, int subFlag) {
    ServiceHelper.getInstance().requestGroupSetting(groupId, subFlag);
  }

  /**
   * Not cancelable, so the dialog can only be closed with the positive button, whose
   * AlertConfirmListener receives the group id. Used for group commands 55 and 56.
   */
  private void showAlert(String message, int groupId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(StringResources.ti_shi));
    builder.setMessage(message);
    builder.setPositiveButton(StringResources.que_ding, new AlertConfirmListener(this, groupId));
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * With confirm true, the given listener goes on the positive button and a cancel button is
   * added. With confirm false, a single acknowledge button is shown and the listener argument is
   * ignored, so showInfoDialog can pass null.
   */
  private static void showDialog(Context context, String message, boolean confirm, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(StringResources.ti_shi);
    builder.setMessage(message);
    if (confirm) {
      builder.setPositiveButton(StringResources.que_ding, listener);
      builder.setNegativeButton(StringResources.qu_xiao, new CancelClickListener());
    } else {
      builder.setPositiveButton(StringResources.wo_zhi_dao_le, new CancelClickListener());
    }
    builder.show();
  }

  private static void showInfoDialog(Context context, String message) {
    showDialog(context, message, false, null);
  }

  /**
   * The member section is inflated once into memberFrame, and the adapter is created once with the
   * creator id and showFullMemberList. A null or empty list still sets loaded bit 2, so the
   * loading layout goes away, but the member title is left unchanged.
   */
  private void showMembers(List<GroupMember> members) {

    if (this.memberView == null) {
      // The frame is cleared before the first add. The view is inflated with attachToRoot false so
      // it can take the frame's layout params and still be added exactly once by addView below.
      this.memberFrame.removeAllViews();
      this.memberView = getLayoutInflater().inflate(LayoutIds.view_group_space_member, this.memberFrame, false);
      this.memberContainer = ((ViewGroup) ViewUtils.findView(this.memberView, ViewIds.group_member_container));
      this.memberTitleView = ((TextView) ViewUtils.findView(this.memberView, ViewIds.group_member));
      this.memberGrid = ((NonScrollGridView) ViewUtils.findView(this.memberView, ViewIds.group_member_grid));
      this.memberContainer.setOnClickListener(new MemberFrameClickListener(this, getString(StringResources.ni_hai_bu_shi_qun_zdcywfckqcyxx)));
      this.memberGrid.setOnItemClickListener(new MemberItemClickListener(this));
      this.memberFrame.addView(this.memberView);
    }
    if (this.memberAdapter == null) {
      this.memberAdapter = new GroupMemberAdapter(getSelfContext(), this.showFullMemberList, this.groupInfo.getGroupCreatorId());
      this.memberGrid.setAdapter(this.memberAdapter);
    }
    if ((members == null) || (members.isEmpty())) {
      addLoadedFlag(2);
      return;
    }
    // The title shows the group's member count from groupInfo, not the size of the list passed in.
    this.memberTitleView.setText(StringUtils.formatStringRes(StringResources.qun_cheng_yuan_d, new Object[]{Integer.valueOf(this.groupInfo.getGroupMemeberCount())}));
    this.memberAdapter.setMembers(members, this.showFullMemberList);
    addLoadedFlag(2);
  }

  /**
   * Returns unless bit 2 is set or when the activity is finishing. For example, flags 2 gives 2 &
   * 2 == 2 and the content is shown, while flags 0 returns. It enables both header controls and
   * swaps the loading layout for the content.
   */
  private void showContentIfReady(int flags) {
    if (((flags & 0x2) != 2) || (isFinishing())) {
      return;
    }
    this.actionBar.rightButton.setEnabled(true);
    this.actionBar.rightImage.setEnabled(true);
    ViewUtils.setVisibilityIfChanged(this.loadingLayout, View.GONE);
    ViewUtils.setVisibilityIfChanged(this.contentView, View.VISIBLE);
  }

  /**
   * Fills the views from the intent's GroupInfo before any fetch finishes. If the intro is empty,
   * the notice format gets a fallback string instead. Your own profile name is used when you are
   * the creator. Otherwise RemarkManager binds the creator's id into the name view, with the
   * creator name passed as the third argument.
   */
  private void showGroupInfo() {
    if (this.groupInfo == null) {
      return;
    }
    this.groupIdView.setText(getString(StringResources.qun_id_d, Integer.valueOf(this.groupInfo.getGroupId())));
    this.groupTitleView.setText(this.groupInfo.getGroupName());
    if (StringUtils.isEmpty(this.groupInfo.getGroupIntro())) {
      this.noticeView.setText(getString(StringResources.gong_gao_s, new Object[]{getString(StringResources.zhan_wu_qun_gong_gao)}));
    } else {
      this.noticeView.setText(getString(StringResources.gong_gao_s, new Object[]{this.groupInfo.getGroupIntro()}));
    }

    if (this.groupInfo.getGroupCreatorID() == this.selfUserId) {
      this.masterNameView.setText(this.selfDetail.getName());
    } else {
      RemarkManager.bindRemark(this.groupInfo.getGroupCreatorID(), this.masterNameView, this.groupInfo.getGroupCreatorName());
    }
    AvatarImageLoader.displayUserAvatar(this.masterAvatarView, this.groupInfo.getGroupCreatorID());
    this.memberCountView.setText(StringUtils.formatStringRes(StringResources.cheng_yuan_shu_d, new Object[]{Integer.valueOf(this.groupInfo.getGroupMemeberCount())}));


    // The listener is detached around setChecked so this binding does not send a do-not-disturb
    // request. A shield flag of 1 unchecks the switch, and any other value, such as 0, checks it.
    this.disturbSwitch.setOnCheckedChangeListener(null);
    this.disturbSwitch.setChecked(this.groupInfo.getShieldFlag() != 1);
    this.disturbSwitch.setOnCheckedChangeListener(this.disturbListener);
    updateInviteSetting();
    // The creator gets the edit text button; everyone else gets the "more" icon. Whichever one is
    // shown is re-enabled here, since initViews disabled both.
    if (this.groupInfo.getGroupCreatorID() == this.selfUserId) {
      this.actionBar.rightButton.setText(StringResources.bian_ji);
      if (!this.actionBar.rightButton.isEnabled()) {
        this.actionBar.rightButton.setEnabled(true);
      }
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightImage, View.GONE);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightButton, View.VISIBLE);
    } else {
      this.actionBar.rightImage.setImageResource(DrawableResources.ic_more_selector2);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightImage, View.VISIBLE);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightButton, View.GONE);
      if (!this.actionBar.rightImage.isEnabled()) {
        this.actionBar.rightImage.setEnabled(true);
      }
    }
  }

  /**
   * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. Images are cached in memory and on
   * disk, a placeholder is used for an empty URI, and images fade in. Shared by the background
   * image and updateGroupAvatar.
   */
  public static final DisplayImageOptions avatarDisplayOptions = new DisplayImageOptions.Builder()
      .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
      .cacheOnDisk(true).resetViewBeforeLoading(false)
      .showImageForEmptyUri(new PlaceholderDrawable()).displayer(new FadeInDisplayer())
      .build();;
  /**
   * 0 means not yet measured. onScrollChanged reads the header height on first use, because a view
   * reports 0 before layout.
   */
  private int headerHeight;

  boolean showFullMemberList;
  /**
   * Static, so it is shared by all instances. launch uses it to detect a repeat launch of the same
   * group.
   */
  private static int lastGroupId;
  private int selfUserId;
  /**
   * Bit set filled by addLoadedFlag. Only bit 2, the member list, gates showing the content.
   */
  private int loadedFlags;
  private UserDetail selfDetail;
  /**
   * Pull distance in pixels beyond which onScrollStateChanged starts a refresh. It is read from a
   * dimension resource in onCreate.
   */
  private int pullRefreshHeight;
  /**
   * Last alpha applied to the header. setViewAlpha needs it as the start value of the
   * pre-Honeycomb animation.
   */
  private float headerAlpha = 1.0F;
  private View memberView;
  private TextView noticeView;
  private ProgressBar loadingBar;
  private ParallaxScrollView scrollView;
  private RelativeLayout groupSetLayout;
  private IconButton inviteButton;
  private IconButton enterChatButton;
  private RelativeLayout inviteSettingLayout;
  private Switch inviteSwitch;
  private TextView masterNameView;
  private ViewGroup memberFrame;
  private ViewGroup memberContainer;
  private GroupMemberAdapter memberAdapter;
  private TextView memberTitleView;
  private TextView memberCountView;
  private NonScrollGridView memberGrid;
  private View headerView;
  /**
   * The previous pulling value seen by onScrollStateChanged. A refresh fires only when this value
   * changes.
   */
  private boolean lastScrollAtTop = true;
  private android.widget.CompoundButton.OnCheckedChangeListener disturbListener;
  private Switch disturbSwitch;
  private ArrayList<SpannableStringBuilder> spannableList = new ArrayList();
  protected TitleBar actionBar;
  private TextView groupTitleView;
  private TextView groupIdView;
  protected ImageView bgImageView;
  private SimpleAsyncImageView masterAvatarView;
  private View contentView;
  View loadingLayout;
  private android.widget.CompoundButton.OnCheckedChangeListener inviteSettingListener;
  /**
   * While true, the next message that reaches the shared tail of handleMessage is taken as the
   * result of an invite toggle, and the flag is cleared there.
   */
  boolean pendingInviteToggle;

  /**
   * Set to "000" when invitations are enabled and "100" otherwise by updateInviteSetting.
   */
  String inviteCode = "100";
  GroupInfo groupInfo;

  @Override
  public void onAttachedToWindow() {

  }

  /**
   * Order matters: the views must exist before loadGroupSpace writes into them, and selfUserId and
   * selfDetail must be set before showGroupInfo compares the creator with the current user.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_group_space);
    // These are the codes delivered to handleMessage. Codes with no case there, such as 2112 and
    // 2121, reach its default branch and return false.
    registerNotifications(2027, 2152, 2112, 2117, 2121, 2124, 2151, 2144, 2137, 2113, 2116, 2119, 2118, 2140,
        2157);
    this.groupInfo = (GroupInfo) getIntent().getSerializableExtra("KEY_ASSIST");

    // A missing extra is replaced with an empty GroupInfo, so later code can call its getters
    // without null checks.
    if (this.groupInfo == null) {
      this.groupInfo = new GroupInfo();
    }
    this.selfUserId = LoginSession.getInstance().getMasterInfo().getUserId();
    this.selfDetail = UserDetailManager.getInstance().getUserDetail(this.selfUserId);
    this.pullRefreshHeight = getResources().getDimensionPixelOffset(ActivityDimens.pull_down_refresh_height);
    registerGroupWatch(groupInfo.getGroupId(), -1);
    initViews();
    loadGroupSpace();
  }

  /**
   * Unsubscribes with the same group id and flag -1 that onCreate used to subscribe.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterGroupWatch(this.groupInfo.getGroupId(), -1);
  }

  /**
   * Rebinds the views after a refresh. Unlike showGroupInfo, it leaves the group id text and the
   * creator avatar alone. The notice text comes from the passed info, while the title, creator and
   * counts are read from the groupInfo field. A null argument changes nothing.
   */
  private void bindGroupInfo(GroupInfo info) {
    if (info == null) {
      return;
    }
    this.groupTitleView.setText(groupInfo.getGroupName());
    if (StringUtils.isEmpty(info.getGroupIntro())) {
      this.noticeView.setText(getString(StringResources.gong_gao_s, new Object[]{getString(StringResources.zhan_wu_qun_gong_gao)}));
    } else {
      this.noticeView.setText(getString(StringResources.gong_gao_s, new Object[]{info.getGroupIntro()}));
    }
    if (this.groupInfo.getGroupCreatorID() == this.selfUserId) {
      this.masterNameView.setText(this.selfDetail.getName());
      this.actionBar.rightButton.setText(StringResources.bian_ji);
      if (!this.actionBar.rightButton.isEnabled()) {
        this.actionBar.rightButton.setEnabled(true);
      }
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightImage, View.GONE);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightButton, View.VISIBLE);
    } else {
      this.actionBar.rightImage.setImageResource(DrawableResources.ic_more_selector2);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightImage, View.VISIBLE);
      ViewUtils.setVisibilityIfChanged(this.actionBar.rightButton, View.GONE);
      if (!this.actionBar.rightImage.isEnabled()) {
        this.actionBar.rightImage.setEnabled(true);
      }
      RemarkManager.bindRemark(this.groupInfo.getGroupCreatorID(), this.masterNameView, this.groupInfo.getGroupCreatorName());
    }
    this.memberCountView.setText(StringUtils.formatStringRes(StringResources.cheng_yuan_shu_d, new Object[]{Integer.valueOf(this.groupInfo.getGroupMemeberCount())}));

    // memberTitleView stays null until showMembers has inflated the member section.
    if (this.memberTitleView != null) {
      this.memberTitleView.setText(StringUtils.formatStringRes(StringResources.qun_cheng_yuan_d, new Object[]{Integer.valueOf(this.groupInfo.getGroupMemeberCount())}));
    }

    this.disturbSwitch.setOnCheckedChangeListener(null);
    this.disturbSwitch.setChecked(this.groupInfo.getShieldFlag() != 1);
    this.disturbSwitch.setOnCheckedChangeListener(this.disturbListener);
    updateInviteSetting();
  }

  /**
   * KEY_RESULT of 0 means success in every branch that checks it. A case that returns true
   * consumes the message. 2117, and 2124 with a group id of 0, break out to the shared tail below,
   * and unknown codes return false.
   */
  @Override
  protected boolean handleMessage(Message msg) {

    Bundle data = msg.getData();
    int result = data.getInt("KEY_RESULT");
    switch (msg.what) {
      // On success, asks for the member list again. The reply comes back as 2140.
      case 2027:
        if (result == 0) {
          sendGroupRequest();
        }
        return true;
      case 2144:
        sendGroupRequest();
        return true;
      // Renames the title only when the message is for this group and the new name is not empty.
      case 2151:
        String groupName = data.getString("gn");
        if ((!StringUtils.isEmpty(groupName)) && (this.groupTitleView != null)
            && (data.getInt("KEY_GROUP_ID") == this.groupInfo.getGroupId())) {
          this.groupTitleView.setText(groupName);
        }
        return true;
      case 2152:
        updateGroupAvatar(data.getInt("ga"));
        return true;
      case 2137:
        // Commands for other groups are ignored. Command 51 refreshes info without members and 52
        // refreshes with members. Commands 55 and 56 show the blocking alert, each with its own
        // message.
        GroupCommand groupCommand = (GroupCommand) data.getSerializable("KEY_GROUP_COMMAND");
        int command = groupCommand.getCommand();
        if (groupCommand.getGroupId() != this.groupInfo.getGroupId()) {
          return true;
        }
        if (command == 51) {
          fetchGroupInfo(false);
        } else if (command == 55) {
          showAlert(getString(StringResources.ni_yi_bei_yi_chu_gq), this.groupInfo.getGroupId());
        } else if (command == 56) {
          showAlert(getString(StringResources.gai_qun_yi_bei_sc), this.groupInfo.getGroupId());
        } else if (command == 52) {
          fetchGroupInfo(true);
        }
        return true;
      // On success, refreshes the group info. If the deal result byte is 0, the member list is
      // requested too.
      case 2119:
        if (result == 0) {
          fetchGroupInfo(false);
          if (data.getByte("KEY_GROUP_DEALRESULT") == 0) {
            sendGroupRequest();
          }
        }
        return true;
      // Result code 1051026 gets its own info dialog. Any other nonzero result shows a generic
      // failure string.
      case 2118:
        dismissLoadingDialog();
        if (result == 0) {
          showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.shen_qing_cheng_gong);
          postDefaultDelay();
        } else if (result == 1051026) {
          showInfoDialog(getSelfContext(), getString(StringResources.ni_yi_jia_ru_zhei_gq));
        } else {
          postStringResource(StringResources.ni_de_shen_qing_fa_ssb);
        }
        return true;
      case 2117:
        break;
      case 2113:
        if (result == 0) {
          sendGroupRequest();
          fetchGroupInfo(false);
        }
        return true;
      case 2116:
        if (result == 0) {
          sendGroupRequest();
          fetchGroupInfo(false);
        }
        return true;
      // A missing group id reads as 0 through the default argument and falls to the shared tail.
      // Any other id is consumed here.
      case 2124:
        if (data.getInt("KEY_GROUP_ID", 0) == 0) {
          break;
        }
        return true;
      // On success, the switch state is written into the cached and saved group, and message 2187
      // is sent. On failure, the switch is flipped back with its listener detached, so the revert
      // does not send another request.
      case 2157:
        dismissLoadingDialog();
        if (result == 0) {
          showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
          postDefaultDelay();
          if (this.groupInfo != null) {
            // The switch state is mapped back to the flag: checked gives 0, unchecked gives 1.
            // That mirrors the setChecked(getShieldFlag() != 1) mapping used when binding.
            this.groupInfo.setShieldFlag(this.disturbSwitch.isChecked() ? 0 : 1);
            CacheManager.getInstance().getGroupInfoCache().put(this.groupInfo.getGroupId(), this.groupInfo);
            GroupDataHelper.saveGroup(this.groupInfo, true);
            HandlerManager.getInstance().sendEmptyMessage(2187);
          }
        } else {
          this.disturbSwitch.setOnCheckedChangeListener(null);
          this.disturbSwitch.setChecked(this.disturbSwitch.isChecked() ? false : true);
          this.disturbSwitch.setOnCheckedChangeListener(this.disturbListener);
          showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
          postDefaultDelay();
        }
        return true;
      // Only replies tagged "GroupSpaceAct", the tag sendGroupRequest uses, are handled, but any
      // 2140 is consumed. The list is copied into a new ArrayList so it can be reordered without
      // changing the one in the bundle.
      case 2140: {
        dismissLoadingDialog();
        int listResult = msg.getData().getInt("KEY_RESULT");
        if ("GroupSpaceAct".equals(msg.getData().getString("KEY_TASK_FLAG"))) {
          ViewUtils.setVisibilityIfChanged(this.loadingBar, View.GONE);
          if (listResult == 0) {
            ArrayList list = new ArrayList((ArrayList<GroupMember>) data.getSerializable("KEY_DATA"));
            moveCreatorToFront(list);
            showMembers(list);
          } else {
            ViewUtils.setVisibilityIfChanged(this.loadingBar, View.GONE);
            ViewUtils.setVisibilityIfChanged(this.loadingLayout, View.GONE);
            ViewUtils.setVisibilityIfChanged(this.contentView, View.GONE);
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.huo_qu_ceng_yuan_sb);
            postDefaultDelay();
          }
        }
        return true;
      }
      default:
        return false;
    }
    // Result of a group setting change, including the invite setting toggle
    if (this.pendingInviteToggle) {
      this.pendingInviteToggle = false;
      if (result == 0) {
        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
        postDefaultDelay();
      } else {
        this.inviteSwitch.setOnCheckedChangeListener(null);
        this.inviteSwitch.setChecked(!this.inviteSwitch.isChecked());
        this.inviteSwitch.setOnCheckedChangeListener(this.inviteSettingListener);
        showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
        postDefaultDelay();
      }
    }
    if (result == 0) {
      fetchGroupInfo(false);
    }
    return true;

  }

  /**
   * Does nothing when the avatar id has not changed. Otherwise it stores the new id, reloads the
   * background from the group URL, and queues an AvatarUploadCallback task.
   */
  private void updateGroupAvatar(int avatarId) {
    if ((this.groupInfo == null) || (this.groupInfo.getGroupAvatar() == avatarId)) {
      return;
    }
    this.groupInfo.setGroupAvatar(avatarId);
    UiStateHelper.displayImage(this.bgImageView, PhonePlusApi.buildGroupUrl(this.groupInfo.getGroupId()), avatarDisplayOptions);
    ThreadPoolManager.getInstance().submitTask(new AvatarUploadCallback(this, this));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
    // Fade the header out while scrolling over its height
    if (this.headerHeight == 0) {
      // Measured lazily, because the header's height is 0 until it has been laid out.
      this.headerHeight = this.headerView.getHeight();
    }
    if ((t > 0) && (t <= this.headerHeight)) {
      // The ratio is squared so the header fades faster near the top. For example, headerHeight
      // 200 and t 100 give 1 - 0.5 = 0.5, which squares to 0.25.
      float f = 1.0F - (float) t / this.headerHeight;
      f *= f;
      setViewAlpha(this.headerView, f, this.headerAlpha);
      this.headerAlpha = f;
    } else if ((t == 0) && (this.headerAlpha != 1.0F)) {
      setViewAlpha(this.headerView, 1.0F, this.headerAlpha);
    } else if ((t > this.headerHeight) && (this.headerAlpha != 0.0F)) {
      setViewAlpha(this.headerView, 0.0F, this.headerAlpha);
    }
  }

  /**
   * A refresh starts only when the pulling state changes and the distance exceeds
   * pullRefreshHeight. For example, with a threshold of 120, a previous value of true, pulling
   * false and a distance of 150, the loading bar is shown and info with members is fetched.
   */
  @Override
  public void onScrollStateChanged(ParallaxScrollView view, int distance, boolean pulling) {
    if ((pulling != this.lastScrollAtTop) && (distance > this.pullRefreshHeight)) {
      ViewUtils.setVisibilityIfChanged(this.loadingBar, View.VISIBLE);
      fetchGroupInfo(true);
    }
    this.lastScrollAtTop = pulling;
  }

  /**
   * API 11 and later set the alpha directly. Older versions use an AlphaAnimation with zero
   * duration and fillAfter so the end value stays applied, which is why the previous alpha is
   * needed as its start.
   */
  private void setViewAlpha(View view, float alpha, float fromAlpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      view.setAlpha(alpha);
    } else {
      AlphaAnimation animation = new AlphaAnimation(fromAlpha, alpha);
      animation.setDuration(0L);
      animation.setFillAfter(true);
      view.startAnimation(animation);
    }
  }

  private void unregisterGroupWatch(int groupId, int subFlag) {
    ServiceHelper.getInstance().setGroupSetting(groupId, subFlag);
  }

  /**
   * The "GroupSpaceAct" tag is how the 2140 case recognises this request's reply. The group id and
   * 3 are passed through to GroupManager.
   */
  final void sendGroupRequest() {
    if (groupInfo != null) {
      GroupManager.getInstance().requestMembers("GroupSpaceAct", groupInfo.getGroupId(), 3);
    }
  }

  /**
   * Moves the first member whose id equals the creator id to index 0. For example, [A, B, C] with
   * C as creator becomes [C, A, B]. The loop breaks right after remove, so the shifted indices are
   * never read, and a list without the creator is left unchanged.
   */
  private void moveCreatorToFront(ArrayList<GroupMember> members) {
    GroupMember creator = null;
    for (int i = 0; i < members.size(); ++i) {
      if (members.get(i).getUserId() != this.groupInfo.getGroupCreatorId()) {
        continue;
      }
      creator = members.remove(i);
      break;
    }
    if (creator != null) {
      members.add(0, creator);
    }
  }

  /**
   * Only the creator sees the invite row. The listener is detached while the switch is set, so the
   * initial state does not trigger a request. inviteCode is set to match the enabled state.
   */
  private void updateInviteSetting() {
    if (this.groupInfo.getGroupCreatorId() == this.selfUserId) {
      this.inviteSwitch.setOnCheckedChangeListener(null);
      this.inviteSettingLayout.setVisibility(View.VISIBLE);
      if (this.groupInfo.isInviteEnble()) {
        this.inviteSwitch.setChecked(true);
        this.inviteCode = "000";
      } else {
        this.inviteSwitch.setChecked(false);
        this.inviteCode = "100";
      }
      this.inviteSwitch.setOnCheckedChangeListener(this.inviteSettingListener);
    } else {
      this.inviteSettingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * For 101, result 2 hides the header dot, and result 3 unwinds the stack to MyGroupAct if it is
   * present, otherwise to the tab host, and then finishes. Result 4 opens the invite screen with
   * request code 103, whose RESULT_OK refreshes the info. RESULT_OK on 102 finishes this screen.
   * Other codes go to the base class.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 101:
        switch (resultCode) {
          case 2:
            if (this.actionBar == null) {
              return;
            }
            ViewUtils.setVisibilityIfChanged(this.actionBar.rightDot, View.GONE);
            break;
          case 3:
            if (ActivityStack.getInstance().isActivityInStack(MyGroupAct.class)) {
              ActivityStack.getInstance().finishUntilActivity(MyGroupAct.class, false);
            } else {
              ActivityStack.getInstance().finishAllExceptTabHost();
            }
            finish();
            break;
          case 4:
            GroupMemberInvitedAct.start(this, 103, this.groupInfo.getGroupId(), this.groupInfo.getGroupName(), false, true);
            break;
          default:
            break;
        }
        break;
      case 102:
        if (resultCode == RESULT_OK) {
          finish();
        }
        break;
      case 103:
        if (resultCode == RESULT_OK) {
          fetchGroupInfo(false);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

}
