package com.kbeanie.multipicker.api.entity;

import android.net.Uri;

/** Stand-in for the KBeanie multipicker (not served here): an audio file that the user chose. */
public class ChosenAudio {

    /**
     * Holds only the uri, unlike the library's ChosenAudio, which also has a path and a duration.
     */
    private final Uri uri;

    public ChosenAudio(Uri uri) {
        this.uri = uri;
    }
}
