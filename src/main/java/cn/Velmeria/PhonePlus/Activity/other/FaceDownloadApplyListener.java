/*
 * Apply-button handler for one face pack that marks the button as used and records usage of its
 * faceId.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class FaceDownloadApplyListener
    implements android.view.View.OnClickListener
{
    final FaceDownloadAct activity;
    final String faceId;

    FaceDownloadApplyListener(FaceDownloadAct activity, String faceId)
    {
        super();
        this.activity = activity;
        this.faceId = faceId;
    }

    @Override
    public final void onClick(View view)
    {
        activity.downloadViews.applyButton.setText(StringResources.yi_shi_yong);
        // Disabling the button stops further clicks from recording usage again.
        activity.downloadViews.applyButton.setEnabled(false);
        activity.recordEmojiUsage(faceId);
    }
}
