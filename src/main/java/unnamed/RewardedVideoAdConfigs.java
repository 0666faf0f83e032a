/*
 * Static helpers that return the load and show config builders of a rewarded video ad API object
 * by calling its buildLoadAdConfig_2 and buildShowAdConfig_2.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoAdConfigs {
    public static Ad.LoadConfigBuilder loadConfig(RewardedVideoAdApi api) {
        return api.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedVideoAdApi api) {
        return api.buildShowAdConfig_2();
    }
}
