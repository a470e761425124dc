/*
 * Each start of this service counts the start in AppActivity.pauseNums and finishes the app
 * activity if the count was already one or more. It then schedules a broadcast to AlarmReceiver
 * five minutes later.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class LongRunningService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("LongRunningService","++++++++++++++onStartCommand+++++++++++++++");
        // The counter is read and bumped on a new thread: the first start sees 0 and only
        // increments, while a later start sees at least 1 and finishes AppActivity.app if it is
        // set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("num===="+AppActivity.pauseNums);
                if (AppActivity.pauseNums >= 1)
                {
                    if (AppActivity.app !=  null)
                    {
                        AppActivity.app.finish();
                    }
                }
                AppActivity.pauseNums += 1;
            }
        }).start();

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        int minutes = 5;
        // 5 * 60 * 1000 = 300000 ms, added to elapsedRealtime so that time spent asleep counts
        // toward the delay.
        int delay = minutes * 60 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + delay;
        Intent i = new Intent(this,AlarmReceiver.class);
        // The same intent, request code 0 and flags 0 are used each time, so each new alarm
        // replaces the earlier one set with this PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(this,0,i,0);
        // Uses the most exact alarm the API level offers; from M onward it may also fire while the
        // device is idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pi);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pi);
        }
        else
        {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pi);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
