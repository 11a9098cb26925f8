// Stand-in for the OneSignal push SDK (not served here): keeps the settings and logs them;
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
    private static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
        visualLevel = visual;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        log("initWithContext");
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        log("setAppId: " + newAppId);
    }

    private static void log(String message) {
        if (logCatLevel.compareTo(LOG_LEVEL.INFO) >= 0) {
            Log.i(TAG, message);
        }
    }
}
