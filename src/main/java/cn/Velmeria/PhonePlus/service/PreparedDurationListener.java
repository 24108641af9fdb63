/*
 * Stores the prepared ringtone's length in milliseconds in AlertPlayer.ringDuration.
 * playRingtoneAndVibrate uses that value to refuse new alerts until that long after the last
 * start.
 */
package cn.Velmeria.PhonePlus.service;

import android.media.MediaPlayer;

class PreparedDurationListener implements MediaPlayer.OnPreparedListener {

    final AlertPlayer owner;

    PreparedDurationListener(AlertPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (player != null) {
            try {
                owner.ringDuration = player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Lengths above 10000000 are treated as 0, which removes the gap; a failed
                // getDuration keeps the previous value.
                if (owner.ringDuration > 10000000) {
                    owner.ringDuration = 0;
                }
            }
        }
    }
}
