package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a raw sound resource (ringtone, ring-back, busy tone) on the given stream. A resource id
 * of 0 plays nothing.
 */
public class AudioPlayer {
    private final Context context;
    private final int streamType;
    private final AudioChannelModel channel;
    private MediaPlayer player;

    public AudioPlayer(Context context, int streamType, AudioChannelModel channel) {
        this.context = context;
        this.streamType = streamType;
        this.channel = channel;
    }

    public void play(int resId, boolean loop) {
        if (resId == 0) {
            return;
        }
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
        if (afd == null) {
            return;
        }
        try {
            release();
            player = new MediaPlayer();
            player.setAudioStreamType(streamType);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            channel.writeLog("play");
        } catch (IOException e) {
            e.printStackTrace();
            release();
        } finally {
            try {
                afd.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
