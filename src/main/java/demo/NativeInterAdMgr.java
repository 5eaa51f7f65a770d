/*
 * Loads native interstitial ads for one placement and holds the latest one that has an image in
 * static fields. initNativeInterAd creates the NativeAd on the calling thread's Looper and starts
 * the first load 9 s later. A successful load passes the first image URL, title and description to
 * MainActivity. Callers check with nativeInterIsValid, then report the display with
 * nativeInterAdReportShow, which uses up the ad, and report clicks with nativeInterAdReportClick.
 */
package demo;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * Interstitial variant of the native ad manager.
 */
public class NativeInterAdMgr {
    private static NativeAd mNativeInterAd;
    /**
     * Set by a successful load and cleared by nativeInterAdReportShow, so it holds only an ad that
     * has not yet been shown.
     */
    private static INativeAdData mINativeInterAdData;
    /**
     * Stays set after mINativeInterAdData is cleared, so clicks on the shown interstitial can
     * still be reported.
     */
    private static INativeAdData mRepInterAdData;

    public static void initNativeInterAd() {
        mNativeInterAd = new NativeAd(MainActivity.mAppActivity, "317197", new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                Log.e("LayaAs", "加载原生插屏广告成功=====");
                if (list != null && list.size() > 0) {
                    INativeAdData iNativeAdData = list.get(0);
                    // An ad with no image is not kept, so it never counts in nativeInterIsValid.
                    if (iNativeAdData == null || iNativeAdData.getImgFiles().size() <= 0) {
                        return;
                    }
                    mINativeInterAdData = iNativeAdData;
                    MainActivity ma = new MainActivity();
                    ma.setNativeInterUrl(mINativeInterAdData.getImgFiles().get(0).getUrl());
                    // A null title or description becomes an empty string.
                    ma.setNativeInterTitle(mINativeInterAdData.getTitle() != null ? mINativeInterAdData.getTitle() : "");
                    ma.setNativeInterDesc(mINativeInterAdData.getDesc() != null ? mINativeInterAdData.getDesc() : "");
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                Log.e("LayaAs", "加载原生插屏广告失败,错误码：" + nativeAdError.toString());
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e("LayaAs", "调用原生插屏广告统计方法出错,错误码：" + nativeAdError.toString());
            }
        });
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                loadNativeInter();
                // Returning false also lets Handler.handleMessage run, which does nothing.
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 9000);
    }

    //加载原生广告
    public static void loadNativeInter() {
        if (mNativeInterAd != null) {
            mNativeInterAd.loadAd();
        }
    }

    /**
     * A missing, shown or expired ad starts a new load, and the call returns false until that load
     * succeeds.
     */
    public static boolean nativeInterIsValid() {
        if (mINativeInterAdData != null && mINativeInterAdData.isAdValid()) {
            Log.d("LayaAs", "nativeInterIsValid true");
            return true;
        } else {
            Log.d("LayaAs", "nativeInterIsValid false");
            loadNativeInter();
            return false;
        }
    }

    /**
     * An interstitial is shown once: it stops counting as valid, and a new one is loaded.
     */
    public static void nativeInterAdReportShow() {
        //用于上报原生广告的展示数
        Log.d("LayaAs", "nativeInterAdReportShow=======");
        // The snapshot must be taken before the field is cleared, or the click report would have
        // no target.
        mRepInterAdData = mINativeInterAdData;
        mRepInterAdData.onAdShow(MainActivity.mAppView);
        mINativeInterAdData = null;
        //重新加载广告
        loadNativeInter();
        // Showing the interstitial also hides the banner through MainActivity.
        MainActivity.hideBannerAd();
    }

    public static void nativeInterAdReportClick() {
        //用于上报原生广告的点击数
        Log.d("LayaAs", "nativeInterAdReportClick========");
        // Reports against the ad last shown; before any show, mRepInterAdData is null.
        mRepInterAdData.onAdClick(MainActivity.mAppView);
    }
}
