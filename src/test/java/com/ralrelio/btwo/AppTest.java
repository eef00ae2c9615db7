package com.ralrelio.btwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.activity.MainActivity;
import com.ralrelio.btwo.activity.PlayVideoActivity;
import com.ralrelio.btwo.activity.SettingActivity;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: a fresh stand-in camera, and the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetCameraAndApp() {
        // Every media source reports a 100 ms duration with no preparation delay, so players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Static state survives from one test to the next in the same JVM, so the camera, connect
        // flag, current camera and settings handler are reset first.
        SimCamera.reset();
        GlobalInfo.isConnect = false;
        GlobalInfo.getInstance().setCurrentCamera(null);
        SettingActivity.mHandler = null;
    }

    /** Launches the main screen and waits for its background connect to finish. */
    protected ActivityController<MainActivity> launchMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() returns before the background connect ends; callers expect it to have finished.
        waitForConnect(main.get());
        return main;
    }

    /** From the launcher: connect, then the play button opens the live view. */
    protected ActivityController<PlayVideoActivity> openLiveView() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.menu1).performClick();
        ActivityController<PlayVideoActivity> live = follow(main, PlayVideoActivity.class);
        // Runs what the live view posted during its setup.
        idle();
        return live;
    }

    /** From the live view: the settings button opens the settings screen. */
    protected ActivityController<SettingActivity> openSettings() {
        PlayVideoActivity live = openLiveView().get();
        live.findViewById(R.id.r_04).performClick();
        return follow(live, SettingActivity.class);
    }

    protected static void waitForConnect(MainActivity main) {
        View progress = main.findViewById(R.id.probar_loading);
        // The spinner hides when the connect ends, whichever way it ends; waits at most about 5 s.
        settleUntil(() -> progress.getVisibility() != View.VISIBLE, 5000);
    }

    /** Starts the activity the given one asked for, as the system would. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the started screen is another one.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static void idle() {
        // Runs the main-looper tasks due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main-looper clock forward, running delayed posts that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads post back, then runs what they posted. */
    protected static void settle(long millis) {
        // Real sleeps let background threads run, and idle then runs what they posted; 100 ms
        // gives 5 rounds.
        for (long t = 0; t < millis; t += 20) {
            sleep(20);
            idle();
        }
    }

    /** settle() until done holds, for at most about the given time. */
    protected static void settleUntil(BooleanSupplier done, long millis) {
        // Checked before each 20 ms round, so a condition that already holds returns at once.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 20) {
            settle(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    protected static AlertDialog latestAlert() {
        // The cast fails when the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Draws the activity's window into a PNG under target/screenshots. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 portrait frame, so screenshots have the same size on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Relative to the working directory; mkdirs creates the folder on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
