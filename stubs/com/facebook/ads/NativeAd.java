// Stand-in for the ad service's SDK (not served by any registry): a native ad that answers loaded
// at once with a test ad whose texts name its placement.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Reports loaded synchronously within loadAd and only stores a registered view, unlike the real
 * SDK, which loads asynchronously and tracks clicks.
 */
public class NativeAd implements Ad, Ad.LoadConfigBuilder {
    public final String placementId;
    public AdListener listener;
    public View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public Ad.LoadConfigBuilder buildLoadAdConfig() {
        return this;
    }

    @Override
    public Ad.LoadConfigBuilder withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd() {
        if (listener != null) listener.onAdLoaded(this);
    }

    public void unregisterView() {
        registeredView = null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public String getAdvertiserName() {
        return "Test ad: " + placementId;
    }

    public String getAdBodyText() {
        return "Test ad body for " + placementId;
    }

    public String getAdSocialContext() {
        return placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
