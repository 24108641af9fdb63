// Stand-in for com.view.BaseOverlay of the vendor's recorder module (not published): the overlay a
// VoiceRecorder shows while it records.
package com.view;

public interface BaseOverlay {
    void setVolumeLevel(int level);

    void showRecordStart();
}
