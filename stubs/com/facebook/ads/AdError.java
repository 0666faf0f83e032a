// Stand-in for the ad service's SDK (not served by any registry): only what this app calls.
package com.facebook.ads;

/** Why a load failed; the stand-in never fails. */
public class AdError {
}
