/*
 * Checks what launching AppActivity sets up: the ad logs, the banner's place, and the banner's
 * lifecycle calls. It also checks the background path: pausing starts LongRunningService, and a
 * service run after five minutes in the background finishes the activity. Robolectric only records
 * started services and alarms, so the tests start each service by hand and move the main looper's
 * clock forward to fire the alarms.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.cocos2dx.javascript.AdManageTest.TAG;
import static org.cocos2dx.javascript.AdManageTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    @Before
    public void alarmsFireWhenTheirTimeComes()
    {
        // With auto-schedule on, an alarm set on the shadow AlarmManager fires when idleFor moves
        // the looper clock past its time.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    @Test
    public void launchLoadsTheAdsWithTheBannerHiddenAtTheBottom()
    {
        // setup() runs create, start and resume and idles the looper, so both rewarded ads are
        // already loaded once.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.app);
        assertEquals(1, logs(TAG, "机型是=" + AdManage.getDeviceName()));
        assertEquals(1, logs(TAG, "MobileAds.initialize+++"));
        assertEquals(1, logs(TAG, "+++reward_1 Loaded+++"));
        assertEquals(1, logs(TAG, "+++reward_2 Loaded+++"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // AdManage adds the banner as the first child of the content view: a LinearLayout holding
        // the AdView.
        LinearLayout banner = (LinearLayout) content.getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(AdManage.videoRewardedListener());
        assertFalse(AdManage.videoCloseListener());
    }

    @Test
    public void lifecycleResumesPausesAndDestroysTheBanner()
    {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() includes onResume, so the AdView stub has logged exactly one resume.
        assertEquals(1, logs("AdView", "+++resume+++"));
        controller.pause();
        assertEquals(1, logs("AdView", "+++pause+++"));
        controller.stop().destroy();
        assertEquals(1, logs("AdView", "+++destroy+++"));
    }

    @Test
    public void fiveMinutesInTheBackgroundCloseTheGame() throws Exception
    {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause();
        // The first run after pause leaves pauseNums at 1 and the activity still open.
        runStartedService();
        assertEquals(1, AppActivity.pauseNums);
        assertFalse(controller.get().isFinishing());

        // The five minutes let the alarm fire, and AlarmReceiver then records a second start of
        // LongRunningService; running that one finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        runStartedService();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backInFrontBeforeTheAlarmKeepsTheGameOpen() throws Exception
    {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause();
        runStartedService();
        // onResume zeroes pauseNums and cancels the alarm, which the null next-alarm check then
        // confirms.
        controller.resume();
        assertEquals(0, AppActivity.pauseNums);
        AlarmManager alarmManager = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        // runStartedService already took the recorded start, so null here means no alarm fired and
        // AlarmReceiver never ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(controller.get().isFinishing());
    }

    // Robolectric only records startService: the recorded service is run here, and its thread given a moment.
    static private void runStartedService() throws InterruptedException
    {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails fast if anything other than LongRunningService was started.
        assertEquals(LongRunningService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(LongRunningService.class, intent).create().startCommand(0, 1);
        Thread.sleep(500);
    }
}
