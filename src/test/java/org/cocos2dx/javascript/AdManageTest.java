/*
 * Drives AdManage through its static entry points on a fresh AppActivity for each test. It reads
 * the results back from the log, where AdManage writes its progress under TAG and the bridge stub
 * writes each script it would run. The stub ads finish their loads only when the main looper
 * idles, so calls made before idle() see ads that are still loading. The static RewardedAd flags
 * make loads and shows fail or end early.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManageTest
{
    /**
     * Every AdManage message asserted with this tag comes from AdManage itself; counts include
     * those logged while the activity launched.
     */
    final static String TAG = "AdManage";
    /**
     * Matches the tag of the bridge stub, so any script meant for the game's JavaScript can be
     * counted with logs().
     */
    final static String BRIDGE = "Cocos2dxJavascriptJavaBridge";
    final static String COIN_BACK = "cc.find('Audio').getComponent('MusicManager').getCoinBack();";
    final static String NO_COIN_BACK = "cc.find('Audio').getComponent('MusicManager').getNoCoinBack();";
    final static String NET_ERROR = "cc.find('Audio').getComponent('MusicManager').setNetError();";

    private AppActivity activity;

    // How often the log holds this message under this tag.
    static long logs(String tag, String msg)
    {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /**
     * Runs every runnable posted to the main looper, which is how the stub ads finish a pending
     * load.
     */
    static private void idle()
    {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void launch()
    {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void settle()
    {
        // The flags are static and outlive a test, so they go back to their defaults here; idle()
        // then runs any load still posted, with normal behaviour.
        RewardedAd.failLoads = false;
        RewardedAd.failShows = false;
        RewardedAd.closeEarly = false;
        idle();
    }

    @Test
    public void bannerShowsAndHides()
    {
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AdManage.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManage.hideBannerAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsWhenLoadedAndLoadsTheNext()
    {
        // Setup has already loaded the first interstitial. Trace: the first call shows it and
        // starts the next load; the second call comes before idle and finds nothing ready, so it
        // is counted once as not loaded; after idle the third call shows again, for 2 shows.
        AdManage.showInterstitialAd();
        AdManage.showInterstitialAd();
        idle();
        AdManage.showInterstitialAd();
        assertEquals(1, logs("showInterstitialAd", "++++++++++++++插屏未加载好+++++++++++++++"));
        assertEquals(2, logs("showInterstitialAd", "++++++++++++++插屏展示+++++++++++++++"));
    }

    @Test
    public void rewardedVideoEarnsTheCoinAndReloads()
    {
        // The stub plays the video to its end at once, so the coin script and both listener
        // results can be checked with no idle.
        AdManage.showRewardedVideo();
        assertEquals(1, logs(TAG, "+++showVedio1+++"));
        assertEquals(1, logs(BRIDGE, COIN_BACK));
        assertTrue(AdManage.videoRewardedListener());
        assertTrue(AdManage.videoCloseListener());
        idle();
        // The first count comes from launch; the second proves that showing video 1 began a new
        // load for it.
        assertEquals(2, logs(TAG, "+++reward_1 Loaded+++"));
    }

    @Test
    public void videoTwoPlaysWhenVideoOneIsSpentThenBothAreLoading()
    {
        AdManage.showRewardedVideo();
        // Video 1 was spent by the first call and is not reloaded before idle, so this call falls
        // to video 2.
        AdManage.showRewardedVideo();
        assertEquals(1, logs(TAG, "+++showVedio2+++"));
        assertEquals(2, logs(BRIDGE, COIN_BACK));
        // Both slots are still loading, so the game is sent the net-error script.
        AdManage.showRewardedVideo();
        assertEquals(1, logs(BRIDGE, NET_ERROR));
    }

    @Test
    public void videoClosedEarlyEarnsNoCoin()
    {
        RewardedAd.closeEarly = true;
        AdManage.showRewardedVideo();
        assertEquals(1, logs(BRIDGE, NO_COIN_BACK));
        assertFalse(AdManage.videoRewardedListener());
        assertTrue(AdManage.videoCloseListener());
    }

    @Test
    public void failedLoadFreesItsSlotForTheNextLoad()
    {
        AdManage.showRewardedVideo();
        AdManage.showRewardedVideo();
        // Both reloads started by the two shows run under failLoads, so both fail; the flag is
        // cleared before the next loads.
        RewardedAd.failLoads = true;
        idle();
        RewardedAd.failLoads = false;
        assertEquals(1, logs(TAG, "+++reward_1 FailedToLoad+++"));
        // Nothing is loaded here, yet reward_2 then loads a second time, so a failed load must not
        // leave its slot marked as loading.
        AdManage.showRewardedVideo();
        assertEquals(1, logs(TAG, "+++unShowVedio+++"));
        idle();
        assertEquals(2, logs(TAG, "+++reward_2 Loaded+++"));
        AdManage.showRewardedVideo();
        assertEquals(3, logs(BRIDGE, COIN_BACK));
    }

    @Test
    public void videoThatFailsToShowReloads()
    {
        // A failed show leaves the stub's ad loaded, but AdManage still starts a new load, and
        // that load is counted on idle.
        RewardedAd.failShows = true;
        AdManage.showRewardedVideo();
        idle();
        assertEquals(1, logs(TAG, "+++onRewardedAdFailedToShow+++"));
        assertEquals(2, logs(TAG, "+++reward_1 Loaded+++"));
    }

    @Test
    public void leavingTheAppFromAVideoShowsAToast()
    {
        AdManage.getInstance().onRewardedVideoAdLeftApplication();
        assertEquals("onRewardedVideoAdLeftApplication", ShadowToast.getTextOfLatestToast());
    }
}
