package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.storage.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

public class MainActivityTest extends AppTest {

    /** The README's start: connects to the camera and saves a screenshot of the main screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startConnectsToTheCamera() throws Exception {
        MainActivity main = launchMain().get();

        assertTrue(GlobalInfo.isConnect);
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.textView7)).getText().toString());
        // The app creates this folder on start.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/ACTIVEON").isDirectory());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.probar_loading).getVisibility());
        assertEquals(R.mipmap.cx_activeon_h, shadowOf(main.findViewById(R.id.menu1).getBackground()).getCreatedFromResId());
        // Bits 0x01 and 0x02 of the camera type, decoded by LocalStorage.saveCurCameraType.
        assertTrue(LocalStorage.isCamera_4K2K && LocalStorage.isCamera_Speaker);
        assertTrue(SimCamera.isSessionOpen());
        // Native graphics mode on this method makes the draw produce real pixels.
        assertTrue(screenshot(main, "main").length() > 0);
    }

    /** A camera that stays off is tried once and 3 more times, then the screen shows the disconnected look;
     *  a later resume tries once more without retries. */
    @Test
    public void failedConnectRetriesThreeTimes() {
        // Each attempt waits on the SimCamera lock, so attempts run one at a time as the test
        // allows.
        ActivityController<MainActivity> controller = launchWithCameraOff();
        MainActivity main = controller.get();
        View progress = main.findViewById(R.id.probar_loading);
        // Three retries after the first attempt; the spinner stays up through each.
        for (int retry = 1; retry <= 3; retry++) {
            handleNextAttempt(false);
            assertEquals(View.VISIBLE, progress.getVisibility());
        }
        // The fourth failure (first try + 3 retries) ends the tries.
        handleNextAttempt(false);
        assertEquals(View.GONE, progress.getVisibility());
        assertDisconnectedLook(main);
        // Resume makes one more attempt, with no retries.
        controller.pause().resume();
        waitForConnect(main);
        assertEquals(View.GONE, progress.getVisibility());
        // 4 openings at launch + 1 on resume = 5.
        assertEquals(5, SimCamera.sessionOpenings());
    }

