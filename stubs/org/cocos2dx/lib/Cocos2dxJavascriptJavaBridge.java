// Stand-in for the Cocos Creator engine's Java-to-JavaScript bridge: the game's JavaScript is not here,
// so each script it would run is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
    final private static String TAG = "Cocos2dxJavascriptJavaBridge";

    static public void evalString(String script)
    {
        Log.d(TAG, script);
    }
}
