/*
 * Shows ads from the Facebook Audience Network SDK: a banner added straight into a container, a
 * native ad inflated into a layout once it loads, and an interstitial shown only when it is
 * already loaded. One shared instance, created lazily by getInstance, keeps the interstitial, the
 * native ad and the pending listener between calls. Callers of showInterstitialAd pass a
 * completion listener that is called right away whenever no ad is shown, so their flow goes on
 * without waiting for a load.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

import java.util.ArrayList;

/**
 * Helper class for Facebook banner, interstitial and native ads.
 */
public class FacebookAdHelper {

    public LinearLayout nativeAdContainer;
    public static FacebookAdHelper instance;
    public InterstitialAd interstitialAd;
    /**
     * When false, showInterstitialAd never touches the ad and only calls the completion listener.
     */
    public boolean interstitialEnabled = true;
    public NativeAd nativeAd;
    /**
     * Listener from the latest showInterstitialAd call. It is cleared when no ad was shown, but
     * stays set after show(), because that branch returns before the reset.
     */
    public AdCompletionListener listener;
    /**
     * Set when showInterstitialAd starts a load, so later calls that find the ad unloaded do not
     * request another one.
     */
    public boolean interstitialLoadRequested = false;

    public static FacebookAdHelper getInstance() {

        if (instance == null)
            instance = new FacebookAdHelper();

        return instance;
    }


    /**
     * Picks one of four cases: interstitials disabled, ad loaded, ad present but not loaded, or no
     * ad object. Only the loaded case shows an ad; each other case calls onComplete at once when a
     * listener was given. Exceptions from the SDK or from the listener are printed and swallowed.
     */
    public void showInterstitialAd(AdCompletionListener adCompletionListener) {
        try {
            this.listener = adCompletionListener;
            if (!interstitialEnabled) {
                if (adCompletionListener == null)
                    return; // do nothing
                adCompletionListener.onComplete();
            } else if (interstitialAd != null) {

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    return;
                } else {
                    // Example: the first call with an unloaded ad starts loadAd, sets the flag and
                    // completes; a second call before the load finishes only completes.
                    if (!interstitialLoadRequested) {
                        interstitialAd.loadAd();
                        interstitialLoadRequested = true;
                        // just let it go
                        if (listener == null)
                            return; // do nothing
                        listener.onComplete();
                    } else {
                        // just let it go
                        if (listener == null)
                            return; // do nothing
                        listener.onComplete();
                    }
                }
            } else {
                if (adCompletionListener == null)
                    return; // do nothing
                adCompletionListener.onComplete();
            }
            // Reached only when no ad was shown and a listener existed, after that listener has
            // already run.
            this.listener = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the banner placement id from string resources at 50 dp height. The view is added to the
     * container right after loadAd, so it is in the layout before any ad arrives.
     */
    public void loadBannerAd(Activity activity, LinearLayout adContainerView) {
        AdView adView = new AdView(activity, activity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        adView.loadAd();
        adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adContainerView.addView(adView);
    }





    /**
     * Nothing is added to the layout until onAdLoaded runs, so a failed load leaves nativeAdLayout
     * unchanged.
     */
    public void loadNativeAd(final Activity activity, final NativeAdLayout nativeAdLayout) {
         // Replacing the field makes an earlier ad's callbacks stale; onAdLoaded drops them by
         // comparing the ad with this field.
         nativeAd = new NativeAd(activity, activity.getString(R.string.fb_native));

// Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore callbacks for any ad other than the current one
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }

                        // Drops views registered earlier before registerViewForInteraction runs at
                        // the end.
                        nativeAd.unregisterView();
                        LayoutInflater inflater = LayoutInflater.from(activity);

                        // Add the Ad view into the ad container.
                        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.fbnative, nativeAdLayout, false);
                        // nativeAdLayout is not cleared first, so each handled load appends
                        // another container.
                        nativeAdLayout.addView(nativeAdContainer);

                        // Add the AdOptionsView
                        LinearLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        com.facebook.ads.MediaView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
                        com.facebook.ads.MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                      ArrayList<View>   clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button take clicks; body, social
                        // context and sponsored label are left out.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);




                        // Register the Title and CTA button to listen for clicks.


                        nativeAd.registerViewForInteraction(nativeAdContainer,nativeAdMedia,nativeAdIcon,clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

        // Request an ad
        nativeAd.loadAd();
    }




    /**
     * Called by showInterstitialAd when it goes on without showing an ad.
     */
    public interface AdCompletionListener {
        void onComplete();
    }


}
