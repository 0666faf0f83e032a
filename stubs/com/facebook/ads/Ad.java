// Stand-in for the ad service's SDK (not served by any registry): only what this app calls.
package com.facebook.ads;

/** An ad of any format; its load configuration takes the listener told of the load. */
public interface Ad {
    interface LoadConfigBuilder {
        LoadConfigBuilder withAdListener(AdListener listener);
    }
}
