// Stand-in for com.recorder.VoiceRecorder of the vendor's recorder module (not published). It needs
// no microphone: the file it writes holds the AMR header and, on stop, one silent (no data) frame
// per 20 ms recorded, passed on as the recorded data; it reports the start and the time recorded.
package com.recorder;

import android.os.SystemClock;

import com.view.BaseOverlay;

import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
    private BaseOverlay overlay;
    private RecordListener listener;
    private String file;
    private long startTime;
    private boolean recording;

    public void setRecordOverlay(BaseOverlay overlay, long remindTimeSec) {
        this.overlay = overlay;
    }

    /** Records to dir + fileName. */
    public void start(String dir, String fileName, RecordListener listener) {
        this.listener = listener;
        file = dir + fileName;
        createAmrFile(file);
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        listener.beginRecording(file);
        if (overlay != null) {
            overlay.showRecordStart();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        if (recording) {
            recording = false;
            int duration = (int) (SystemClock.elapsedRealtime() - startTime);
            byte[] silence = new byte[duration / 20];
            java.util.Arrays.fill(silence, (byte) 0x7C);
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(silence);
            } catch (IOException e) {
                e.printStackTrace();
            }
            listener.onData(file, silence, silence.length);
            listener.onStop(file, duration);
        }
    }

    public void release() {
        stop();
        listener = null;
        overlay = null;
    }

    static void createAmrFile(String file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write("#!AMR\n".getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
