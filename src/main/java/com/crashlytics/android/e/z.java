package com.crashlytics.android.e;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies p0.g into its own map; a() gives callers only a read-only view of that copy.
 */
class z implements o0 {

    private final Map<String, String> b;
    private final File[] a;
    private final String c_4;

    public z(String identifier, File[] files) {
        this.a = files;
        this.b = new HashMap<String, String>(p0.g);
        this.c_4 = identifier;
    }

    @Override
    public Map<String, String> a() {
        return Collections.unmodifiableMap(b);
    }

    @Override
    public File[] b() {
        return a;
    }

    @Override
    public String c() {
        // Reads index 0, so an empty file array throws ArrayIndexOutOfBoundsException here and in
        // e().
        return a[0].getName();
    }

    @Override
    public String d() {
        return c_4;
    }

    @Override
    public File e() {
        return a[0];
    }

    @Override
    public o0.a_2 getType() {
        return o0.a_2.JAVA;
    }

    @Override
    public void remove() {
        for (File file : a) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }
}
