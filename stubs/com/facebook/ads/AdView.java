// Stand-in for the ad service's SDK (not served by any registry): a banner that shows a test ad
// naming its placement once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad, Ad.LoadConfigBuilder {
    public final String placementId;
    public AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setMinHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /**
     * Text is set and onAdLoaded fires synchronously here; the SDK loads asynchronously.
     */
    public void loadAd() {
        setText("Test ad: " + placementId);
        if (listener != null) listener.onAdLoaded(this);
    }

    public Ad.LoadConfigBuilder buildLoadAdConfig() {
        return this;
    }

    @Override
    public Ad.LoadConfigBuilder withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }
}
