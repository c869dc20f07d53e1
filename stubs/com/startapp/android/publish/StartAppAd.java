// Stand-in for the StartApp SDK, which is not served here: it serves a blank ad and logs, under
// the tag "StartAppAd", each ad it shows and loads.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        Log.i(TAG, "blank ad shown");
        return true;
    }

    public void loadAd() {
        Log.i(TAG, "blank ad loaded");
    }
}
