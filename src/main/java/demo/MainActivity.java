package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * The game's main screen. It holds the game's view and a banner container, starts the three native
 * ad managers, and keeps what they pass on for the game to read.
 */
public class MainActivity extends Activity {
    public static Activity mAppActivity;
    public static View mAppView;
    private static View mBannerView;
    /**
     * The managers call the setters on a throwaway new MainActivity(), so the values are static.
     */
    public static String mNativeImgUrl;
    public static String mNativeTitle;
    public static String mNativeDesc;
    public static String mNativeIconUrl;
    public static String mNativeInterUrl;
    public static String mNativeInterTitle;
    public static String mNativeInterDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));
        mAppActivity = this;
        mAppView = findViewById(getResources().getIdentifier("game_view", "id", getPackageName()));
        mBannerView = findViewById(getResources().getIdentifier("banner_container", "id", getPackageName()));
        Log.d("LayaAs", "MainActivity onCreate");
        NativeAdMgr.initNativeAd();
        NativeIconAdMgr.initNativeIconAd();
        NativeInterAdMgr.initNativeInterAd();
    }

    public static void hideBannerAd() {
        Log.d("LayaAs", "hideBannerAd");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView.setVisibility(View.GONE);
            }
        });
    }

    public void setNativeImgUrl(String url) {
        mNativeImgUrl = url;
    }

    public void setNativeTitle(String title) {
        mNativeTitle = title;
    }

    public void setNativeDesc(String desc) {
        mNativeDesc = desc;
    }

    public void setNativeIconUrl(String url) {
        mNativeIconUrl = url;
    }

    public void setNativeInterUrl(String url) {
        mNativeInterUrl = url;
    }

    public void setNativeInterTitle(String title) {
        mNativeInterTitle = title;
    }

    public void setNativeInterDesc(String desc) {
        mNativeInterDesc = desc;
    }
}
