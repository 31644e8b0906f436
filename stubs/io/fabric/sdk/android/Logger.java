package io.fabric.sdk.android;

/** Stand-in for Fabric's logger (see Fabric): what Fabric.getLogger() gives. */
public interface Logger {

    /**
     * Fabric's Logger also has v, i, w and e.
     */
    void d(String tag, String text);
}
