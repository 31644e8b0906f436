/*
 * Wraps one crash report, made of a set of files under a given identifier, and reports its type as
 * JAVA. Headers are copied once from p0.g and handed out read-only. The first file stands for the
 * whole report and supplies its name, and remove deletes every file, logging each path.
 */
package com.crashlytics.android.e;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z implements o0 {

    private final Map<String, String> customHeaders;
    private final File[] files;
    private final String identifier;

    public z(String identifier, File[] files) {
        this.files = files;
        this.customHeaders = new HashMap<String, String>(p0.g);
        this.identifier = identifier;
    }

    @Override
    public Map<String, String> a() {
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public File[] b() {
        return files;
    }

    @Override
    public String c() {
        // Needs at least one file, because an empty array makes both c and e throw.
        return files[0].getName();
    }

    @Override
    public String d() {
        return identifier;
    }

    @Override
    public File e() {
        return files[0];
    }

    @Override
    public o0.Type getType() {
        return o0.Type.JAVA;
    }

    @Override
    public void remove() {
        for (File file : files) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }
}
