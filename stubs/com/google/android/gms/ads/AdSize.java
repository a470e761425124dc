// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
package com.google.android.gms.ads;

public class AdSize
{
    /**
     * Carries no size, unlike the SDK's BANNER of 320 by 50 dp.
     */
    final public static AdSize BANNER = new AdSize();
}
