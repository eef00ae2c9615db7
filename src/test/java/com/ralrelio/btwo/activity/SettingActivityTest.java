/*
 * Drives SettingActivity through its dialogs and checks that each choice reaches SimCamera as an
 * integer or string property and appears on the screen's labels. Most tests open the screen with
 * settings(), which expands the four sections in SECTIONS so their rows can be tapped. tap()
 * asserts that the row is shown, clicks it and returns the latest alert. choose() clicks one list
 * item and checks that the dialog closed. chooseAll runs a table of rows through choose and
 * compares the camera value and the label after each one, so row order matters where one choice
 * reveals the next row.
 */
package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.storage.LocalStorage;
import com.ralrelio.btwo.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class SettingActivityTest extends AppTest {
    /**
     * Property numbers used by more than one test: the video size string and the Wi-Fi SSID and
     * password strings.
     */
    private static final int VIDEO_SIZE = 0xd605, SSID = 0xd83c, PASSWORD = 0xd83d;
    /**
     * Each entry holds the header to click, the menu it opens or closes, and the arrow whose
     * background shows the state.
     */
    private static final int[][] SECTIONS = {
            {R.id.rlayout_general, R.id.ll_general_setting, R.id.img_general_menu},
            {R.id.rlayout_video, R.id.ll_video_setting, R.id.img_video_menu},
            {R.id.rlayout_photo, R.id.ll_photo_setting, R.id.img_photo_menu},
            {R.id.rlayout_effects, R.id.ll_effect_setting, R.id.img_effect_menu}};
    private SettingActivity s;

    /** Opens the settings screen from the launcher with its four sections open. */
    private void settings() {
        // Every section starts GONE, so one click on each header opens it.
        s = openSettings().get();
        for (int[] section : SECTIONS) {
            s.findViewById(section[0]).performClick();
        }
    }

    private AlertDialog tap(int row) {
        // The failure message is the row's resource name. A row in a closed section, or hidden by
        // the current mode, fails here.
        assertTrue(s.getResources().getResourceEntryName(row), s.findViewById(row).isShown());
        s.findViewById(row).performClick();
        idle();
        return latestAlert();
    }

    /**
     * Clicks the list item by index and checks that the dialog dismissed itself.
     */
    private void choose(int row, int item) {
        AlertDialog dialog = tap(row);
        shadowOf(dialog).clickOnItem(item);
        idle();
        assertFalse(dialog.isShowing());
    }

    private String text(int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    /**
     * Copies the list items into strings so they compare with assertArrayEquals.
     */
    private static String[] items(AlertDialog dialog) {
        CharSequence[] items = shadowOf(dialog).getItems();
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].toString();
        }
        return texts;
    }

    /** Rows {row, item, property, camera value (Integer or String), label view, label}: choose, then check both. */
    private void chooseAll(Object[][] table) {
        // A String in r[3] is compared with stringValue, anything else with intValue. For example,
        // {r01, 1, 55062, 2, textView01, "Looping"} picks item 1 and expects 55062 to be 2 and the
        // label Looping.
        for (Object[] r : table) {
            choose((Integer) r[0], (Integer) r[1]);
            int id = (Integer) r[2];
            String what = s.getResources().getResourceEntryName((Integer) r[0]);
            assertEquals(what, r[3], r[3] instanceof String ? SimCamera.stringValue(id) : SimCamera.intValue(id));
            assertEquals(what, r[5], text((Integer) r[4]));
        }
    }

    /**
     * Clicks the positive button, then calls idle() so the work it posts completes.
     */
    private void pressOk(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Every label shows the camera's value; the four section headers open and close their menus.
    @Test
    public void opensShowingEveryValue() {
        // Opened without settings(), so the sections stay closed for the toggle check below. The
        // labels are read even while their sections are closed.
        s = openSettings().get();
        Object[][] labels = {{R.id.textView19, "On"}, {R.id.textView20, "Auto"}, {R.id.textView10, "8M(3600x2400)"},
                {R.id.textView02, "1080P 60fps"}, {R.id.textView15, "Off"}, {R.id.textView01, "Manual"},
                {R.id.textView09, "Manual"}, {R.id.textView14, "1X"}, {R.id.textView28, "NTSC"}, {R.id.textView24, "On"},
                {R.id.textView31, "OFF"}, {R.id.textView32, "OFF"}, {R.id.textView05, "Super Fine"},
                {R.id.textView04, "Super Wide"}, {R.id.textView12, "Super Fine"}, {R.id.textView11, "Super Wide"},
                {R.id.textView21, "Auto"}, {R.id.textView16, "Center"}, {R.id.textView17, "0.0"}, {R.id.textView25, "Off"},
                {R.id.textView26, "Off"}, {R.id.textView27, "Off"}, {R.id.textView18, "Off"}, {R.id.textView07, "On"},
                {R.id.textView_video_timelapse, "1 SEC"}, {R.id.textView_photo_timelapse, "1 SEC"},
                {R.id.textView_video_looping, "1min"}, {R.id.textView_video_autostop, "1min"},
                {R.id.textView_photo_burst, "3"}, {R.id.textView_photo_delay, "5 SEC"}};
        for (Object[] label : labels) {
            assertEquals(s.getResources().getResourceEntryName((Integer) label[0]), label[1], text((Integer) label[0]));
        }
        // Open shows the cx_ic_menu_down background and closed shows cx_ic_menu_up; a second click
        // closes the menu again.
        for (int[] section : SECTIONS) {
            View menu = s.findViewById(section[1]), arrow = s.findViewById(section[2]);
            assertEquals(View.GONE, menu.getVisibility());
            s.findViewById(section[0]).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(R.mipmap.cx_ic_menu_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
            s.findViewById(section[0]).performClick();
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(R.mipmap.cx_ic_menu_up, shadowOf(arrow.getBackground()).getCreatedFromResId());
        }
    }

    // The video dialogs set the camera and their labels; each record mode shows its own row.
    @Test
    public void videoSettingsDialogs() {
        settings();
        // The looping row stays hidden until Looping mode is chosen.
        assertEquals(View.GONE, s.findViewById(R.id.r_tv_video_looping).getVisibility());
        // Rows are ordered so each mode choice reveals the row chosen next: r01 item 1 shows
        // looping, item 2 auto stop and item 3 time lapse. Time-lapse item 0 is sent as -2 and
        // labelled 0.5 SEC.
        chooseAll(new Object[][]{
                {R.id.r01, 1, 55062, 2, R.id.textView01, "Looping"},
                {R.id.r_tv_video_looping, 3, 0xd702, 4, R.id.textView_video_looping, "30min"},
                {R.id.r01, 2, 55062, 3, R.id.textView01, "Auto Stop"},
                {R.id.r_tv_video_autostop, 2, 0xd703, 3, R.id.textView_video_autostop, "10min"},
                {R.id.r01, 3, 55062, 4, R.id.textView01, "Time Lapse"},
                {R.id.r_tv_video_timelapse, 0, 0xd611, -2, R.id.textView_video_timelapse, "0.5 SEC"},
                {R.id.r02, 3, VIDEO_SIZE, "1280x720 120", R.id.textView02, "720P 120fps"},
                {R.id.r05, 2, 0xd706, 3, R.id.textView05, "Normal"},
                {R.id.r04, 3, 0xd704, 4, R.id.textView04, "Narrow"},
                {R.id.r07, 1, 0xd707, 1, R.id.textView07, "Off"}});
        // Choosing Time Lapse last also sets the static PlayVideoActivity.CurrentVideoMode and
        // hides the other two mode rows.
        assertEquals("TIME LAPSE", PlayVideoActivity.CurrentVideoMode);
        assertEquals(View.GONE, s.findViewById(R.id.r_tv_video_looping).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.r_tv_video_autostop).getVisibility());
        assertEquals(2, PreferenceUtil.getInt("txtVideoQuality", 0));
        assertEquals("Setting Success", ShadowToast.getTextOfLatestToast());
    }

    // The photo dialogs set the camera and their labels; the 9M size reads 8M.
    @Test
    public void photoSettingsDialogs() {
        settings();
        // r09 uses the same 1-based mapping as the video modes: item 1 gives 2 and item 3 gives 4.
        // Delay item 1 is sent as 10000 and labelled 10 SEC.
        chooseAll(new Object[][]{
                {R.id.r09, 1, 55048, 2, R.id.textView09, "Time Lapse"},
                {R.id.r_tv_photo_timelapse, 6, 0x501b, 60, R.id.textView_photo_timelapse, "60 SEC"},
                {R.id.r09, 3, 55048, 4, R.id.textView09, "Self Timer"},
                {R.id.r_tv_photo_delay, 1, 0x5012, 10000, R.id.textView_photo_delay, "10 SEC"},
                {R.id.r10, 0, 0x5003, "4000x3000", R.id.textView10, "12M(4000x3000)"},
                {R.id.r12, 2, 0xd70b, 12, R.id.textView12, "Normal"},
                {R.id.r11, 1, 0xd705, 2, R.id.textView11, "Wide"}});
        assertEquals("SELF TIMER", PlayVideoActivity.CurrentPhotoMode);
        assertEquals(View.GONE, s.findViewById(R.id.r_tv_photo_timelapse).getVisibility());
        // The size list has four entries. Item 1 writes 3600x2400 and the label reads
        // 8M(3600x2400), already updated without an idle().
        AlertDialog sizes = tap(R.id.r10);
        assertArrayEquals(new String[]{"12M(4000x3000)", "8M(3600x2400)", "5M(2592x1944)", "2M(1920x1080)"}, items(sizes));
        shadowOf(sizes).clickOnItem(1);
        assertEquals("3600x2400", SimCamera.stringValue(0x5003));
        assertEquals("8M(3600x2400)", text(R.id.textView10));
    }

    // The effect dialogs set the camera and their labels.
    @Test
    public void effectDialogs() {
        settings();
        // r14 is chosen twice, so the second choice moves the value back down from 30 to 20. Some
        // values are scaled: 3X is sent as 30 and +2.0 as 200.
        chooseAll(new Object[][]{
                {R.id.r14, 2, 0x5016, 30, R.id.textView14, "3X"},
                {R.id.r14, 1, 0x5016, 20, R.id.textView14, "2X"},
                {R.id.r15, 1, 0xd614, 2, R.id.textView15, "On"},
                {R.id.r20, 2, 0x5005, 3, R.id.textView20, "5500k"},
                {R.id.r21, 3, 0xd701, 400, R.id.textView21, "400"},
                {R.id.r17, 4, 0xd70e, 200, R.id.textView17, "+2.0"},
                {R.id.r16, 2, 0xd70d, 3, R.id.textView16, "Spot"},
                {R.id.r18, 5, 0xd70c, 6, R.id.textView18, "Negative"},
                {R.id.r19, 0, 0xd607, 2, R.id.textView19, "Off"}});
    }

    // The general dialogs set the camera and their labels.
    @Test
    public void generalDialogs() {
        settings();
        chooseAll(new Object[][]{
                {R.id.r24, 0, 0xd713, 1, R.id.textView24, "Off"},
                {R.id.r31, 3, 0xd717, 4, R.id.textView31, "5min"},
                {R.id.r25, 1, 0xd714, 2, R.id.textView25, "Two"},
                {R.id.r26, 2, 0xd715, 3, R.id.textView26, "3sec"}});
    }

    // A valid SSID suffix and password go to the camera and the Wi-Fi change flag is stored.
    @Test
    public void wifiSsidAndPassword() {
        settings();
        // The dialog shows a fixed SSID prefix, and the text typed in editText1 is added to it, so
        // CAM1 becomes WIFICAM_CAM1.
        Dialog dialog = tap(R.id.r34);
        assertEquals("SSID: WIFICAM_", ((TextView) dialog.findViewById(R.id.txt_ssid)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editText1)).setText("CAM1");
        ((EditText) dialog.findViewById(R.id.editText2)).setText("abcdefgh");
        // On success the dialog closes and LocalStorage's Wi-Fi change state becomes 1.
        dialog.findViewById(R.id.rlayout_btn_ok).performClick();
        assertEquals("WIFICAM_CAM1", SimCamera.stringValue(SSID));
        assertEquals("abcdefgh", SimCamera.stringValue(PASSWORD));
        assertEquals("Setting Success", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, new LocalStorage(s).getWifiChangeState());
    }

    // No card -> alert; confirm -> progress -> formatted toast, and the camera holds no files.
    @Test
    public void formatsTheSdCard() {
        settings();
        SimCamera.setSdCard(false);
        // With no card, tapping r29 shows dialog_no_sd instead of the confirm alert.
        assertEquals(s.getString(R.string.dialog_no_sd), shadowOf(tap(R.id.r29)).getMessage().toString());
        SimCamera.setSdCard(true);
        AlertDialog confirm = tap(R.id.r29);
        assertEquals(s.getString(R.string.cx_formatSD), shadowOf(confirm).getMessage().toString());
        // Confirming starts the format. After settle(500) the camera has no files and the progress
        // dialog is closed.
        pressOk(confirm);
        settle(500);
        assertTrue(SimCamera.fileNames().isEmpty());
        assertEquals(s.getString(R.string.setting_formatted), ShadowToast.getTextOfLatestToast());
        Dialog progress = latestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
    }

    // A picked date then time goes to the camera; AUTO sends the phone's time.
    @Test
    public void setsTheCameraDateAndTime() throws Exception {
        settings();
        DatePickerDialog date = (DatePickerDialog) tap(R.id.r30);
        // DatePicker months count from 0, so month 2 is March and the date becomes 20240305.
        date.getDatePicker().updateDate(2024, 2, 5);
        pressOk(date);
        // OK on the date opens a TimePickerDialog. OK there sends the yyyyMMdd'T'HHmmss format
        // with .0 added, so 9:07 gives T090700.0.
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(9, 7);
        pressOk(time);
        assertEquals("20240305T090700.0", SimCamera.stringValue(0x5011));
        assertEquals("Setting Success", ShadowToast.getTextOfLatestToast());

        date = (DatePickerDialog) tap(R.id.r30);
        // The date dialog's negative button sends the phone's current time. The parsed value must
        // be within 5000 ms of now, and no time dialog follows.
        date.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        long sent = new SimpleDateFormat("yyyyMMdd'T'HHmmss'.0'").parse(SimCamera.stringValue(0x5011)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - sent) < 5000);
        assertTrue(latestDialog() == date);
    }

    // Reset to defaults reads the modes back and refreshes the labels.
    @Test
    public void resetsToDefaults() {
        settings();
        // Video mode, photo mode and r17 are changed first so the reset has values to undo; r17
        // item 4 is +2.0, sent as 200.
        choose(R.id.r01, 1);
        choose(R.id.r09, 2);
        choose(R.id.r17, 4);
        // Confirming r33 leaves 1, 1 and 0 on the camera, and the labels and static modes follow.
        pressOk(tap(R.id.r33));
        assertEquals(1, SimCamera.intValue(55062));
        assertEquals(1, SimCamera.intValue(55048));
        assertEquals(0, SimCamera.intValue(0xd70e));
        assertEquals("VIDEO", PlayVideoActivity.CurrentVideoMode);
        assertEquals("PHOTO", PlayVideoActivity.CurrentPhotoMode);
        assertEquals("Manual", text(R.id.textView01));
        assertEquals("Manual", text(R.id.textView09));
        assertEquals("0.0", text(R.id.textView17));
        assertEquals(View.GONE, s.findViewById(R.id.r_tv_video_looping).getVisibility());
        assertEquals("Setting Success", ShadowToast.getTextOfLatestToast());
    }

    // A language is stored and applied, the screen restarts, and the main screen restarts on return.
    @Test
    public void switchesLanguage() {
        // Goes through MainActivity and the live view so the return to MainActivity can be checked
        // afterwards.
        ActivityController<MainActivity> main = launchMain();
        main.get().findViewById(R.id.menu1).performClick();
        PlayVideoActivity live = follow(main.get(), PlayVideoActivity.class).get();
        idle();
        live.findViewById(R.id.r_04).performClick();
        s = follow(live, SettingActivity.class).get();
        s.findViewById(R.id.rlayout_general).performClick();
        // Item 2 stores fr. The screen finishes and a new SettingActivity starts with fr as its
        // first locale.
        choose(R.id.r_language, 2);
        assertEquals("fr", PreferenceUtil.getString("language", "en"));
        assertTrue(s.isFinishing());
        SettingActivity again = follow(s, SettingActivity.class).get();
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Returning to MainActivity finishes it, starts a new MainActivity and closes the camera
        // session.
        main.pause().stop().restart().resume();
        assertTrue(main.get().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SimCamera.isSessionOpen());
    }

    // The control bars show the camera's levels and send quarter steps; speaker row for this camera.
    @Test
    public void controlDialog() {
        settings();
        Dialog dialog = tap(R.id.r23);
        // First-shown labels end in two spaces, but after a bar move they end in one, so the
        // expected strings differ.
        assertEquals("50%  ", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        assertEquals("75%  ", ((TextView) dialog.findViewById(R.id.textView4)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.h2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.h3).getVisibility());
        // Each row holds the bar, the progress set, the property, the expected value and the
        // label. Progress drops to a multiple of 25: 99 gives 75, 100 stays 100, 24 gives 0 and 63
        // gives 50.
        int[][] moves = {{R.id.seekBar1, 99, 0xd710, 75, R.id.textView2}, {R.id.seekBar2, 100, 0xd711, 100, R.id.textView3},
                {R.id.seekBar3, 24, 0xd712, 0, R.id.textView4}, {R.id.seekBar1, 63, 0xd710, 50, R.id.textView2}};
        for (int[] m : moves) {
            SeekBar bar = (SeekBar) dialog.findViewById(m[0]);
            bar.setProgress(m[1]);
            // setProgress does not fire onStopTrackingTouch, so the listener is called directly to
            // send the value.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(m[3], SimCamera.intValue(m[2]));
            assertEquals(m[3], bar.getProgress());
            assertEquals(m[3] + "% ", ((TextView) dialog.findViewById(m[4])).getText().toString());
        }
    }

    // The version dialog shows the app version, the firmware and the product name, and closes.
    @Test
    public void versionInfoDialog() {
        settings();
        Dialog dialog = tap(R.id.r35);
        assertEquals("App Version: 1.0.0", ((TextView) dialog.findViewById(R.id.textViewa)).getText().toString());
        assertEquals("FW : T98_V100", ((TextView) dialog.findViewById(R.id.textViewb)).getText().toString());
        assertEquals("Product Name: WIFICAM", ((TextView) dialog.findViewById(R.id.textViewc)).getText().toString());
        // button1 closes the dialog.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
    }

    // 4K: refused in looping and time lapse; chosen, it leaves only Manual and Auto Stop; none for a non-4K camera.
    @Test
    public void fourKRules() {
        settings();
        // With Looping (item 1) chosen, picking 4K (item 0) is refused with a toast. The size
        // stays 1920x1080 60 and the list stays open.
        choose(R.id.r01, 1);
        AlertDialog sizes = tap(R.id.r02);
        shadowOf(sizes).clickOnItem(0);
        assertEquals(s.getString(R.string.cx_setting_toast_4k_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals("1920x1080 60", SimCamera.stringValue(VIDEO_SIZE));
        assertTrue(sizes.isShowing());
        sizes.cancel();

        // From Manual (item 0), 4K is accepted and the mode list shrinks to Manual and Auto Stop.
        // Item 1 there gives 3 and shows the auto-stop row.
        choose(R.id.r01, 0);
        choose(R.id.r02, 0);
        assertEquals("3840x2160 25", SimCamera.stringValue(VIDEO_SIZE));
        assertEquals("4K 25fps", text(R.id.textView02));
        AlertDialog modes = tap(R.id.r01);
        assertArrayEquals(new String[]{"Manual", "Auto Stop"}, items(modes));
        shadowOf(modes).clickOnItem(1);
        assertEquals(3, SimCamera.intValue(55062));
        assertEquals(View.VISIBLE, s.findViewById(R.id.r_tv_video_autostop).getVisibility());

        // After going back to 1080P 60 and choosing Time Lapse (item 3), 4K is refused again.
        choose(R.id.r02, 1);
        choose(R.id.r01, 3);
        shadowOf(tap(R.id.r02)).clickOnItem(0);
        assertEquals("1920x1080 60", SimCamera.stringValue(VIDEO_SIZE));
        assertEquals(s.getString(R.string.cx_setting_toast_4k_not_support), ShadowToast.getTextOfLatestToast());
        latestAlert().cancel();

        // Type 0x02 gives a size list without 4K. settings() opens a fresh screen after the type
        // change.
        SimCamera.setCameraType(0x02);
        settings();
        sizes = tap(R.id.r02);
        assertArrayEquals(new String[]{"1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"},
                items(sizes));
        shadowOf(sizes).clickOnItem(2);
        assertEquals("1280x720 120", SimCamera.stringValue(VIDEO_SIZE));
    }

    // TV mode: each size moves to its frame-rate partner both ways, and the resolution list follows the mode.
    @Test
    public void tvModeSwapsFrameRateFamily() {
        String[] pal = {"4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};
        String[] ntsc = {"4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
        // Each pair lists the PAL value and label, then the NTSC partner's value and label.
        String[][] pairs = {{"1920x1080 50", "1080P 50fps", "1920x1080 60", "1080P 60fps"},
                {"1920x1080 25", "1080P 25fps", "1920x1080 30", "1080P 30fps"},
                {"1280x720 50", "720P 50fps", "1280x720 60", "720P 60fps"},
                {"1280x720 100", "720P 100fps", "1280x720 120", "720P 120fps"},
                {"848x480 200", "480P 200fps", "848x480 240", "480P 240fps"}};
        // The NTSC list puts 720P 120fps at 3 and 720P 60fps at 4, so the 720P entries are crossed
        // compared with the pair order.
        int[] ntscRow = {1, 2, 4, 3, 5};
        settings();
        // In r28, item 1 is PAL and item 0 is NTSC.
        choose(R.id.r28, 1);
        assertEquals("PAL", text(R.id.textView28));
        for (int i = 0; i < pairs.length; i++) {
            AlertDialog sizes = tap(R.id.r02);
            assertArrayEquals(pal, items(sizes));
            // PAL item i + 1 skips 4K and picks pair i. Switching to NTSC must move it to its
            // partner, and switching back to PAL must restore it.
            shadowOf(sizes).clickOnItem(i + 1);
            choose(R.id.r28, 0);
            assertEquals(pairs[i][2], SimCamera.stringValue(VIDEO_SIZE));
            assertEquals(pairs[i][3], text(R.id.textView02));
            sizes = tap(R.id.r02);
            assertArrayEquals(ntsc, items(sizes));
            assertEquals(ntscRow[i], sizes.getListView().getCheckedItemPosition());
            sizes.cancel();
            choose(R.id.r28, 1);
            assertEquals(pairs[i][0], SimCamera.stringValue(VIDEO_SIZE));
            assertEquals(pairs[i][1], text(R.id.textView02));
        }
    }

    // SSID and password checks: a full SSID over 14 or a password outside 8..10 is refused; cancel changes nothing.
    @Test
    public void ssidAndPasswordChecks() {
        settings();
        Dialog dialog = tap(R.id.r34);
        dialog.findViewById(R.id.rlayout_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog = tap(R.id.r34);
        // Refused inputs: the suffix CAMERA1 makes WIFICAM_CAMERA1, 15 characters, over 14. The
        // password 1234567 has 7 characters and 12345678901 has 11, both outside 8..10.
        String[][] bad = {{"CAMERA1", "12345678"}, {"CAM", "1234567"}, {"CAM", "12345678901"}};
        for (String[] input : bad) {
            ((EditText) dialog.findViewById(R.id.editText1)).setText(input[0]);
            ((EditText) dialog.findViewById(R.id.editText2)).setText(input[1]);
            dialog.findViewById(R.id.rlayout_btn_ok).performClick();
            // Each refusal keeps the dialog open and leaves the SSID, the password and the change
            // state at their starting values.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password length must"));
            assertTrue(dialog.isShowing());
            assertEquals("WIFICAM_0001", SimCamera.stringValue(SSID));
            assertEquals("12345678", SimCamera.stringValue(PASSWORD));
            assertEquals(0, new LocalStorage(s).getWifiChangeState());
        }
    }

    // Control rows by camera type bits: brightness-only camera shows h3, a plain camera neither.
    @Test
    public void controlRowsByCameraType() {
        int[][] types = {{0x04, View.GONE, View.VISIBLE}, {0x00, View.GONE, View.GONE}};
        // settings() reopens the screen for each type, and dismiss() closes the dialog before the
        // next one.
        for (int[] type : types) {
            SimCamera.setCameraType(type[0]);
            settings();
            Dialog dialog = tap(R.id.r23);
            assertEquals(type[1], dialog.findViewById(R.id.h2).getVisibility());
            assertEquals(type[2], dialog.findViewById(R.id.h3).getVisibility());
            dialog.dismiss();
        }
    }
}
