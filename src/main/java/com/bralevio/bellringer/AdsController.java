package com.bralevio.bellringer;

/**
 * The platform's ad service. The game screens call it only on Android; the desktop start hands
 * in a stand-in.
 */
public interface AdsController {

    boolean isWifiConnected();

    /**
     * Shows an interstitial ad, then runs then once it is closed.
     */
    void showInterstitialAd(Runnable then);
}
