// Stand-in for com.recorder.AudioRecorder of the vendor's recorder module (not published). It needs
// no microphone: the file it writes holds only the AMR header, and it reports the start and the time
// recorded so far.
package com.recorder;

import android.os.SystemClock;

import com.d.a;
import com.upload.UploadListener;

public class AudioRecorder {
    private a control;
    private long startTime;

    /** The control hears of the recording; no microphone is read, so no volume comes. */
    public void setRecorderControl(a control, long interval) {
        this.control = control;
    }

    /** Records to dir + fileName. */
    public void start(String dir, String fileName, UploadListener listener) {
        String file = dir + fileName;
        VoiceRecorder.createAmrFile(file);
        startTime = SystemClock.elapsedRealtime();
        listener.onStart(file);
        if (control != null) {
            control.a();
        }
    }

    /** Milliseconds recorded since start. */
    public int getDuration() {
        return (int) (SystemClock.elapsedRealtime() - startTime);
    }
}
