// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
// A load completes later on the main looper; show() plays a loaded video to its end at once and spends it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd
{
    // Set only by a test's own call: loads fail, shows fail, or the viewer closes the video before its reward.
    static public boolean failLoads = false;
    static public boolean failShows = false;
    static public boolean closeEarly = false;

    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId)
    {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads)
                {
                    callback.onRewardedAdFailedToLoad(0);
                    return;
                }
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback)
    {
        if (!loaded || failShows)
        {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        // All callbacks run before show returns; the SDK calls them later, while the viewer
        // watches.
        loaded = false;
        callback.onRewardedAdOpened();
        if (!closeEarly)
        {
            callback.onUserEarnedReward(new RewardItem() {
            });
        }
        callback.onRewardedAdClosed();
    }
}
