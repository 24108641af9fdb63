// Stand-in for com.recorder.VoiceRecorder of the vendor's recorder module (not published). It needs
// no microphone: the file it writes holds only the AMR header, and it reports the start and, on
// stop, the time recorded.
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
            listener.onStop(file, (int) (SystemClock.elapsedRealtime() - startTime));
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
