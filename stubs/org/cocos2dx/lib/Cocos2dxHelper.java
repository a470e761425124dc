// Stand-in for the Cocos Creator engine's Java side: there is no GL thread here, so the runnable runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper
{
    static public void runOnGLThread(Runnable runnable)
    {
        runnable.run();
    }
}
