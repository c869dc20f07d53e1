// Stand-in for the StartApp SDK, which is not served here: nothing to set up for its blank ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
