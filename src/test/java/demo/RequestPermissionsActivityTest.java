/*
 * Runs RequestPermissionsActivity with its permissions denied, already granted, or at a lower SDK
 * level, and reads the prompt it sends and the intent it starts. Both the denial and the
 * all-granted cases end by starting CustomSplashActivity and finishing.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {

    private static void assertOpensSplash(RequestPermissionsActivity activity) {
        assertEquals(CustomSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDenialStillOpensTheSplash() {
        RequestPermissionsActivity activity = Robolectric.setupActivity(RequestPermissionsActivity.class);
        PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // A denial of both permissions is answered the same way as a grant.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertOpensSplash(activity);
    }

    @Test
    public void withAllGrantedItAsksNothingAndOpensTheSplash() {
        // With both permissions already granted at the default SDK level, no prompt is sent at
        // all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        RequestPermissionsActivity activity = Robolectric.setupActivity(RequestPermissionsActivity.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertOpensSplash(activity);
    }

    @Test
    public void belowApi29ItAsksForPhoneStateToo() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to P (28) only for this test and restored in finally, so later tests see
        // the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            RequestPermissionsActivity activity = Robolectric.setupActivity(RequestPermissionsActivity.class);
            // Below 29, phone state is asked for first, ahead of the same two permissions.
            assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
