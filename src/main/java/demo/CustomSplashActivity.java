/*
 * Shows a full-screen splash ad, then opens MainActivity when the ad fails to build, fails to
 * load, or is dismissed. The ad SDK calls back into this activity as its listener. mCanJump links
 * those callbacks to the lifecycle, so a dismissal leads to MainActivity only while this screen is
 * resumed. onKeyDown consumes Back and Home key events for the whole time the activity is shown.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class CustomSplashActivity extends Activity implements ISplashAdListener {

    private static final int FETCH_TIME_OUT = 3000;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private SplashAd mSplashAd;
    /**
     * True from onResume until onPause, or after a dismissal that arrived while paused. next()
     * navigates only when it is already true.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 此处使用XML布局的方式
        int activitySplashId = this.getResources().getIdentifier("activity_splash", "layout", getPackageName());
        // On Android 9 and later, content may extend into short-edge display cutouts and the
        // status and navigation bars are hidden. This is set before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        setContentView(activitySplashId);
        fetchSplashAd();
    }

    private void fetchSplashAd() {
        Log.d("LayaAs", "fetchSplashAd");
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle("海岛争夺战").setDesc("好玩的游戏").build();
            // The SDK receives this activity as both host and listener, and the outcome arrives
            // through onAdShow, onAdFailed or onAdDismissed. FETCH_TIME_OUT limits the fetch to
            // 3000 ms.
            mSplashAd = new SplashAd(this, "317198", this, splashAdParams);
        } catch (Exception e) {
            // If the constructor throws, the ad is skipped and MainActivity opens at once.
            Log.d("LayaAs", "加载开屏广告失败: " + e);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * A two-step gate. If the ad is dismissed while this screen is visible, onResume has already
     * set mCanJump, so MainActivity opens immediately. If the user tapped the ad and left, onPause
     * cleared the flag, so the dismissal only sets it. The next onResume then calls next() again,
     * which navigates.
     */
    private void next() {
        if (mCanJump) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
            Log.d("LayaAs", "结束开屏，跳转主页面");
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d("LayaAs", "onAdShow");
    }

    @Override
    public void onAdFailed(int code, String reason) {
        Log.d("LayaAs", "onAdFailed code:" + code + ",msg:" + reason);
        // A load failure leaves right away, without checking mCanJump.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    @Deprecated
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdClick() {
        Log.d("LayaAs", "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d("LayaAs", "onAdDismissed");
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
        // The flag is set after the check, so the first onResume after onCreate never navigates;
        // it only arms the gate for onAdDismissed.
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal while another screen is on top waits until this activity
        // resumes.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // mSplashAd is still null if fetchSplashAd caught an exception.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
