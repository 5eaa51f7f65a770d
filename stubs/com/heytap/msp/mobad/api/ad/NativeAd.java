/*
 * Stand-in for the ad SDK's native ad loader, which no registry serves. It asks no server: each
 * loadAd hands on the next ad that a caller put on offer for its position with offer(), or fails
 * when there is none. The app's own code never puts an ad on offer.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class NativeAd {
    private static final Map<String, Queue<INativeAdData>> OFFERS = new HashMap<>();
    private final String mPosId;
    private final INativeAdListener mListener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public static void offer(String posId, INativeAdData ad) {
        OFFERS.computeIfAbsent(posId, k -> new ArrayDeque<>()).add(ad);
    }

    public void loadAd() {
        Queue<INativeAdData> offered = OFFERS.get(mPosId);
        INativeAdData ad = offered == null ? null : offered.poll();
        if (ad == null) {
            mListener.onAdFailed(new NativeAdError(1, "no ad on offer for " + mPosId));
        } else {
            mListener.onAdSuccess(Collections.singletonList(ad));
        }
    }
}
