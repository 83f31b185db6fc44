package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here. It has no GL thread:
 * runOnGLThread queues the runnable on the main looper, so runnables run later, in order, on one
 * thread.
 */
public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
