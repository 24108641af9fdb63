/*
 * Confirms removal of the attachment at index. Types 1 and 2 are removed, a placeholder is added
 * back if none remains, and the grid is redrawn. Type 3 is removed, and the grid is hidden once
 * the list is empty. Any other type removes nothing, but the publish state is still updated. index
 * must still be valid when the dialog is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;
import android.view.View;

import cn.Velmeria.PhonePlus.model.PublishAttachment;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class RemoveAttachmentListener implements DialogInterface.OnClickListener {
    final PublishBlogAct activity;
    final PublishAttachment attachment;
    final int index;

    RemoveAttachmentListener(PublishBlogAct act, PublishAttachment list, int index) {
        this.activity = act;
        this.attachment = list;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (attachment.getType() == 1 || attachment.getType() == 2) {
            activity.attachments.remove(index);
            if (!activity.hasPlaceholder())
                activity.addPlaceholder();
            activity.refreshAttachmentGrid();
        } else if (attachment.getType() == 3) {
            activity.attachments.remove(index);
            if (activity.attachments.size() == 0) {
                ViewUtils.setVisibilityIfChanged(activity.attachGrid, View.GONE);
            }
        }
        activity.updatePublishEnabled();
    }
}
