/*
 * Game activity that loads the native library, records device facts for native code and ties
 * Android lifecycle events to the game engine. onCreate stores the device's Wi-Fi MAC address and
 * a Chinese-region flag in static fields, which are read through package-level getters. It also
 * prepares a screen wake lock that onResume acquires and onPause releases. The back key opens a
 * quit prompt, finishing posts an engine end call to the GL thread, and destruction ends the whole
 * process.
 */
package com.cyrinix.g1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.cyrinix.g1.channel.ChannelUtil;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g1 extends Cocos2dxActivity {
	public static native void endDirectorJNI();
	public static native void backToCoverJNI();
	static String macAddress;
	static String isChinese;
	static String getMac() {
        return macAddress;
	}

	static String isChinese() {
        return isChinese;
	}

	static {
        // Runs when the class loads, before any native method here can be called.
        System.loadLibrary("game");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Comes first so ChannelUtil's thread-posting helpers have an activity to use.
		ChannelUtil.setActivity(this);
        this.setMacAddress();
        System.out.println("获取mac地址" + macAddress);

        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = tm.getSimCountryIso();
        // Either the SIM country alone or a zh language with country CN sets the flag; for
        // example, a zh_TW locale with SIM country tw gives "isNotChinese".
        if (simCountry.equals("cn") || (language.startsWith("zh") && country.equals("CN"))) {
            isChinese = "isChinese";
        } else {
            isChinese = "isNotChinese";
        }
        
		//keep screen on
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Created here only; onResume and onPause keep acquire and release paired for each visible
		// period.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "==KeepScreenOn==");
	}

    /**
     * Tries three sources in turn while the address is still null, empty or the literal address
     * rejected below: the Wi-Fi connection info, then the wlan0 address file read through a child
     * process, then the wlan0 network interface.
     */
    public void setMacAddress() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
        System.out.println("mac获取1");
        if (macAddress == null || macAddress.equals("02:00:00:00:00:00") || macAddress.equals("")) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(
                        "cat /sys/class/net/wlan0/address");
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                // Keeps only the first non-null line of the command output.
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        macAddress = line.trim();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ends the child; destroy also closes its streams, the one under the reader too.
                if (process != null)
                    process.destroy();
            }
            System.out.println("mac获取2");
            if (macAddress == null || macAddress.equals("02:00:00:00:00:00") || macAddress.equals("")) {
                System.out.println("mac获取3");
                try {
                    List<NetworkInterface> all = Collections
                            .list(NetworkInterface.getNetworkInterfaces());

                    // Every interface named wlan0 overwrites the result, so the last match wins.
                    for (NetworkInterface nif : all) {
                        if (!nif.getName().equalsIgnoreCase("wlan0"))
                            continue;

                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            // Leaves the whole method, keeping whatever address the earlier steps
                            // found.
                            return;
                        }

                        StringBuilder mac = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A
                            // and -1 build "0A:FF:", and removing the trailing colon below gives
                            // "0A:FF".
                            mac.append(String.format("%02X:", b));
                        }

                        if (mac.length() > 0) {
                            mac.deleteCharAt(mac.length() - 1);
                        }
                        macAddress = mac.toString().trim();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("mac获取3end");
            }
        }
    }
	    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChannelUtil.onDestroy();
		
		// Ends the process after engine teardown, so static values such as the MAC address are
		// rebuilt on the next launch.
		java.lang.System.exit(0);
	}
	    
	// resume and pause
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
	    
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

    //按下android手机返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
      // Only the first down event of a back press opens the prompt; since askQuit returns true,
      // the key is consumed and skips default handling.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
      && event.getAction() == KeyEvent.ACTION_DOWN
      && event.getRepeatCount() == 0
      && askQuit()) {
        return true;
      }
      return super.dispatchKeyEvent(event);
    }
    
    /**
     * 询问是否退出
     */
    public boolean askQuit() {
      // The "否" button sits on the positive slot and only closes the dialog; "是" on the negative
      // slot calls finish, which also ends the director.
      new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出遊戲？").setCancelable(false).setPositiveButton("否", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        }
      }).setNegativeButton("是", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          finish();
        }
      }).show();
      return true;
    }

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    public void endDirector() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                endDirectorJNI();
            }
        });
    }

    public void backToCover() {
        // Bound to the calling thread's looper, so the caller's thread needs one; after 1000 ms
        // the native call is forwarded to the GL thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        backToCoverJNI();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void finish() {
        // Posts the engine shutdown to the GL thread before the activity starts closing.
        endDirector();
        super.finish();
    }
}
