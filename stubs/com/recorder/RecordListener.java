// Stand-in for com.recorder.RecordListener of the vendor's recorder module (not published).
package com.recorder;

public interface RecordListener {
    void beginRecording(String file);

    void onData(String file, byte[] data, int pos);

    /** The recording has ended after duration milliseconds. */
    void onStop(String file, int duration);

    void cancel(String file);
}
