package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;

/**
 * The call ring, ring-back and call-state tones. play's second argument loops the tone.
 */
public class RingPlayer extends AudioPlayer {
    public RingPlayer(Context context, int streamType, AudioChannelModel channel) {
        super(context, streamType, channel);
    }
}
