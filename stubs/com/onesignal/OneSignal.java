// Stand-in for the OneSignal push SDK (not served here): logs its calls at the set level;
// no push messages are received.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    private static final String TAG = "OneSignal";

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        // The visual level is ignored, whereas the real SDK shows alerts at that level.
        logCatLevel = logCat;
    }

    public static void initWithContext(Context context) {
        log("initWithContext");
    }

    public static void setAppId(String newAppId) {
        log("setAppId: " + newAppId);
    }

    private static void log(String message) {
        if (logCatLevel.compareTo(LOG_LEVEL.INFO) >= 0) {
            Log.i(TAG, message);
        }
    }
}
