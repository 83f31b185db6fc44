/*
 * launch looks up the package's launcher intent from the manifest, loads the class that intent
 * names, and takes it through create, start and resume; GameActivityTest reuses it for every
 * start. The tests here check that the launched activity has the expected class and package, is
 * resumed and is recorded as ChannelUtil.activity, and that turning the device keeps the same
 * instance running.
 */
package com.cyrinix.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyrinix.g1.channel.ChannelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as Android would: the activity that the manifest names as launcher, resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static ActivityController<? extends Activity> launch() throws Exception {
        // If the manifest names no launcher this is null, and the next line throws
        // NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyrinix.g1.googlezzsg");
        Class<?> main = Class.forName(intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Robolectric.buildActivity(main.asSubclass(Activity.class), intent).create().start().resume();
    }

    @Test
    public void gameStarts() throws Exception {
        Activity game = launch().get();
        System.out.println("started " + game.getClass().getName() + " in " + game.getPackageName()
                + (game.isResumed() ? ", resumed" : ", not resumed"));
        assertEquals(com.cyrinix.g1.googlezzsg.g1.class, game.getClass());
        assertTrue(game.isResumed());
        assertSame(game, ChannelUtil.activity);
        assertEquals("com.cyrinix.g1.googlezzsg", game.getPackageName());
    }

    @Test
    public void gameKeepsRunningWhenTurned() throws Exception {
        ActivityController<? extends Activity> game = launch();
        Activity started = game.get();
        // "+land" adds landscape to the current qualifiers; configurationChange recreates the
        // activity unless the manifest declares it handles the change, so assertSame depends on
        // that declaration.
        RuntimeEnvironment.setQualifiers("+land");
        game.configurationChange();
        assertSame(started, game.get());
        assertTrue(started.isResumed());
    }
}
