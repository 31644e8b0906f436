package com.crashlytics.android.e;

import java.io.File;
import java.util.Map;

/** Stand-in for the Crashlytics kit's crash report (not served here): the type that z is. */
interface o0 {

    enum Type {
        JAVA
    }

    Map<String, String> a();

    File[] b();

    String c();

    String d();

    File e();

    Type getType();

    void remove();
}
