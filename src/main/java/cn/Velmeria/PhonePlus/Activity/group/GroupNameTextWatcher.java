/*
 * Watches the group-name field, capping it at 20 characters and enabling the title bar's right
 * button only for a non-blank name that differs from the original.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 检测群名称是否更改
 */
final class GroupNameTextWatcher implements TextWatcher {
    final SetGroupNameAct act;

    GroupNameTextWatcher(SetGroupNameAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newGroupName = act.nameEdit.getText().toString();
        if (newGroupName.length() > 20) {
            // Setting the text re-enters afterTextChanged with the trimmed text, which then takes
            // the else branch to update the button, and the cursor is moved to the end.
            act.nameEdit.setText(newGroupName.substring(0, 20));
            act.nameEdit.setSelection(20);
        } else {
            boolean blank = StringUtils.isBlank(newGroupName);
            boolean nameChanged = !newGroupName.equals(act.originalName);
            act.titleBar.rightButton.setEnabled(!blank && nameChanged);
        }
    }
}
