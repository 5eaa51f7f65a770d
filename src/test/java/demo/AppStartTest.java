/*
 * Each screen is built from the intent the one before it started, so the test follows the app's
 * own chain of launches. Ads go on offer before anything starts, because the splash takes its ad
 * when it is created and each manager takes one when its first load runs. Time passes only through
 * idle(). 2000 ms lets the offered splash end, and 9000 ms reaches the last of the first loads.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.params.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The app's start: launches it as Android does, from the launcher activity of its manifest, grants
 * the permission prompt, and follows it through the splash to MainActivity, printing the app's log
 * (tag LayaAs). Then it plays the game's part once for each of the three native ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the intent names, as Android would. */
    private static Activity start(Intent intent) throws Exception {
        // setup() carries the activity through create, start and resume, so the splash is already
        // resumed when its ad is dismissed.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward and runs each task that falls due, so delayed ad
     * callbacks fire at exact times.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsThroughThePermissionPromptAndTheSplashToTheGame() throws Exception {
        try {
            // With a splash on offer, it is reported shown and then dismissed 2000 ms later.
            SplashAd.offer("317198", 2000);
            NativeAdData nativeAd = new NativeAdData("native", "", List.of("native.png"), List.of());
            NativeAdData iconAd = new NativeAdData("icon", "", List.of(), List.of("icon.png"));
            NativeAdData interAd = new NativeAdData("inter", "", List.of("inter.png"), List.of());
            // Keyed by the positions that NativeAdMgrTest pairs with NativeAdMgr, NativeIconAdMgr
            // and NativeInterAdMgr, in that order.
            NativeAd.offer("317201", nativeAd);
            NativeAd.offer("317200", iconAd);
            NativeAd.offer("317197", interAd);

            Application app = RuntimeEnvironment.getApplication();
            Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            PermissionsRequest prompt = shadowOf(launcher).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, prompt.requestedPermissions);
            shadowOf(app).grantPermissions(prompt.requestedPermissions);
            // Granting alone does not move on: this result callback, called here as the system
            // would call it, is what starts the splash.
            launcher.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

            Activity splash = start(shadowOf(launcher).getNextStartedActivity());
            assertTrue(splash instanceof CustomSplashActivity);
            // The dismissal falls due at 2000 ms. The splash is resumed, so the dismissal starts
            // MainActivity at once.
            idle(2000);
            Activity main = start(shadowOf(splash).getNextStartedActivity());
            assertTrue(main instanceof MainActivity);
            idle(9000);

            assertTrue(NativeAdMgr.nativeIsValid());
            NativeAdMgr.nativeAdReportShow();
            NativeAdMgr.nativeAdReportClick();
            assertTrue(NativeIconAdMgr.nativeIconIsValid());
            NativeIconAdMgr.nativeIconAdReportShow();
            NativeIconAdMgr.nativeIconAdReportClick();
            assertTrue(NativeInterAdMgr.nativeInterIsValid());
            NativeInterAdMgr.nativeInterAdReportShow();
            NativeInterAdMgr.nativeInterAdReportClick();
            // Nothing more is on offer, so the reloads after the shows fail. Each ad must still
            // record one show and one click, both on the game view.
            for (NativeAdData ad : List.of(nativeAd, iconAd, interAd)) {
                assertEquals(List.of(MainActivity.mAppView), ad.mShows);
                assertEquals(List.of(MainActivity.mAppView), ad.mClicks);
            }
        } finally {
            // Runs even when an assertion fails, so the log shows how far the start got.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaAs")) {
                System.out.println("LayaAs: " + item.msg);
            }
        }
    }
}
