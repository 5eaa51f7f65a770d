/*
 * First activity in the startup chain. It asks for runtime permissions and then hands off to
 * CustomSplashActivity. onCreate sets full-screen flags, then on Android 6 and later collects each
 * permission that is not yet granted and requests them in one batch. The result callback continues
 * to the splash screen whether or not the permissions were granted. Below Android 6, it moves on
 * at once.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsActivity extends Activity {

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled by checkAndRequestPermissions with only the permissions not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cutout mode and bar-hiding flags are applied before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        super.onCreate(savedInstanceState);
        // These flags replace the visibility flags set above and add stable layout and sticky
        // immersive mode. The bars come back only briefly after a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // Runtime permissions exist from Android 6 onward; on older versions they are granted at
        // install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            nextActivity();
        }
    }

    private void nextActivity() {
        Intent intent = new Intent(this, CustomSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void checkAndRequestPermissions() {
        // READ_PHONE_STATE is requested only below Android 10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // pms: android.permission.READ_PHONE_STATE
            int permissionReadPhoneState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        // pms: android.permission.WRITE_EXTERNAL_STORAGE
        int permissionWriteExternalStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // PMS: android.permission.ACCESS_FINE_LOCATION
        int permissionAccessFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionAccessFineLocation != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // If every permission is already granted, no dialog is shown and the app goes straight to
        // the splash screen.
        if (mNeedRequestPMSList.size() == 0) {
            nextActivity();
        } else {
            // Example: if only storage and location are missing, the array holds those two and a
            // single request is sent with code 100.
            String[] permission = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permission);
            ActivityCompat.requestPermissions(this, permission, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On the matching request code, both outcomes call nextActivity, so denying a permission
        // never blocks startup.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                nextActivity();
            } else {
                nextActivity();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // On Android 10 and later, the only permission checked here is treated as satisfied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
