// Stand-in for Google Mobile Ads (not served here): the internal error reporter; it only logs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class k80 {

    private static final k80 INSTANCE = new k80();

    private k80() {
    }

    public static k80 c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable throwable, String tag) {
        Log.e(tag, "Ad error reported", throwable);
    }
}
