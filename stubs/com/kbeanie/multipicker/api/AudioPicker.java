package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.Collections;

/**
 * Stand-in for the KBeanie multipicker's audio picker (not served here): pickAudio() asks the
 * system for an audio file with request code Picker.PICK_AUDIO, and submit hands the result to the
 * callback.
 */
public class AudioPicker {

    private final Activity activity;
    private AudioPickerCallback callback;

    public AudioPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAudioPickerCallback(AudioPickerCallback callback) {
        this.callback = callback;
    }

    public void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, Picker.PICK_AUDIO);
    }

    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No audio file was chosen");
        } else {
            // The callback runs at once with just the uri, unlike the library, which reads the
            // chosen file's details first.
            callback.onAudiosChosen(Collections.singletonList(new ChosenAudio(uri)));
        }
    }
}
