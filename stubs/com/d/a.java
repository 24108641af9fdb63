// Stand-in for com.d.a, the obfuscated recorder control interface of the vendor's recorder module
// (not published): the view an AudioRecorder tells of its recording.
package com.d;

public interface a {
    /** The recording has started. */
    void a();

    /** The input volume, in percent. */
    void a(int volume);
}
