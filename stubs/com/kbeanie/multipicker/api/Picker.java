package com.kbeanie.multipicker.api;

/** Stand-in for the KBeanie multipicker (not served here): the request code of its audio picker. */
public interface Picker {

    int PICK_AUDIO = 9777;
}
