/*
 * MainActivity is built as the app builds it, so each manager starts as it does in the app. The
 * test then reads what the manager passed into MainActivity's static fields. checkManager runs one
 * script for every manager: a first load, a show that reloads with a newer ad, a click, a show
 * whose reload finds nothing, and an ad with no files. The managers differ in position, file
 * prefix, the fields they fill and whether a failed reload keeps the shown ad valid.
 */
package demo;

import static demo.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The three native ad managers, as MainActivity starts them and the game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdMgrTest {

    private static NativeAdData ad(String name) {
        // Image and icon URLs carry the name, so a passed-on URL shows which offered ad it came
        // from. The description is null.
        return new NativeAdData(name, null, List.of("img:" + name), List.of("icon:" + name));
    }

    @Test
    public void mainScreenStartsTheManagersWhoseFirstLoadsRunAt4And6And9Seconds() {
        NativeAd.offer("317201", ad("native"));
        NativeAd.offer("317200", ad("icon"));
        NativeAd.offer("317197", ad("inter"));
        // These fields are static. Clearing them keeps a value left by an earlier load from
        // passing the null checks below.
        MainActivity.mNativeImgUrl = MainActivity.mNativeIconUrl = MainActivity.mNativeInterUrl = null;
        // Only created, as the clock runs on while an activity is resumed and drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertSame(main, MainActivity.mAppActivity);
        assertEquals(main.getResources().getIdentifier("game_view", "id", main.getPackageName()), MainActivity.mAppView.getId());
        // Clock totals are 3999 then 4000 ms for the native load, 5999 then 6000 for the icon and
        // 8999 then 9000 for the inter. Each is checked one millisecond before its time and again
        // at its time.
        idle(3999);
        assertNull(MainActivity.mNativeImgUrl);
        idle(1);
        assertEquals("img:native", MainActivity.mNativeImgUrl);
        idle(1999);
        assertNull(MainActivity.mNativeIconUrl);
        idle(1);
        assertEquals("icon:icon", MainActivity.mNativeIconUrl);
        idle(2999);
        assertNull(MainActivity.mNativeInterUrl);
        idle(1);
        // The inter manager passes on the image file, not the icon.
        assertEquals("img:inter", MainActivity.mNativeInterUrl);
    }

    /**
     * Loads an ad through the manager's own first load, plays the game's part on it, then checks a
     * second show whose reload fails, and an ad with no file to pass on.
     */
    private static void checkManager(String posId, String filePrefix, Supplier<String> passedOn, Runnable load,
                                     BooleanSupplier isValid, Runnable show, Runnable click, boolean keepsShownAd) {
        NativeAdData first = ad(posId + "/1");
        NativeAdData second = ad(posId + "/2");
        NativeAd.offer(posId, first);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // 9000 ms covers all three first loads. Only this position has an ad on offer.
        idle(9000);
        assertEquals(filePrefix + posId + "/1", passedOn.get());
        assertTrue(isValid.getAsBoolean());

        NativeAd.offer(posId, second);
        // The show is reported on the first ad and hides the banner. It also reloads at once, so
        // the second ad's URL is passed on before show returns.
        show.run();
        assertEquals(List.of(MainActivity.mAppView), first.mShows);
        assertEquals(View.GONE, main.findViewById(main.getResources().getIdentifier("banner_container", "id", main.getPackageName())).getVisibility());
        assertEquals(filePrefix + posId + "/2", passedOn.get());
        // The click still goes to the shown first ad, not to the newer second one.
        click.run();
        assertEquals(List.of(MainActivity.mAppView), first.mClicks);
        assertTrue(second.mClicks.isEmpty());

        show.run();
        assertTrue(ShadowLog.getLogsForTag("LayaAs").stream().anyMatch(item -> item.msg.contains("no ad on offer for " + posId)));
        // After a failed reload, the native and icon managers still report valid, but the inter
        // manager does not.
        assertEquals(keepsShownAd, isValid.getAsBoolean());

        // The second ad is expired so that validity can only come from the file-less ad. That ad
        // is not taken as valid and leaves the URL unchanged.
        second.expire();
        NativeAd.offer(posId, new NativeAdData("none", "none", List.of(), List.of()));
        load.run();
        assertFalse(isValid.getAsBoolean());
        assertEquals(filePrefix + posId + "/2", passedOn.get());
    }

    @Test
    public void nativeAd() {
        checkManager("317201", "img:", () -> MainActivity.mNativeImgUrl, NativeAdMgr::loadNative,
                NativeAdMgr::nativeIsValid, NativeAdMgr::nativeAdReportShow, NativeAdMgr::nativeAdReportClick, true);
        assertEquals("317201/2", MainActivity.mNativeTitle);
        // The offered ad's null description arrives as an empty string. The title comes from the
        // last ad that had a file.
        assertEquals("", MainActivity.mNativeDesc);
    }

    @Test
    public void nativeIconAd() {
        checkManager("317200", "icon:", () -> MainActivity.mNativeIconUrl, NativeIconAdMgr::loadNativeIcon,
                NativeIconAdMgr::nativeIconIsValid, NativeIconAdMgr::nativeIconAdReportShow, NativeIconAdMgr::nativeIconAdReportClick, true);
    }

    @Test
    public void nativeInterAd() {
        checkManager("317197", "img:", () -> MainActivity.mNativeInterUrl, NativeInterAdMgr::loadNativeInter,
                NativeInterAdMgr::nativeInterIsValid, NativeInterAdMgr::nativeInterAdReportShow, NativeInterAdMgr::nativeInterAdReportClick, false);
        assertEquals("317197/2", MainActivity.mNativeInterTitle);
        assertEquals("", MainActivity.mNativeInterDesc);
    }
}
