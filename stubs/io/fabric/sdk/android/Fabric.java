package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric SDK, which no registry here serves. There is no crash-report service
 * here, so with() starts none of the kits it is given; getLogger() writes to android.util.Log.
 */
public class Fabric {

    private static final Logger logger = new Logger() {
        @Override
        public void d(String tag, String text) {
            Log.d(tag, text);
        }
    };

    public static Fabric with(Context context, Object... kits) {
        // Unlike Fabric, which keeps one instance, each call here returns a new object.
        return new Fabric();
    }

    public static Logger getLogger() {
        return logger;
    }
}
