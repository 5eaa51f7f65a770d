/* Stand-in for the ad SDK, which no registry serves: only what this project calls. */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(int code, String reason);

    @Deprecated
    void onAdFailed(String reason);

    void onAdClick();

    void onAdDismissed();
}
