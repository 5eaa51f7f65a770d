/* Stand-in for the ad SDK, which no registry serves: only what this project calls. */
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    List<AdFile> getImgFiles();

    List<AdFile> getIconFiles();

    String getTitle();

    String getDesc();

    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);
}
