/*
 * Bridges native game code to Android activity work through one shared instance, created on first
 * use. It posts URL launches and a waiting dialog to the UI thread, and pause or resume notices to
 * the GL thread. The static activity must be set before any of these calls, because every posting
 * method goes through it. Dialog state is touched only on the UI thread, and the pause flag only
 * on the GL thread.
 */
package com.cyrinix.g1.channel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChannelUtil {
	private static ChannelUtil util = null;
    /**
     * Set from the game activity's onCreate; until then any runOnUiThread or runOnGLThread call
     * fails on null.
     */
    public static Cocos2dxActivity activity = null;
    private ProgressDialog pd = null;
    
    public static native void gamePauseJNI();
    public static native void gameResumeJNI();

	
	/**
	 * Prevents repeated native calls: two pauses in a row reach gamePauseJNI once, and resume only
	 * fires after a pause.
	 */
	private boolean isGamePause = false;
    
    public static ChannelUtil sharedUtil() {
        if (util == null) {
            util = new ChannelUtil();
        }
        return util;
    }
    
    public static void setActivity(Cocos2dxActivity ac) {
        ChannelUtil.activity = ac;
    }
    
	public static void onDestroy() {
	}
	
	public static void openURLJNI(final String url){
		ChannelUtil.sharedUtil().openURL(url);
	}
    public void openURL(final String url){
    	this.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			Intent intent =new Intent(Intent.ACTION_VIEW ,Uri.parse(url));
    			ChannelUtil.activity.startActivity(intent);
    			// Closes the game's activity right after handing the link to a viewer.
    			ChannelUtil.activity.finish();
    	    }
    	});
    }
	public static void openURLAndStringUrl(final String url){
		ChannelUtil.sharedUtil().operUrl(url);
	}
    public void operUrl(final String url){
    	this.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if (url.equals("googleplay")) {
    				Intent intent=new Intent();
    			    intent.setAction(Intent.ACTION_VIEW);
    			    intent.setData(Uri.parse("market://details?id="+ChannelUtil.activity.getPackageName()));
    			    ChannelUtil.activity.startActivity(intent); 
    			} else{
    				Intent intent=new Intent();
        		    intent.setAction(Intent.ACTION_VIEW);
        		    intent.setData(Uri.parse(url)); 
					ChannelUtil.activity.startActivity(intent);
    			}
    	    }
    	});
    }
    
    /**
     * 在UI thread上运行
     */
    public void runOnUiThread(Runnable action) {
    	activity.runOnUiThread(action);
    }
    
    /**
     * 在GL thread上运行
     */
    public void runOnGLThread(Runnable action) {
    	activity.runOnGLThread(action);
    }
    
    public void showWaiting() {
    	this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Creates a dialog only when none is showing, so repeated calls keep a single
				// dialog; hideWaiting clears the field so the next call makes a new one.
				if(pd == null) {
		    		pd = ProgressDialog.show(activity, "", "加载中，请稍后……");
		    	}
			}
		});
    }
    
    public void hideWaiting() {
    	this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(pd != null) {
		    		pd.dismiss();
		    		pd = null;
		    	}
			}
		});
	}
    
    public void logMsg(String msg) {
    	Log.v(this.getClass().getName(), msg);
    }
    
    public void sleep(long millis) {
    	try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
    }
    
    public void gameResume() {
    	this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(isGamePause) {
					isGamePause = false;
					gameResumeJNI();
				}
			}
		});
    }
    
    public void gamePause() {
    	this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(!isGamePause) {
					isGamePause = true;
					gamePauseJNI();
				}
			}
		});
    }
}
