// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad is fetched or shown.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback
{
    public abstract void onRewardedAdLoaded();

    public void onRewardedAdFailedToLoad(int errorCode)
    {
    }
}
