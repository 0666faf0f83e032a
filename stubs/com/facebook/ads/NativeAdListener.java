// Stand-in for the ad service's SDK (not served by any registry): only what this app calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
