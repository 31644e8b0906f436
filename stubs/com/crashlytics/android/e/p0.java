package com.crashlytics.android.e;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Crashlytics kit's report sender (not served here): g holds its report headers. */
class p0 {

    static final Map<String, String> g = new HashMap<String, String>();
}
