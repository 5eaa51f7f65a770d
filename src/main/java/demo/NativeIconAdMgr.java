/*
 * Loads native icon ads for one placement and keeps the latest one with an icon in static fields.
 * initNativeIconAd builds the NativeAd and schedules the first load 6 s after it is called, using
 * the calling thread's Looper. A successful load passes only the first icon URL to MainActivity.
 * nativeIconIsValid, nativeIconAdReportShow and nativeIconAdReportClick then check the ad, report
 * its display and report a click.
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

public class NativeIconAdMgr {
    private static NativeAd mNativeIconAd;
    /**
     * Latest accepted icon ad. The ad last reported as shown is held separately in mRepIconAdData.
     */
    private static INativeAdData mINativeIconAdData;
    private static INativeAdData mRepIconAdData;

    public static void initNativeIconAd() {
        mNativeIconAd = new NativeAd(MainActivity.mAppActivity, "317200", new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                Log.e("LayaAs", "加载原生ICON广告成功=====");
                if (list != null && list.size() > 0) {
                    INativeAdData iNativeAdData = list.get(0);
                    // Only icon files are checked here. An ad with no icon is not kept.
                    if (iNativeAdData == null || iNativeAdData.getIconFiles().size() <= 0) {
                        return;
                    }
                    mINativeIconAdData = iNativeAdData;
                    MainActivity ma = new MainActivity();
                    // Only the first icon URL is passed on; title and description are not used.
                    ma.setNativeIconUrl(mINativeIconAdData.getIconFiles().get(0).getUrl());
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                Log.e("LayaAs", "加载原生ICON广告失败,错误码：" + nativeAdError.toString());
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e("LayaAs", "调用原生ICON广告统计方法出错,错误码：" + nativeAdError.toString());
            }
        });
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                loadNativeIcon();
                return false;
            }
        });
        // The callback returns false, so Handler.handleMessage also runs, which does nothing.
        handler.sendEmptyMessageDelayed(0, 6000);
    }

    //加载原生广告
    public static void loadNativeIcon() {
        if (mNativeIconAd != null) {
            mNativeIconAd.loadAd();
        }
    }

    public static boolean nativeIconIsValid() {
        // With no ad or an expired one, a reload starts and false is returned until that
        // asynchronous load succeeds.
        if (mINativeIconAdData != null && mINativeIconAdData.isAdValid()) {
            Log.d("LayaAs", "nativeIconIsValid true");
            return true;
        } else {
            Log.d("LayaAs", "nativeIconIsValid false");
            loadNativeIcon();
            return false;
        }
    }

    public static void nativeIconAdReportShow() {
        //用于上报原生广告的展示数
        Log.d("LayaAs", "nativeIconAdReportShow=======");
        // A snapshot for click reporting. mINativeIconAdData is left set, so a shown icon can
        // still test valid.
        mRepIconAdData = mINativeIconAdData;
        mRepIconAdData.onAdShow(MainActivity.mAppView);
        //重新加载广告
        loadNativeIcon();
        MainActivity.hideBannerAd();
    }

    public static void nativeIconAdReportClick() {
        //用于上报原生广告的点击数
        Log.d("LayaAs", "nativeIconAdReportClick========");
        // Depends on nativeIconAdReportShow having set mRepIconAdData.
        mRepIconAdData.onAdClick(MainActivity.mAppView);
    }
}
