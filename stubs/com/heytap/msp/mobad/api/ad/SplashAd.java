/*
 * Stand-in for the ad SDK's splash ad, which no registry serves. It shows nothing and asks no
 * server: a splash that a caller put on offer for the position with offer() is reported shown,
 * then dismissed after its display time; with none, the fetch fails after its timeout. The app's
 * own code never puts a splash on offer.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.HashMap;
import java.util.Map;

public class SplashAd {
    private static final Map<String, Long> OFFERS = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        Long displayMillis = OFFERS.remove(posId);
        if (displayMillis == null) {
            mHandler.postDelayed(() -> listener.onAdFailed(1, "no splash ad on offer for " + posId), params.getFetchTimeout());
        } else {
            mHandler.post(listener::onAdShow);
            mHandler.postDelayed(listener::onAdDismissed, displayMillis);
        }
    }

    public static void offer(String posId, long displayMillis) {
        OFFERS.put(posId, displayMillis);
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
