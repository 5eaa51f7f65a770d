/*
 * Loads native ads for one placement and keeps the latest usable ad in static fields shared by
 * every caller. initNativeAd must run first, on a thread with a Looper; it builds the NativeAd
 * with its listener and schedules the first load 4 s later. On success, the first ad's image URL,
 * title and description go to the MainActivity setters. Callers then use nativeIsValid to check,
 * nativeAdReportShow to report a display, and nativeAdReportClick to report a click, in that
 * order.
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

public class NativeAdMgr {
    private static NativeAd mNativeAd;
    /**
     * Latest accepted ad. It is replaced on each successful load that has an image.
     */
    private static INativeAdData mINativeAdData;
    /**
     * The ad last reported as shown; click reports go to it.
     */
    private static INativeAdData mRepAdData;

    public static void initNativeAd() {
        mNativeAd = new NativeAd(MainActivity.mAppActivity, "317201", new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                Log.e("LayaAs", "加载原生广告成功=====");
                if (list != null && list.size() > 0) {
                    INativeAdData iNativeAdData = list.get(0);
                    // An ad with no image is not kept, so the ad on screen stays the one reported on.
                    if (iNativeAdData == null || iNativeAdData.getImgFiles().size() <= 0) {
                        return;
                    }
                    mINativeAdData = iNativeAdData;
                    MainActivity ma = new MainActivity();
                    ma.setNativeImgUrl(mINativeAdData.getImgFiles().get(0).getUrl());
                    // A null title or description is passed on as an empty string.
                    ma.setNativeTitle(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
                    ma.setNativeDesc(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                Log.e("LayaAs", "加载原生广告失败,错误码：" + nativeAdError.toString());
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e("LayaAs", "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
            }
        });
        // A Handler built without a Looper binds to the calling thread's Looper. Returning false
        // also lets Handler.handleMessage run, which does nothing here.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                loadNative();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 4000);
    }

    //加载原生广告
    public static void loadNative() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    public static boolean nativeIsValid() {
        // isAdValid is decided by the SDK. With no ad or an invalid one, a load starts and false
        // is returned; because loading is asynchronous, the caller has to check again later.
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            Log.d("LayaAs", "nativeIsValid true");
            return true;
        } else {
            Log.d("LayaAs", "nativeIsValid false");
            loadNative();
            return false;
        }
    }

    public static void nativeAdReportShow() {
        //用于上报原生广告的展示数
        Log.d("LayaAs", "nativeAdReportShow=====");
        // A snapshot, so clicks reach the ad that was shown even after a later load replaces
        // mINativeAdData. mINativeAdData is not cleared here, so nativeIsValid keeps returning
        // true for it while isAdValid holds.
        mRepAdData = mINativeAdData;
        mRepAdData.onAdShow(MainActivity.mAppView);
        loadNative();
        MainActivity.hideBannerAd();
    }

    public static void nativeAdReportClick() {
        //用于上报原生广告的点击数
        Log.d("LayaAs", "nativeAdReportClick======");
        // mRepAdData is set only by nativeAdReportShow, which must run first.
        mRepAdData.onAdClick(MainActivity.mAppView);
    }
}
