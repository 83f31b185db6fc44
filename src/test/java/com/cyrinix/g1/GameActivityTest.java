/*
 * Each test starts the game with StartTest.launch, drives it through Robolectric shadows, and
 * checks what it did. Posted work, including runnables given to runOnGLThread, waits on the main
 * looper until main.idle or idleFor runs it, so checks made before and after idling tell queued
 * effects from immediate ones. Device facts such as the Wi-Fi MAC, locale qualifiers and SIM
 * country are set on shadows before a launch, so that the launch picks them up.
 */
package com.cyrinix.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.cyrinix.g1.channel.ChannelUtil;
import com.cyrinix.g1.channel.GooglePlayUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProgressDialog;

/** What the game activity does, each run from the manifest's launcher as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * idle() runs every task that is due now; idleFor also moves the looper clock forward.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * null and empty addresses are passed to the shadow as they are, so the no-address cases below
     * can be tried.
     */
    private void wifiMac(String mac) {
        shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress(mac);
    }

    /**
     * Qualifiers stay set for any later launch in the same test; every call starts a new activity
     * and returns whatever isChinese gives after that launch.
     */
    private String launchIn(String qualifiers, String simCountry) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifiers);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        StartTest.launch();
        return g1.isChinese();
    }

    @Test
    public void deviceFactsAreSetOnCreate() throws Exception {
        wifiMac("0a:1b:2c:3d:4e:5f");
        StartTest.launch();
        assertEquals("0a:1b:2c:3d:4e:5f", g1.getMac());

        // Wi-Fi gives no real address: the fallbacks read wlan0, and where there is none the value stands.
        File sysfs = new File("/sys/class/net/wlan0/address");
        // The expected value is read from the host machine, so where /sys/class/net/wlan0 is
        // absent the Wi-Fi value must come back unchanged, for example null stays null.
        for (String none : new String[] {null, "", "02:00:00:00:00:00"}) {
            wifiMac(none);
            StartTest.launch();
            assertEquals(sysfs.exists() ? Files.readAllLines(sysfs.toPath()).get(0).trim() : none, g1.getMac());
        }

        // Taken together: a cn SIM under en-rUS and the zh-rCN locale under a us SIM each give
        // isChinese, while zh-rTW with a tw SIM gives isNotChinese, so a zh language alone is not
        // enough.
        assertEquals("isChinese", launchIn("en-rUS", "cn"));
        assertEquals("isChinese", launchIn("zh-rCN", "us"));
        assertEquals("isNotChinese", launchIn("zh-rTW", "tw"));
        assertEquals("isNotChinese", launchIn("en-rUS", "us"));
    }

    @Test
    public void screenStaysOnWhileResumed() throws Exception {
        ActivityController<? extends Activity> game = StartTest.launch();
        // This is the newest wake lock made anywhere; the launch is expected to hold it and pause
        // to release it.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        game.pause();
        assertFalse(lock.isHeld());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        Activity game = StartTest.launch().get();
        // This constructor sets repeat count 1, a key held down, which must open no dialog.
        game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A first press, repeat count 0, must be consumed and must open a dialog that cannot be
        // cancelled.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(game.dispatchKeyEvent(back));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(ask).getTitle().toString());
        assertEquals("是否退出遊戲？", shadowOf(ask).getMessage().toString());
        assertFalse(shadowOf(ask).isCancelable());
        assertEquals("否", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button is the refusal, so after its click handlers run the dialog is gone
        // and the activity keeps running.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main.idle();
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());

        // Each press opens a new dialog; here the negative button is expected to finish the
        // activity.
        game.dispatchKeyEvent(back);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        main.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void backToCoverWaitsOneSecond() throws Exception {
        g1 game = (g1) StartTest.launch().get();
        // Idling first clears tasks queued by the launch, so the next scheduled task can only be
        // the one backToCover posts.
        main.idle();
        game.backToCover();
        // The post must be delayed by exactly 1000 ms from now; once 1000 ms have run,
        // Duration.ZERO shows nothing is left queued.
        assertEquals(SystemClock.uptimeMillis() + 1000, main.getNextScheduledTaskTime().toMillis());
        main.idleFor(Duration.ofMillis(1000));
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    private void assertViewed(String uri, Intent started) {
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    @Test
    public void linksOpenForTheNativeGame() throws Exception {
        Activity game = StartTest.launch().get();
        // The keyword googleplay is expected to open the market details page for the launcher's
        // package, while a plain URL opens as given; neither finishes the activity.
        ChannelUtil.openURLAndStringUrl("googleplay");
        ChannelUtil.openURLAndStringUrl("https://example.com/news");
        main.idle();
        assertViewed("https://example.com/news", shadowOf(game).getNextStartedActivity());
        assertViewed("market://details?id=com.cyrinix.g1.googlezzsg", shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        // openURLJNI opens the URL like the others but is also expected to finish the activity.
        ChannelUtil.openURLJNI("https://example.com/");
        main.idle();
        assertViewed("https://example.com/", shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }

    @Test
    public void waitingDialogShowsOnce() throws Exception {
        StartTest.launch();
        ChannelUtil util = ChannelUtil.sharedUtil();
        // Two calls before the looper runs must still show only one dialog.
        util.showWaiting();
        util.showWaiting();
        main.idle();
        Dialog waiting = ShadowProgressDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("加载中，请稍后……", shadowOf((android.app.ProgressDialog) waiting).getMessage().toString());

        util.hideWaiting();
        main.idle();
        assertFalse(waiting.isShowing());
        // After a hide, showing again must make a new dialog rather than reuse the old one.
        util.showWaiting();
        main.idle();
        assertNotSame(waiting, ShadowProgressDialog.getLatestDialog());
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        // Hidden again so that no dialog stays up once the test ends.
        util.hideWaiting();
        main.idle();
    }

    @Test
    public void gamePausesAndResumesOnce() throws Exception {
        StartTest.launch();
        ChannelUtil util = ChannelUtil.sharedUtil();
        // isGamePause is private, so it is read by reflection.
        Field paused = ChannelUtil.class.getDeclaredField("isGamePause");
        paused.setAccessible(true);
        util.gameResume();
        main.idle();
        assertFalse(paused.getBoolean(util));

        util.gamePause();
        util.gamePause();
        // The flag is still false before idling, so the pause runs as posted work; two pauses
        // still leave a single resume able to clear it.
        assertFalse(paused.getBoolean(util));
        main.idle();
        assertTrue(paused.getBoolean(util));
        util.gameResume();
        main.idle();
        assertFalse(paused.getBoolean(util));
    }

    @Test
    public void logMsgLogsVerbose() {
        ChannelUtil.sharedUtil().logMsg("hello");
        // The tag is the class's full name, and the first entry logged under it is checked.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(ChannelUtil.class.getName()).get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertEquals("hello", item.msg);
    }

    @Test
    public void activityResultsReachTheSuperclass() throws Exception {
        Activity game = StartTest.launch().get();
        Intent asked = new Intent(Intent.ACTION_PICK);
        game.startActivityForResult(asked, 7);
        // Request code 7 is sent and answered before GooglePlayUtil is asked about the same code.
        shadowOf(game).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertTrue(GooglePlayUtil.sharedUtil().onActivityResult(7, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void freeFlavourStartsTheSameWay() {
        // Both static fields are cleared so the checks below cannot pass on values left over from
        // an earlier launch.
        g1.macAddress = null;
        g1.isChinese = null;
        wifiMac("0a:1b:2c:3d:4e:5f");
        // The free flavour is built directly rather than found through the launcher intent; setup
        // takes it through create, start and resume.
        Activity free = Robolectric.buildActivity(com.cyrinix.g1.googlefreezz.g1.class).setup().get();
        assertSame(free, ChannelUtil.activity);
        assertEquals("0a:1b:2c:3d:4e:5f", g1.getMac());
        assertEquals("isNotChinese", g1.isChinese());
    }

    @Test
    public void destroyEndsTheProcess() throws Exception {
        ActivityController<? extends Activity> game = StartTest.launch();
        // This manager allows every permission but turns System.exit into a SecurityException
        // carrying the status, so the test JVM keeps running and the status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Destroy is expected to exit with status 0; if it returns normally, the test fails.
            game.pause().stop().destroy();
            fail("onDestroy did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed in finally so that later code can exit normally.
            System.setSecurityManager(null);
        }
    }
}
