/*
 * Drives CustomSplashActivity through its lifecycle with ActivityController and advances the main
 * looper so the splash callbacks fire at fixed times. A splash offered with 2000 ms ends at 2000
 * ms. With none on offer, the failure arrives at the activity's 3000 ms fetch timeout.
 */
package demo;

import static demo.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomSplashActivityTest {

    private static void assertOpensMain(CustomSplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDismissalWhilePausedOpensMainAtTheNextResume() {
        SplashAd.offer("317198", 2000);
        ActivityController<CustomSplashActivity> controller = Robolectric.buildActivity(CustomSplashActivity.class).setup();
        CustomSplashActivity splash = controller.get();
        // The one child under content is the splash layout set by setContentView.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        controller.pause();
        // The dismissal at 2000 ms arrives while the activity is paused, so next() only sets the
        // flag.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // onResume finds the flag set and calls next(), which now makes the jump.
        controller.resume();
        assertOpensMain(splash);
    }

    @Test
    public void aFailedFetchOpensMainAtOnce() {
        CustomSplashActivity splash = Robolectric.setupActivity(CustomSplashActivity.class);
        // With nothing on offer, the failure fires at the 3000 ms timeout and jumps whatever the
        // flag holds.
        idle(3000);
        assertOpensMain(splash);
    }

    @Test
    public void backIsConsumedWhileTheSplashShows() {
        SplashAd.offer("317198", 2000);
        CustomSplashActivity splash = Robolectric.setupActivity(CustomSplashActivity.class);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void destroyingTheSplashDropsThePendingAd() {
        SplashAd.offer("317198", 2000);
        // onDestroy calls destroyAd, which clears the handler's pending callbacks before the
        // dismissal at 2000 ms can run.
        Robolectric.buildActivity(CustomSplashActivity.class).setup().pause().stop().destroy();
        idle(2000);
        assertFalse(ShadowLog.getLogsForTag("LayaAs").stream().anyMatch(item -> item.msg.equals("onAdDismissed")));
    }
}
