package cn.velmeria.phoneplus.audioadapter.model;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频适配包: the device's audio adapter settings downloaded at login (audio_adapter.dat). It holds
 * the heartbeat alarm settings, the parameters for joining a voice channel, and the audio mode and
 * speaker setting of each call state.
 *
 * The pack is read as JSON text. Packs the server encodes with the auth key are not decoded here;
 * load answers false for them and the caller deletes the file.
 */
public class AudioChannelModel {
    private static final String TAG = "AudioAdapter";

    private Config config = new Config();
    private JoinParams joinParams = new JoinParams();
    final HashMap<String, StateSetting> states = new HashMap<String, StateSetting>();

    public boolean load(InputStream in, String authKey) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        try {
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            Config newConfig = new Config();
            newConfig.alarmType = json.optInt("alarm_type", 0);
            newConfig.alarmIntervalSeconds = json.optInt("alarm_interval", 60);

            JoinParams newParams = new JoinParams();
            JSONObject join = json.optJSONObject("join");
            if (join != null) {
                newParams.channelType = join.optInt("type");
                newParams.channelMode = join.optInt("mode");
                newParams.channelId = join.optInt("id");
                newParams.channelFlag = join.optInt("flag");
            }

            HashMap<String, StateSetting> newStates = new HashMap<String, StateSetting>();
            JSONObject stateJson = json.optJSONObject("states");
            if (stateJson != null) {
                Iterator<String> keys = stateJson.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    JSONObject item = stateJson.getJSONObject(name);
                    newStates.put(name, new StateSetting(item.optInt("mode", -2), item.optBoolean("speaker", false)));
                }
            }

            synchronized (this) {
                config = newConfig;
                joinParams = newParams;
                states.clear();
                states.putAll(newStates);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public synchronized void clear() {
        config = new Config();
        joinParams = new JoinParams();
        states.clear();
    }

    public synchronized Config getConfig() {
        return config;
    }

    public synchronized JoinParams getJoinParams() {
        return joinParams;
    }

    synchronized StateSetting getStateSetting(String state) {
        return states.get(state);
    }

    /** 音频状态日志 */
    public void writeLog(String event) {
        Log.i(TAG, event);
    }

    public static class Config {
        int alarmType = 0;
        int alarmIntervalSeconds = 60;

        public int getAlarmType() {
            return alarmType;
        }

        public int getAlarmIntervalSeconds() {
            return alarmIntervalSeconds;
        }
    }

    public static class JoinParams {
        int channelType;
        int channelMode;
        int channelId;
        int channelFlag;

        public int getChannelType() {
            return channelType;
        }

        public int getChannelMode() {
            return channelMode;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getChannelFlag() {
            return channelFlag;
        }
    }

    /** The AudioManager mode and speaker setting of one call state. */
    static class StateSetting {
        final int mode;
        final boolean speaker;

        StateSetting(int mode, boolean speaker) {
            this.mode = mode;
            this.speaker = speaker;
        }
    }
}
