/*
 * Pause handler for the play control. It switches the dialog to the play icon and pauses the
 * player when it is playing; with no player, only the icon changes.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final MeetingRecordingDialog dialog;

    PlayButtonListener(MeetingRecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showPlayIcon();
        if (dialog.player != null) {
            if (dialog.player.isPlaying())
                dialog.player.pause();
        }
    }
}
