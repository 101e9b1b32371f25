// Stand-in for Facebook Audience Network (com.facebook.ads): the app only names this type.
package com.facebook.ads;

/** A full-screen ad. */
public class InterstitialAd {
}
