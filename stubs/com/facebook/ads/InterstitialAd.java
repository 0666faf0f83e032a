// Stand-in for the ad service's SDK (not served by any registry): an interstitial that loads at
// once and shows nothing.
package com.facebook.ads;

public class InterstitialAd implements FullScreenAd {
    public boolean loaded;

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows nothing here; the SDK opens a full-screen ad.
     */
    public void show() {
    }
}
