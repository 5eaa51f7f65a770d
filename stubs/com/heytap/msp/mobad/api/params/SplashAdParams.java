/* Stand-in for the ad SDK, which no registry serves: the splash ad's settings, kept as given. */
package com.heytap.msp.mobad.api.params;

/**
 * A Builder sets the splash settings; any left unset stay zero or null, and only the fetch timeout
 * can be read back.
 */
public class SplashAdParams {
    private final long mFetchTimeout;
    private final String mTitle;
    private final String mDesc;

    private SplashAdParams(Builder builder) {
        mFetchTimeout = builder.mFetchTimeout;
        mTitle = builder.mTitle;
        mDesc = builder.mDesc;
    }

    public long getFetchTimeout() {
        return mFetchTimeout;
    }

    public static class Builder {
        private long mFetchTimeout;
        private String mTitle;
        private String mDesc;

        public Builder setFetchTimeout(long fetchTimeout) {
            mFetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
