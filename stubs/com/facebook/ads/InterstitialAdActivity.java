// Stand-in for the Facebook Audience Network SDK, which is not served here: the screen that would
// show an interstitial; the code only takes its name as a log tag.
package com.facebook.ads;

import android.app.Activity;

public class InterstitialAdActivity extends Activity {
}
