/*
 * Wraps the mobile ads SDK for a Cocos2d-x JavaScript game, with one shared instance holding a
 * banner, an interstitial and two rewarded ads that use the same rewarded unit. init must run
 * first. It stores the context that every other method casts to AppActivity, checks the device
 * against a block list and starts loading every ad on the UI thread. The static show and hide
 * methods hop to the UI thread to touch views and ads. Rewarded results go back to the game by
 * evaluating JavaScript on the GL thread, and static flags track blocked devices and rewarded
 * loads that are still in flight.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The older rewarded-video listener interface is implemented here, but the rewarded ads below
 * report through RewardedAdCallback objects instead, so these overrides sit beside that flow.
 */
public class AdManage implements RewardedVideoAdListener
{
    final private static String TAG = "AdManage";
    /**
     * Set by init; every UI hop casts it to AppActivity, so it must be that activity, and the
     * static methods depend on init having stored it.
     */
    static private Context mainActive;
    /**
     * Created lazily on the first getInstance call; static methods reach the instance fields
     * through it.
     */
    static private AdManage mInstance;


    final private static String APP_ID = "YOUR_ADMOB_APP_ID";
    final private static String AD_BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Both rewarded slots load from this one unit.
     */
    final private static String AD_VIDEO_ID = "YOUR_REWARDED_AD_UNIT_ID";
    final private static String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";



    private AdView mAdView = null;
    private LinearLayout bannerLayout = null;
    /**
     * isVideoRewarded is set when the user earns a reward and isVideoClose when a rewarded ad
     * closes; showRewardedVideo clears both before each show, and the two polling getters read
     * them.
     */
    static private boolean isVideoRewarded,isVideoClose;

    /**
     * Two separately loaded rewarded ads, so one can be shown while the other reloads;
     * showRewardedVideo tries the first before the second.
     */
    private RewardedAd rewardedVideoAd = null;
    private RewardedAd rewardedVideoAd2 = null;
    private InterstitialAd mInterstitialAd = null;

    /**
     * Each flag is true from the start of its slot's load until that load's callback reports
     * loaded or failed, and a new load for that slot is skipped while it is set.
     */
    static private boolean isLoading1 = false;
    static private boolean isLoading2 = false;
    /**
     * Cleared by init when the device name matches the block list; while false, the load and show
     * methods return early and showRewardedVideo reports a network error to the game.
     */
    static private boolean bCouldAd = true;


    static public AdManage getInstance()
    {
        if(mInstance == null)
        {
            mInstance = new AdManage();
        }
        return  mInstance;
    }

