/*
 * Starts LongRunningService whenever a broadcast reaches it; AppActivity's onResume cancels any
 * alarm aimed at this receiver.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.startService(new Intent(context, LongRunningService.class));
    }
}
