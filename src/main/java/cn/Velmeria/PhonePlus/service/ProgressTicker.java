/*
 * Progress callback for VoicePlayer, posted on the player's handler and re-posted only while
 * playback continues.
 */
package cn.Velmeria.PhonePlus.service;

class ProgressTicker implements Runnable {
    final VoicePlayer owner;

    ProgressTicker(VoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final int position = this.owner.reportProgress();
        if (this.owner.player.isPlaying()) {
            // 对齐到下一个整秒再刷新进度
            final int nextPosition = 1000 - position % 1000;
            this.owner.handler.postDelayed(this, (long) nextPosition);
        }
    }
}
