// Stand-in for the Facebook Audience Network SDK, which is not served here. It serves the same
// blank ad to every device, so a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
