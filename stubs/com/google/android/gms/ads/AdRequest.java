// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
package com.google.android.gms.ads;

public class AdRequest
{
    static public class Builder
    {
        /**
         * Drops the id, unlike the SDK builder, which records it as a test device.
         */
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
