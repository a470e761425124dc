/*
 * Keeps the running activity in a static field and sets AdManage up on create. It forwards resume,
 * pause and destroy to AdManage, starts LongRunningService on pause, and on resume zeroes
 * pauseNums and cancels the alarm that would reach AlarmReceiver.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public class AppActivity extends Activity
{
    static public AppActivity app;
    static public int pauseNums;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        app = this;
        AdManage.getInstance().init(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        pauseNums = 0;
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // AlarmManager.cancel matches alarms by an equal PendingIntent, so this one must keep
        // request code 0 and AlarmReceiver as its target; when no such alarm is set, the cancel
        // does nothing.
        manager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
        AdManage.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AdManage.getInstance().onPause();
        startService(new Intent(this, LongRunningService.class));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AdManage.getInstance().onDestroy();
    }
}
