/* Stand-in for the ad SDK, which no registry serves: an image or icon file of a native ad. */
package com.heytap.msp.mobad.api.params;

public class AdFile {
    private final String mUrl;

    public AdFile(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
