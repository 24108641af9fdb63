package cn.Velmeria.PhonePlus.Activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupNameAct extends BaseActivity {
	private GroupInfo groupInfo;
	ItemViewHolder titleBar;
	EditText nameEdit;
	String originalName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_set_group_name);
		readIntentData();
		if (groupInfo != null) {
			initTitleBar();
			initEditText();
			showGroupName();
			titleBar.centerButton.setEnabled(false);
			registerMessageIds(new int[] { 2117 });
		}
	}

	private void executeUpdate(GroupInfo groupInfo) {
		SaveGroupNameTask task = new SaveGroupNameTask(this, groupInfo);
		task.runOnSerialExecutor(new Void[0]);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		int res = msg.getData().getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2117:
			dismissLoadingDialog();
			if (res == 0) {
				try {
					saveGroupName();
					showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
					runDelayedDefault();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
				runDelayedDefault();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void saveGroupName() {
		String meetingName = nameEdit.getText().toString().trim();
		if (!meetingName.equals(groupInfo.getGroupName())) {
			groupInfo.setGroupName(meetingName);
			executeUpdate(groupInfo);
		}
	}

	private void initTitleBar() {
		titleBar = getHeader();
		titleBar.leftButton.setOnClickListener(new CloseClickListener(this));
		titleBar.titleText.setText(StringResources.qun_liao_ming_cheng);
		titleBar.centerButton.setText((StringResources.bao_cun));
		titleBar.centerButton.setVisibility(View.VISIBLE);
		titleBar.centerButton.setEnabled(groupInfo.getGroupName() != null && groupInfo.getGroupName().length() > 0);
		titleBar.centerButton.setOnClickListener(new SetGroupNameClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));
	}

	final void checkNameChanged() {
		String editText = nameEdit.getText().toString();
		if (!editText.equals(originalName)) {
			sendNameUpdate(editText);
		}
	}

	private void showGroupName() {
		if (groupInfo != null) {
			final String groupName = groupInfo.getGroupName();
			if (groupName == null || groupName.length() == 0 || groupName.startsWith("\u0001\u0001")) {
				originalName = "";
			} else {
				originalName = groupName;
				if (originalName.length() > 20) {
					originalName = originalName.substring(0, 20);
				}
				nameEdit.setText(originalName);
				nameEdit.setSelection(originalName.length());
			}
			nameEdit.setTextColor(groupInfo.getGroupNameColor());
		}
	}

	private void initEditText() {
		final ClearableEditText editTextHolder = (ClearableEditText) findViewByIdTyped(ViewIds.edit_group_name);
		final EditText clearableEditText = editTextHolder.getHolder().editText;
		nameEdit = clearableEditText;
		clearableEditText.addTextChangedListener(new GroupNameTextWatcher(this));
	}

	private void readIntentData() {
		Intent intent = getIntent();
		groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
	}

	public static void start(Context context, GroupInfo groupInfo) {
		Intent intent = new Intent(context, SetGroupNameAct.class);
		intent.putExtra("KEY_GROUP_INFO", groupInfo);
		context.startActivity(intent);
	}

	private void sendNameUpdate(String name) {
		try {
			JSONObject object = new JSONObject();
			object.put("gn", name);
			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
			ServiceHelper.getInstance().updateGroupInfo(groupInfo.getGroupId(), object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