    public void init(Context mainContext)
    {
        mainActive = mainContext;
        // For example, manufacturer acme and model X1 give "ACME X1"; an empty manufacturer gives
        // an empty string.
        String deviceName = getDeviceName();
        Log.d(TAG,"机型是="+deviceName);

        // Matched exactly and case-sensitively against the upper-cased manufacturer plus model;
        // the first hit disables ads and stops the scan.
        String[] phone = { "HUAWEI M1903C3GG", "HUAWEI M1903C3GH", "HUAWEI M1903C3GI","HUAWEI MZB7184IN", "XIAOXI DRA-MG"};
        for(int i=0;i< phone.length;i++)
        {
            Log.d(TAG,phone[i]);
            if (deviceName.equals(phone[i]))
            {
                Log.d(TAG,"这台机器没广告");
                bCouldAd = false;
                break;
            }
        }

        MobileAds.initialize(mainContext,APP_ID);
        Log.d(TAG,"MobileAds.initialize+++");

        ((AppActivity)mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bCouldAd == true) {
                    mInterstitialAd = new InterstitialAd(mainActive);
                    mInterstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    loadInterstitialAd();
                    loadRewardedVideoAd();
                    loadRewardedVideoAd2();
                    loadBannerAd();
                }
            }
        });
    }




    /**
     * Builds a RewardedAd for the given unit and issues a load whose callback does nothing;
     * callers that need to know when loading ends issue their own loadAd with a tracking callback.
     */
    public RewardedAd createAndLoadRewardedAd(String AD_ID)
    {
        RewardedAd rewardedAd = new RewardedAd(mainActive,AD_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback(){
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode){
                //  Ad failed to load.

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }



    // 加载banner广告
    public void loadBannerAd()
    {
        if (!bCouldAd)
        {
            return;
        }

        // The banner sits in a vertical LinearLayout laid over the activity content at full width
        // and pinned to the bottom.
        bannerLayout =new LinearLayout(mainActive);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        mAdView = new AdView(mainActive);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AD_BANNER_UNIT_ID);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Only the banner request carries this test device; the interstitial and rewarded requests
        // are built without it.
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        bannerLayout.addView(mAdView);
        mAdView.loadAd(adBuilder.build());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        ((AppActivity)mainActive).addContentView(bannerLayout, layoutParams);
        // Starts hidden so the banner loads without appearing until showBannerAd is called.
        bannerLayout.setVisibility(View.INVISIBLE);
    }

    //显示Banner广告
    static public void showBannerAd()
    {
        if (!bCouldAd)
        {
            return;
        }

        Log.d(TAG, "showBanner()");
        // bannerLayout is assigned only inside init's UI-thread task, so a call before that task
        // has run returns here without effect.
        if (getInstance().bannerLayout == null){
            return;
        }
        ((AppActivity)mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManage.getInstance().bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    //隐藏Banner广告
    static public void hideBannerAd()
    {
        if (!bCouldAd)
        {
            return;
        }

        Log.d(TAG, "hideBannerAd");
        // Same guard as showBannerAd; the layout stays attached and only its visibility changes.
        if (getInstance().bannerLayout == null){
            return;
        }
        ((AppActivity)mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManage.getInstance().bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }


    public void loadInterstitialAd()
    {
        if (!bCouldAd)
        {
            return;
        }

        // mInterstitialAd is null until init's UI task runs.
        if(mInterstitialAd == null){
            return;
        }
        // An already loaded ad is left in place so it is not replaced before it gets shown.
        if(!mInterstitialAd.isLoaded()){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    //显示插屏广告
    static public void showInterstitialAd()
    {
        if (!bCouldAd)
        {
            return;
        }

        // Checked here, off the UI thread, so the posted task can dereference the ad without a
        // further null check.
        if (getInstance().mInterstitialAd == null) {
            return;
        }
        ((AppActivity)mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only if loading has finished; the game receives no callback from this
                // method in either case.
                if(AdManage.getInstance().mInterstitialAd.isLoaded()){
                    AdManage.getInstance().mInterstitialAd.show();
                    Log.d("showInterstitialAd","++++++++++++++插屏展示+++++++++++++++");
                }else {
                    Log.d("showInterstitialAd","++++++++++++++插屏未加载好+++++++++++++++");
                }
                //展示一次之后再次加载
                AdManage.getInstance().mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    // 加载视频广告
    public void loadRewardedVideoAd()
    {
        // Checked before bCouldAd; the flag is raised before the request and lowered by either
        // callback, whether the load succeeds or fails.
        if (isLoading1 == true)
        {
            return;
        }

        if (!bCouldAd)
        {
            return;
        }

        isLoading1 = true;
        // createAndLoadRewardedAd has already issued one load; the loadAd below carries the
        // callback that clears isLoading1.
        rewardedVideoAd = createAndLoadRewardedAd(AD_VIDEO_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback()
        {
            @Override
            public void onRewardedAdLoaded() {
                isLoading1 = false;
                Log.d(TAG,"+++reward_1 Loaded+++");
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isLoading1 = false;
                Log.d(TAG,"+++reward_1 FailedToLoad+++");
            }
        };
        rewardedVideoAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Same steps as loadRewardedVideoAd for the second slot, guarded by isLoading2, so the two
     * slots load independently.
     */
    public void loadRewardedVideoAd2()
    {
        if (isLoading2 == true)
        {
            return;
        }

        if (!bCouldAd)
        {
            return;
        }

        isLoading2 = true;
        rewardedVideoAd2 = createAndLoadRewardedAd(AD_VIDEO_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback()
        {
            @Override
            public void onRewardedAdLoaded() {
                Log.d(TAG,"+++reward_2 Loaded+++");
                isLoading2 = false;
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.d(TAG,"+++reward_2 FailedToLoad+++");
                isLoading2 = false;
            }
        };
        rewardedVideoAd2.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    //显示视频广告
    static public void showRewardedVideo()
    {

        // Each early exit tells the game through MusicManager.setNetError, evaluated on the GL
        // thread by runOnGLThread.
        if (!bCouldAd)
        {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').setNetError();");
                }
            });
            return;
        }


        // Both slots are null only before init's UI task has created them.
        if (getInstance().rewardedVideoAd == null && getInstance().rewardedVideoAd2 == null)
        {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').setNetError();");
                }
            });
            return;
        }
        // Both slots mid-load means neither can be shown; if only one is loading, the task below
        // still checks isLoaded on each slot.
        if (isLoading1 == true && isLoading2 == true)
        {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').setNetError();");
                }
            });
            return;
        }
        // Reset before showing so the polling getters and close callbacks reflect only this show's
        // outcome.
        isVideoRewarded = false;
        isVideoClose = false;
        ((AppActivity)mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Slot one is tried first; when it is not loaded, its reload is requested and slot
                // two is tried instead.
                if (AdManage.getInstance().rewardedVideoAd.isLoaded()) {
                    Log.d(TAG,"+++showVedio1+++");
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            Log.d(TAG,"+++onRewardedAdOpened+++");
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            Log.d(TAG,"+++onRewardedAdClosed+++");
                            isVideoClose = true;
                            AdManage.getInstance().loadRewardedVideoAd();
                            // onUserEarnedReward fires before the close when the user earned the
                            // reward, so the game gets getCoinBack in that case and getNoCoinBack
                            // otherwise.
                            if (isVideoRewarded == true)
                            {
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').getCoinBack();");
                                    }
                                });
                            }
                            else
                            {
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').getNoCoinBack();");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            Log.d(TAG,"+++onUserEarnedReward+++");
                            // Only records the reward; the payout message to the game waits for
                            // the close callback.
                            isVideoRewarded = true;
                        }
                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            Log.d(TAG,"+++onRewardedAdFailedToShow+++");
                            // A failed show reloads slot one but sends nothing to the game, and
                            // isVideoClose stays false.
                            AdManage.getInstance().loadRewardedVideoAd();
                        }
                    };

                    AdManage.getInstance().rewardedVideoAd.show((Activity)mainActive, adCallback);
                }
                else
                {
                    AdManage.getInstance().loadRewardedVideoAd();

                    // Slot two's callbacks mirror slot one's, except that they reload slot two.
                    if (AdManage.getInstance().rewardedVideoAd2.isLoaded()) {
                        Log.d(TAG,"+++showVedio2+++");
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onRewardedAdOpened() {
                                Log.d(TAG,"+++onRewardedAdOpened_2+++");
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                Log.d(TAG,"+++onRewardedAdClosed_2+++");
                                isVideoClose = true;
                                AdManage.getInstance().loadRewardedVideoAd2();
                                if (isVideoRewarded == true)
                                {
                                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').getCoinBack();");
                                        }
                                    });
                                }
                                else
                                {
                                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("cc.find('Audio').getComponent('MusicManager').getNoCoinBack();");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                Log.d(TAG,"+++onUserEarnedReward_2+++");
                                isVideoRewarded = true;
                            }
                            @Override
                            public void onRewardedAdFailedToShow(int errorCode) {
                                Log.d(TAG,"+++onRewardedAdFailedToShow_2+++");
                                AdManage.getInstance().loadRewardedVideoAd2();
                            }
                        };
                        AdManage.getInstance().rewardedVideoAd2.show((Activity)mainActive, adCallback);
                    }
                    else
                    {
                        // Neither slot is ready, so both reloads are requested (each skipped if
                        // its flag shows a load already in flight), and the game receives no
                        // result from this call.
                        Log.d(TAG,"+++unShowVedio+++");
                        AdManage.getInstance().loadRewardedVideoAd();
                        AdManage.getInstance().loadRewardedVideoAd2();
                    }
                }
            }
        });
    }



    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Shows a short toast when the user leaves the app from a rewarded video, unless ads are
        // turned off.
        if (!bCouldAd)
        {

            return;
        }

        Toast.makeText(mainActive,"onRewardedVideoAdLeftApplication",Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining listener overrides have empty bodies.
     */
    @Override
    public void onRewardedVideoAdLoaded()
    {

    }

    @Override
    public void onRewardedVideoAdOpened(){

    }

    @Override
    public void onRewardedVideoStarted()
    {

    }

    @Override
    public void onRewardedVideoAdClosed()
    {

    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem)
    {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
    }

    @Override
    public void onRewardedVideoCompleted()
    {
    }

    /**
     * Polling getters for the game; both values start over at false at the beginning of each
     * rewarded show.
     */
    static public boolean videoRewardedListener()
    {
        return isVideoRewarded;
    }

    static public boolean videoCloseListener()
    {
        return isVideoClose;
    }

    public void onResume()
    {
        // Only the banner view is resumed here; the rewarded ads are not touched.
        if (mAdView != null)
        {
            mAdView.resume();
        }

        if (rewardedVideoAd != null)
        {

        }
    }


    public void onPause()
    {
        // Only the banner view is paused here.
        if (mAdView != null)
        {
            mAdView.pause();
        }
        if (rewardedVideoAd != null) {

        }
    }

    public void onDestroy()
    {
        // Destroys only the banner view; the shared instance and its other ads remain referenced.
        if (mAdView != null)
        {
            mAdView.destroy();
        }
    }




    //获取设备厂商和型号
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (TextUtils.isEmpty(manufacturer))
            return "";
        // Only the manufacturer is upper-cased; the model keeps its own case, which matters for
        // the exact match in init.
        return manufacturer.toUpperCase() + " " + model;
    }

}
