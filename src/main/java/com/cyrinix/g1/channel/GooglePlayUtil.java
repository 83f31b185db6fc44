package com.cyrinix.g1.channel;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Created on the first sharedUtil call. It starts no activity of its own and makes no billing or
 * sign-in call.
 */
public class GooglePlayUtil {
    private static GooglePlayUtil util = null;
    private Cocos2dxActivity activity = null;
    
    public static GooglePlayUtil sharedUtil() {
        if (util == null) {
            util = new GooglePlayUtil();
        }
        return util;
    }
    
    public void onCreate(Cocos2dxActivity ac) {
        this.activity = ac;
    }
    
    public void onDestroy2() {
        this.activity = null;
    }
    
    /**
     * True for a result that this helper did not ask for, so the activity's superclass handles it.
     * No request of its own is ever made, so that is every result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }
}
