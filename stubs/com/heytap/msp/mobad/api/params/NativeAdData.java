/*
 * Stand-in for the ad SDK, which no registry serves: a plain native ad that a caller puts on offer
 * with NativeAd.offer. It stays valid until expire() is called, and keeps the view that each show
 * and click was reported on, so that the caller can see what the app reported.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData implements INativeAdData {
    public final List<View> mShows = new ArrayList<>();
    public final List<View> mClicks = new ArrayList<>();
    private final String mTitle;
    private final String mDesc;
    private final List<AdFile> mImgFiles = new ArrayList<>();
    private final List<AdFile> mIconFiles = new ArrayList<>();
    private boolean mExpired;

    public NativeAdData(String title, String desc, List<String> imgUrls, List<String> iconUrls) {
        mTitle = title;
        mDesc = desc;
        imgUrls.forEach(url -> mImgFiles.add(new AdFile(url)));
        iconUrls.forEach(url -> mIconFiles.add(new AdFile(url)));
    }

    public void expire() {
        mExpired = true;
    }

    @Override
    public List<AdFile> getImgFiles() {
        return mImgFiles;
    }

    @Override
    public List<AdFile> getIconFiles() {
        return mIconFiles;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public boolean isAdValid() {
        return !mExpired;
    }

    @Override
    public void onAdShow(View view) {
        mShows.add(view);
    }

    @Override
    public void onAdClick(View view) {
        mClicks.add(view);
    }
}
