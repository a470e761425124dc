// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    static public void initialize(Context context, String appId)
    {
    }
}
