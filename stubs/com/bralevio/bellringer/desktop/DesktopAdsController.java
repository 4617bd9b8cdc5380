package com.bralevio.bellringer.desktop;

import com.bralevio.bellringer.AdsController;

/**
 * Stand-in for the Android ad service on the desktop: there is no Wi-Fi and no ad, and the
 * action that would follow the ad runs at once.
 */
public class DesktopAdsController implements AdsController {

    @Override
    public boolean isWifiConnected() {
        return false;
    }

    @Override
    public void showInterstitialAd(Runnable then) {
        then.run();
    }
}
