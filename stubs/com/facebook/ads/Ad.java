// Stand-in for the Facebook Audience Network SDK, which is not served here: an ad object.
package com.facebook.ads;

public interface Ad {
}
