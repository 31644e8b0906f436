package c.a.a.a;

import android.util.Log;

/** Stand-in for Fabric's logger (not served here): q() gives it, and j writes to android.util.Log. */
public class c_2 {

    private static final c_2 logger = new c_2();

    public static c_2 q() {
        return logger;
    }

    public void j(String tag, String message) {
        Log.d(tag, message);
    }
}
