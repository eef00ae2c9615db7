/*
 * Drives PlayVideoActivity under Robolectric and checks each screen change against the state
 * SimCamera reports: streaming, recording, time lapse, file names and integer or string
 * properties. Each test opens the live view with openLiveView(), stores the activity in the live
 * field, and then presses views by id through click(), which calls idle() after each press. Mode
 * changes go through pickMode, which opens the popup from r_02. Scene changes go through
 * pickScenes, which opens the dialog from imageView4. The text, icon, nextStarted and pickMode
 * helpers look up views on live, so live must be set before any of them runs.
 */
package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class PlayVideoActivityTest extends AppTest {
    /**
     * Toast text expected when a capture in progress refuses the switch, the settings, files or
     * title buttons, or the back key.
     */
    private static final String REFUSED = "Recording cannot switch";
    /**
     * Activity under test. Each test sets it first, because the view helpers read from it.
     */
    private PlayVideoActivity live;

    /** Opens in video preview with the camera's figures. */
    @Test
    public void opensInVideoPreview() {
        live = openLiveView().get();
        // The preview is already streaming once the activity opens, with no click needed.
        assertTrue(SimCamera.isStreaming());
        // With the default stream setting, cx_preview_mjpg_h shows and cx_preview_h264_h stays
        // gone. h264StreamAnd4kSizeShapeTheView holds an H264 stream string to reverse this.
        assertEquals(View.VISIBLE, live.findViewById(R.id.cx_preview_mjpg_h).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.cx_preview_h264_h).getVisibility());
        assertEquals(R.mipmap.cx_battery_3, icon(R.id.imageView2));
        assertEquals("75%", text(R.id.textView1));
        assertEquals("80%", text(R.id.textView22));
        assertEquals("VIDEO", text(R.id.tv1));
        // Built from the video size string "1920x1080 60", with "fps" added to the rate and the
        // field of view after a slash. The 4K case gives "3840x2160 25fps / Super Wide" the same
        // way.
        assertEquals("1920x1080 60fps / Super Wide", text(R.id.textView3));
        assertEquals(R.mipmap.cx_video_record, icon(R.id.imageView7));
    }

    /** The switch goes to photo preview and back to video. */
    @Test
    public void switchesBetweenPhotoAndVideoPreview() {
        live = openLiveView().get();
        // One press moves to photo preview. The size line then shows the photo size with no frame
        // rate.
        click(R.id.photo_video_switch);
        assertEquals("PHOTO", text(R.id.tv1));
        assertEquals("3600x2400 / Super Wide", text(R.id.textView3));
        // 55048 is the property the photo mode popup writes in modePopups. The switch sets it to
        // 1, the value that PHOTO also gets there.
        assertEquals(1, SimCamera.intValue(55048));
        assertEquals(R.mipmap.cx_photo_d, icon(R.id.imageView8));
        assertEquals(R.mipmap.cx_camera_start, icon(R.id.imageView7));
        assertTrue(SimCamera.isStreaming());

        click(R.id.photo_video_switch);
        assertEquals("VIDEO", text(R.id.tv1));
        // Back in video, 55062 reads 1, the same value the VIDEO popup item gives in modePopups.
        assertEquals(1, SimCamera.intValue(55062));
        assertEquals(R.mipmap.cx_video_d, icon(R.id.imageView8));
        assertTrue(SimCamera.isStreaming());
    }

    /** Photo, burst and photo time lapse each leave new photos on the camera. */
    @Test
    public void photoCapture() {
        live = openLiveView().get();
        click(R.id.photo_video_switch);
        // Baseline count of whatever files SimCamera holds at the start. Every later count in this
        // test is relative to it.
        int files = SimCamera.fileNames().size();
        click(R.id.action);
        Dialog dialog = latestDialog();
        // The capture dialog shows while the single shot is taken. After idleFor(100), one file
        // has been added and the dialog has closed.
        assertEquals("Capturing...", dialogText());
        idleFor(100);
        assertEquals(files + 1, SimCamera.fileNames().size());
        assertFalse(dialog.isShowing());
        assertTrue(SimCamera.isStreaming());
        assertEquals(R.mipmap.cx_camera_start, icon(R.id.imageView7));

        // One burst press adds three files, so files + 1 becomes files + 4.
        pickMode(R.id.caputer_brust);
        click(R.id.action);
        idleFor(100);
        assertEquals(files + 4, SimCamera.fileNames().size());
        assertFalse(latestDialog().isShowing());

        // Photo time lapse needs two presses. The first starts it on the camera with no dialog
        // left up. The second stops it and adds one file, so files + 4 becomes files + 5.
        pickMode(R.id.caputer_lapse);
        click(R.id.action);
        idleFor(50);
        assertTrue(SimCamera.isTimeLapse());
        assertFalse(latestDialog().isShowing());
        click(R.id.action);
        idleFor(50);
        assertFalse(SimCamera.isTimeLapse());
        assertEquals(files + 5, SimCamera.fileNames().size());
        assertEquals(R.mipmap.cx_camera_start, icon(R.id.imageView7));
    }

    /** Video recording and video time lapse with its running counter. */
    @Test
    public void videoRecording() {
        live = openLiveView().get();
        // Baseline for this test's count: one recording and one time lapse should end at files +
        // 2.
        int files = SimCamera.fileNames().size();
        // First press starts recording and shows reclayout with a zero counter. The second press
        // stops it, adds one file and hides the layout.
        click(R.id.action);
        assertTrue(SimCamera.isRecording());
        assertEquals(View.VISIBLE, live.findViewById(R.id.reclayout).getVisibility());
        assertEquals("00:00:00", text(R.id.textView2));
        assertEquals(R.mipmap.cx_video_record_h, icon(R.id.imageView7));
        click(R.id.action);
        assertFalse(SimCamera.isRecording());
        assertEquals(files + 1, SimCamera.fileNames().size());
        assertEquals(View.GONE, live.findViewById(R.id.reclayout).getVisibility());

        pickMode(R.id.video_timelapse);
        click(R.id.action);
        assertTrue(SimCamera.isTimeLapse());
        // The time-lapse counter runs by itself, so settleUntil waits up to 5000 for it to leave
        // 00:00:00. The regex accepts 1 to 9 seconds because the exact tick reached depends on
        // timing.
        settleUntil(() -> !text(R.id.textView2).equals("00:00:00"), 5000);
        assertTrue(text(R.id.textView2).matches("00:00:0[1-9]"));
        // Stopping resets the counter to 00:00:00 and hides reclayout. The action icon returns to
        // the idle record icon.
        click(R.id.action);
        assertFalse(SimCamera.isTimeLapse());
        assertEquals(files + 2, SimCamera.fileNames().size());
        assertEquals("00:00:00", text(R.id.textView2));
        assertEquals(View.GONE, live.findViewById(R.id.reclayout).getVisibility());
        assertEquals(R.mipmap.cx_video_record, icon(R.id.imageView7));
    }

    /** The mode popups set the camera's video and photo modes and the label. */
    @Test
    public void modePopups() {
        live = openLiveView().get();
        // The items are picked in this order so that each pick changes the mode, and the last one,
        // R.id.video, returns to the default.
        int[] video = {R.id.video_looping, R.id.video_auto_stop, R.id.video_timelapse, R.id.video};
        String[] videoLabels = {"LOOPING", "AUTO STOP", "TIME LAPSE", "VIDEO"};
        for (int i = 0; i < video.length; i++) {
            pickMode(video[i]);
            // (i + 1) % 4 + 1 maps the four picks to 2, 3, 4 and 1. For i = 0 it is 1 % 4 + 1 = 2
            // (LOOPING), and for i = 3 it is 4 % 4 + 1 = 1 (VIDEO).
            assertEquals((i + 1) % 4 + 1, SimCamera.intValue(55062));
            assertEquals(videoLabels[i], text(R.id.tv1));
        }
        click(R.id.photo_video_switch);
        int[] photo = {R.id.caputer_lapse, R.id.caputer_brust, R.id.caputer_timer, R.id.caputer_photo};
        String[] photoLabels = {"TIME LAPSE", "BURST", "SELF TIMER", "PHOTO"};
        for (int i = 0; i < photo.length; i++) {
            pickMode(photo[i]);
            // Same mapping for photo: TIME LAPSE 2, BURST 3, SELF TIMER 4, PHOTO 1.
            assertEquals((i + 1) % 4 + 1, SimCamera.intValue(55048));
            assertEquals(photoLabels[i], text(R.id.tv1));
            // photo time lapse runs without a preview stream; leaving it restarts the stream
            assertEquals(i != 0, SimCamera.isStreaming());
            // imageView10 is visible exactly when i == 0, the photo time-lapse pick, and is hidden
            // again once another mode is chosen.
            assertEquals(i == 0, live.findViewById(R.id.imageView10).getVisibility() == View.VISIBLE);
        }
    }

    /** The scene dialogs set the camera's video and photo scene and the icon. */
    @Test
    public void sceneDialogs() {
        live = openLiveView().get();
        // Ids follow the dialog order. pickScenes expects the property to hold the index plus one,
        // so manual is 1 and indoor is 8.
        int[] video = {R.id.manual, R.id.water, R.id.riding, R.id.winter, R.id.aqua, R.id.night, R.id.outdoor, R.id.indoor};
        int[] videoIcons = {R.mipmap.cx_manual, R.mipmap.cx_water, R.mipmap.cx_riding, R.mipmap.cx_winter_sports,
                R.mipmap.cx_aqua, R.mipmap.cx_night, R.mipmap.cx_outdoor, R.mipmap.cx_indoor};
        pickScenes(video, videoIcons, 55069);
        click(R.id.photo_video_switch);
        // The photo dialog has its own order, so one id can give another value. outdoor is 7 for
        // video but 2 for photo.
        int[] photo = {R.id.manual, R.id.outdoor, R.id.indoor, R.id.protrait, R.id.landscape, R.id.night};
        int[] photoIcons = {R.mipmap.cx_manual, R.mipmap.cx_outdoor, R.mipmap.cx_indoor, R.mipmap.cx_portrait,
                R.mipmap.cx_landscape, R.mipmap.cx_night};
        pickScenes(photo, photoIcons, 55068);
    }

    /** The settings button stops the preview and opens the settings screen. */
    @Test
    public void settingsButtonOpensSettings() {
        live = openLiveView().get();
        // r_04 is the settings button. Starting SettingActivity also turns the stream off.
        click(R.id.r_04);
        idleFor(50);
        assertEquals(SettingActivity.class.getName(), nextStarted());
        assertFalse(SimCamera.isStreaming());
    }

    /** The settings button for V33 cameras (type bit 0x08): Setting2Activity, and mode and scene buttons locked. */
    @Test
    public void v33CameraOpensSetting2() {
        // The camera type is set before openLiveView, so the activity sees it from the start.
        SimCamera.setCameraType(0x0b);
        live = openLiveView().get();
        // For this type, the mode button r_02 stops taking clicks and the scene icon imageView4
        // turns invisible.
        assertFalse(live.findViewById(R.id.r_02).isClickable());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.imageView4).getVisibility());
        click(R.id.r_04);
        assertEquals(Setting2Activity.class.getName(), nextStarted());
    }

    /** The files button stops the preview and opens the camera files; on return preview and events come back. */
    @Test
    public void filesButtonOpensCameraFiles() {
        // The controller is kept so the activity can be run through pause, stop, restart and
        // resume, as happens when returning from the files screen.
        ActivityController<PlayVideoActivity> controller = openLiveView();
        live = controller.get();
        click(R.id.media);
        assertEquals(CameraFilesActivity.class.getName(), nextStarted());
        assertFalse(SimCamera.isStreaming());
        // The return restarts the stream.
        controller.pause().stop().restart().resume();
        assertTrue(SimCamera.isStreaming());
        // After the return the activity still finishes on a lost connection, so it is handling
        // camera events again.
        SimCamera.dropConnection();
        idle();
        assertTrue(live.isFinishing());
    }

    /** The back button leaves the live view. */
    @Test
    public void backLeavesLiveView() {
        live = openLiveView().get();
        // r_title acts as the back button. It finishes the activity and stops the stream.
        click(R.id.r_title);
        assertTrue(live.isFinishing());
        assertFalse(SimCamera.isStreaming());
    }

    /** Connection lost: toast and the live view closes (no settings screen ever opened). */
    @Test
    public void connectionLossClosesLiveView() {
        live = openLiveView().get();
        SimCamera.dropConnection();
        idle();
        assertEquals("Connection to camera failed !", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
        // The shared flag GlobalInfo.isConnect is cleared along with the toast and finish.
        assertFalse(GlobalInfo.isConnect);
    }

    /**
     * A connection loss while settings is open finishes both SettingActivity and the live view
     * that started it.
     */
    @Test
    public void connectionLossAlsoClosesSettings() {
        live = openLiveView().get();
        click(R.id.r_04);
        // follow gives the SettingActivity started by the r_04 press.
        SettingActivity settings = follow(live, SettingActivity.class).get();
        SimCamera.dropConnection();
        idle();
        assertTrue(settings.isFinishing());
        assertTrue(live.isFinishing());
    }

    /**
     * Self-timer countdown in photo mode, then the auto-stop and looping counters in video mode,
     * in one session so the file count carries across both parts.
     */
    @Test
    public void selfTimerCountdownAndAutoStopCounter() {
        live = openLiveView().get();
        click(R.id.photo_video_switch);
        pickMode(R.id.caputer_timer);
        int files = SimCamera.fileNames().size();
        click(R.id.action);
        Dialog dialog = latestDialog();
        // The countdown dialog starts at 5.
        assertEquals("5", dialogText());
        // the countdown ticks each second; the preview stops half a second before the 5 s shot
        settleUntil(() -> !SimCamera.isStreaming(), 8000);
        assertFalse(SimCamera.isStreaming());
        // By the time the stream is off, at least one tick has passed, so the number is below 5
        // and no file exists yet.
        assertTrue(Integer.parseInt(dialogText()) < 5);
        assertEquals(files, SimCamera.fileNames().size());
        // idleFor(5000) covers the rest of the countdown. The shot adds one file, the dialog
        // closes and the stream resumes.
        idleFor(5000);
        assertEquals(files + 1, SimCamera.fileNames().size());
        assertFalse(dialog.isShowing());
        assertTrue(SimCamera.isStreaming());

        // auto stop counts down from property 55043 (1 = 60 s); the camera ends it (event 34)
        click(R.id.photo_video_switch);
        pickMode(R.id.video_auto_stop);
        click(R.id.action);
        assertEquals("00:01:00", text(R.id.textView2));
        assertTrue(SimCamera.isRecording());
        // After 60000 of idle time the camera ends the recording by itself, without a second
        // press, and adds the second file.
        idleFor(60000);
        assertFalse(SimCamera.isRecording());
        assertEquals(files + 2, SimCamera.fileNames().size());
        assertEquals(View.GONE, live.findViewById(R.id.reclayout).getVisibility());
        assertEquals(R.mipmap.cx_video_record, icon(R.id.imageView7));
        // Looping counts up from 00:00:00, unlike auto stop, which starts at its limit.
        pickMode(R.id.video_looping);
        click(R.id.action);
        assertTrue(SimCamera.isRecording());
        assertEquals("00:00:00", text(R.id.textView2));
        click(R.id.action);
        assertFalse(SimCamera.isRecording());
    }

    /**
     * While recording, five actions are refused with a toast and nothing changes. Later, a running
     * photo time lapse refuses the switch, but back works once the time lapse has stopped.
     */
    @Test
    public void whileCapturingSwitchSettingsFilesAndBackAreRefused() {
        live = openLiveView().get();
        click(R.id.action);
        int toasts = ShadowToast.shownToastCount();
        // Each of these four clicks gives one REFUSED toast.
        for (int id : new int[]{R.id.photo_video_switch, R.id.r_04, R.id.media, R.id.r_title}) {
            click(id);
        }
        // The back key is sent through onKeyDown directly and makes the fifth refusal, hence
        // toasts + 5.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(toasts + 5, ShadowToast.shownToastCount());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // The mode and scene buttons are refused silently: no popup or dialog opens.
        click(R.id.r_02);
        click(R.id.imageView4);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(latestDialog());
        assertNull(shadowOf(live).getNextStartedActivity());
        assertFalse(live.isFinishing());
        // Recording and streaming both keep running through all the refusals, and the mode label
        // stays VIDEO.
        assertTrue(SimCamera.isRecording() && SimCamera.isStreaming());
        assertEquals("VIDEO", text(R.id.tv1));

        // Stop recording, switch to photo and start a photo time lapse, which refuses the switch
        // while running.
        click(R.id.action);
        click(R.id.photo_video_switch);
        pickMode(R.id.caputer_lapse);
        click(R.id.action);
        idleFor(50);
        click(R.id.photo_video_switch);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals("TIME LAPSE", text(R.id.tv1));
        assertTrue(SimCamera.isTimeLapse());
        // Once the time lapse is stopped, back is no longer refused and finishes the activity.
        click(R.id.action);
        idleFor(50);
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
    }

    @Test
    public void captureRefusedWithoutCardRoomOrTimeLapse() {
        // The SD card is removed before opening, so the first press in each preview meets it.
        // Video shows a literal message and photo shows R.string.dialog_card_removed.
        SimCamera.setSdCard(false);
        live = openLiveView().get();
        int files = SimCamera.fileNames().size();
        click(R.id.action);
        assertEquals("SD card is not inserted, cannot perform capture/recording", alertMessage());
        click(R.id.photo_video_switch);
        click(R.id.action);
        assertEquals(live.getString(R.string.dialog_card_removed), alertMessage());

        SimCamera.setSdCard(true);
        SimCamera.setStorageFull(true);
        click(R.id.action);
        // The full-card alert cannot be cancelled. It is no longer showing once the photo preview
        // raises its own alert.
        AlertDialog full = latestAlert();
        assertEquals(live.getString(R.string.dialog_recording_card_full_canceled), alertMessage());
        assertFalse(shadowOf(full).isCancelable());
        click(R.id.photo_video_switch);
        click(R.id.action);
        assertEquals(live.getString(R.string.dialog_recording_card_full_canceled), alertMessage());
        assertFalse(full.isShowing());
        assertFalse(SimCamera.isRecording());
        // None of the refused presses started a recording or added a file.
        assertEquals(files, SimCamera.fileNames().size());

        // video time lapse is refused while the camera reads 0 for property 54801
        SimCamera.setStorageFull(false);
        SimCamera.hold(54801, 0);
        pickMode(R.id.video_timelapse);
        click(R.id.action);
        // The time-lapse refusal is a toast rather than an alert, and reclayout never shows.
        assertEquals(live.getString(R.string.timeLapse_not_allow), ShadowToast.getTextOfLatestToast());
        assertFalse(SimCamera.isTimeLapse());
        assertEquals(View.GONE, live.findViewById(R.id.reclayout).getVisibility());
    }

    @Test
    public void h264StreamAnd4kSizeShapeTheView() {
        // Both values are held before openLiveView, so the activity reads them while opening.
        SimCamera.hold(0xd7fc, "H264?W=1280&H=720&BR=4000000");
        SimCamera.hold(0xd605, "3840x2160 25");
        live = openLiveView().get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.cx_preview_h264_h).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.cx_preview_mjpg_h).getVisibility());
        assertEquals("3840x2160 25fps / Super Wide", text(R.id.textView3));
        // 4K recording has no looping or time-lapse mode
        click(R.id.r_02);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.video_looping).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.video_timelapse).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.video_auto_stop).getVisibility());
    }

    /**
     * Clicks the view in live and then calls idle(), so the work the click posts has run before
     * the next assertion.
     */
    private void click(int id) {
        live.findViewById(id).performClick();
        idle();
    }

    /**
     * trim() drops padding around a label so it compares with the bare value.
     */
    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString().trim();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons compare against
     * R.mipmap ids.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) live.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads textView1 in the latest dialog, which holds the capture text or the countdown number.
     * It needs no live, so it is static.
     */
    private static String dialogText() {
        return ((TextView) latestDialog().findViewById(R.id.textView1)).getText().toString();
    }

    private static String alertMessage() {
        return shadowOf(latestAlert()).getMessage().toString();
    }

    /**
     * Class name of the next activity live started. If none was started, getComponent is called on
     * null and the test fails.
     */
    private String nextStarted() {
        return shadowOf(live).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the mode popup from r_02, clicks the item in the latest popup and checks the popup
     * closed. The item must belong to the current preview's popup, for example video items only in
     * video preview.
     */
    private void pickMode(int item) {
        click(R.id.r_02);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        idle();
        assertFalse(popup.isShowing());
    }

    // picks each scene, last to first, from the scene dialog
    private void pickScenes(int[] ids, int[] icons, int property) {
        // Walking from last to first ends on ids[0], so manual is the scene left selected.
        for (int i = ids.length - 1; i >= 0; i--) {
            click(R.id.imageView4);
            Dialog dialog = latestDialog();
            dialog.findViewById(ids[i]).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // The property must equal the index plus one; for example, ids[2] gives 3.
            assertEquals(i + 1, SimCamera.intValue(property));
            assertEquals(icons[i], icon(R.id.imageView4));
        }
    }
}
