/*
 * Covers the device check in AdManage: on a matching manufacturer and model, the launch adds no
 * banner and shows no ads. Calls that would show a video send the game the net-error script
 * instead, and leaving the app from a video makes no toast.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AdManageTest.BRIDGE;
import static org.cocos2dx.javascript.AdManageTest.NET_ERROR;
import static org.cocos2dx.javascript.AdManageTest.TAG;
import static org.cocos2dx.javascript.AdManageTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

// A listed device leaves AdManage ad-free for good: surefire runs this class in a JVM of its own.
@RunWith(RobolectricTestRunner.class)
public class ListedDeviceTest
{
    @Test
    public void aListedDeviceGetsNoAds()
    {
        // Build must report this device before the activity is built, because AdManage checks it
        // during init in onCreate.
        ShadowBuild.setManufacturer("Huawei");
        ShadowBuild.setModel("M1903C3GH");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(1, logs(TAG, "这台机器没广告"));
        // No banner layout is added, so the content view stays empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        AdManage.showRewardedVideo();
        assertEquals(1, logs(BRIDGE, NET_ERROR));
        AdManage.getInstance().onRewardedVideoAdLeftApplication();
        assertNull(ShadowToast.getLatestToast());
    }
}