    /** Resuming while the connect thread still runs starts no second one. */
    @Test
    public void resumeWhileConnectingStartsNoSecondConnect() {
        ActivityController<MainActivity> controller;
        // Holding the lock keeps the first connect running while the resume happens.
        synchronized (SimCamera.class) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.pause().resume();
        }
        waitForConnect(controller.get());
        // Leaves time for a second connect thread to show up if one was started.
        settle(200);
        assertEquals(1, SimCamera.sessionOpenings());
        assertTrue(GlobalInfo.isConnect && SimCamera.isSessionOpen());
    }

    /** A camera that comes on before the last retry connects. */
    @Test
    public void cameraComingOnBeforeTheLastRetryConnects() {
        MainActivity main = launchWithCameraOff().get();
        handleNextAttempt(false);
        handleNextAttempt(false);
        // The third failure is handled with the camera on, so the retry it starts connects.
        handleNextAttempt(true);
        waitForConnect(main);
        assertTrue(GlobalInfo.isConnect && SimCamera.isSessionOpen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView3).getVisibility());
    }

    /** Play opens the system Wi-Fi settings while not connected, the live view once connected. */
    @Test
    public void playOpensWifiSettingsOrLiveView() {
        // Off at launch, so the connect fails and Play has no camera.
        SimCamera.setPoweredOn(false);
        MainActivity off = launchMain().get();
        off.findViewById(R.id.menu1).performClick();
        // Not a screen of the app, so only the action is checked.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        // A fresh launch connects now that the camera is on.
        SimCamera.setPoweredOn(true);
        MainActivity main = launchMain().get();
        main.findViewById(R.id.menu1).performClick();
        follow(main, PlayVideoActivity.class);
    }

    /** Disconnect tells the camera the app leaves, closes the session and finishes every screen. */
    @Test
    public void disconnectClosesCameraAndEveryScreen() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.menu1).performClick();
        PlayVideoActivity live = follow(main, PlayVideoActivity.class).get();
        idle();
        // imageView3 is the disconnect control, shown only while connected.
        main.findViewById(R.id.imageView3).performClick();
        // The app writes 1 to property 55070 on disconnect.
        assertEquals(1, SimCamera.intValue(55070));
        assertFalse(SimCamera.isSessionOpen());
        // Finishing reaches the live view too, not just the main screen.
        assertTrue(main.isFinishing() && live.isFinishing());
    }

    /** Back acts as Disconnect when connected; with no camera it only closes the app. */
    @Test
    public void backKeyLeavesTheCameraOnlyWhenConnected() {
        SimCamera.setPoweredOn(false);
        MainActivity off = launchMain().get();
        // The key is consumed even without a camera.
        assertTrue(off.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(off.isFinishing());
        // 0: nothing was written to the camera.
        assertEquals(0, SimCamera.intValue(55070));
        SimCamera.setPoweredOn(true);
        MainActivity main = launchMain().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, SimCamera.intValue(55070));
        assertFalse(SimCamera.isSessionOpen());
        assertTrue(main.isFinishing());
    }

    /** The camera drops the link: the main screen goes back to the disconnected look. */
    @Test
    public void lostCameraShowsDisconnected() {
        MainActivity main = launchMain().get();
        // idle runs what the drop posted to the main looper.
        SimCamera.dropConnection();
        idle();
        assertDisconnectedLook(main);
    }

    /** Back from the Wi-Fi settings: a fresh set of tries each time; a camera lost earlier gets a new session. */
    @Test
    public void returningToMainTriesAgain() {
        SimCamera.setPoweredOn(false);
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        // Play opens the Wi-Fi settings and leaves the main screen.
        main.findViewById(R.id.menu1).performClick();
        // Coming back starts a new set of tries; with the camera off they all fail.
        returnTo(controller);
        assertEquals(View.GONE, main.findViewById(R.id.probar_loading).getVisibility());
        assertDisconnectedLook(main);
        SimCamera.setPoweredOn(true);
        returnTo(controller);
        assertTrue(GlobalInfo.isConnect && SimCamera.isSessionOpen());
        // Lost after connecting, so the next return must open a new session.
        SimCamera.dropConnection();
        idle();
        SimCamera.setPoweredOn(true);
        returnTo(controller);
        assertTrue(GlobalInfo.isConnect && SimCamera.isSessionOpen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView3).getVisibility());
    }

    // Connect attempts block on the stand-in camera's lock, so the test lets them run one at a time.
    private static ActivityController<MainActivity> launchWithCameraOff() {
        SimCamera.setPoweredOn(false);
        synchronized (SimCamera.class) {
            return Robolectric.buildActivity(MainActivity.class).setup();
        }
    }

    /** Waits for the running attempt to fail, then handles it; the retry it starts waits meanwhile. */
    private static void handleNextAttempt(boolean cameraOn) {
        // Waits up to about 5 s; a busy main looper means the failed attempt has posted back.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            sleep(10);
        }
        // Holding the lock makes the retry this handling starts wait until power is set and the
        // posts have run.
        synchronized (SimCamera.class) {
            SimCamera.setPoweredOn(cameraOn);
            idle();
        }
    }

    private static void returnTo(ActivityController<MainActivity> controller) {
        // The full leave-and-return lifecycle, as when coming back from another app.
        controller.pause().stop().restart().start().resume();
        waitForConnect(controller.get());
    }

    private static void assertDisconnectedLook(MainActivity main) {
        assertFalse(GlobalInfo.isConnect);
        assertEquals(View.GONE, main.findViewById(R.id.imageView3).getVisibility());
        // The Play background goes back to the unlit image.
        assertEquals(R.mipmap.cx_activeon, shadowOf(main.findViewById(R.id.menu1).getBackground()).getCreatedFromResId());
    }
}
