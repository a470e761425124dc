// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
// The banner is a blank view; its lifecycle calls are written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
    final private static String TAG = "AdView";

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public void resume()
    {
        Log.d(TAG, "+++resume+++");
    }

    public void pause()
    {
        Log.d(TAG, "+++pause+++");
    }

    public void destroy()
    {
        Log.d(TAG, "+++destroy+++");
    }
}
