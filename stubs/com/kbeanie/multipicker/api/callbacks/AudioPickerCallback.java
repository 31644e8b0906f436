package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.List;

/** Stand-in for the KBeanie multipicker's audio callback (not served here). */
public interface AudioPickerCallback {

    void onAudiosChosen(List<ChosenAudio> audios);

    void onError(String message);
}
