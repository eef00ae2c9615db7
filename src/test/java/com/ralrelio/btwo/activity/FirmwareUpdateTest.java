/*
 * Drives the firmware update paths through Robolectric. One path is the settings update button,
 * which downloads from a local FirmwareServer; the other is the transfer of a file found in the
 * app's firmware folder after connect. Each test starts from AppTest's reset and moves between
 * screens with launchMain and follow. Background work is awaited with settleUntil on a toast or
 * dialog. Dialog buttons go through click, which idles the main looper so their listeners have run
 * before the asserts.
 */
package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.FirmwareServer;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirmwareUpdateTest extends AppTest {
    /**
     * Null in tests that need no download; stopServer then skips it.
     */
    private FirmwareServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Confirm disconnects, the newer server version is downloaded with the progress dialog, the app exits; the next connect offers it. */
    @Test
    public void updatesFirmwareFromTheNetwork() throws Exception {
        // Starting the server also routes the app's https firmware URLs to it.
        server = new FirmwareServer().start();
        MainActivity main = launchMain().get();
        main.findViewById(R.id.menu1).performClick();
        PlayVideoActivity live = follow(main, PlayVideoActivity.class).get();
        idle();
        live.findViewById(R.id.r_04).performClick();
        SettingActivity settings = follow(live, SettingActivity.class).get();
        settings.findViewById(R.id.rlayout_update_fw).performClick();
        // Confirming closes the session and sets property 55070 to 1 before the download begins,
        // as the asserts right after the click show.
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(SimCamera.isSessionOpen());
        assertEquals(1, SimCamera.intValue(55070));
        assertTrue(ShadowToast.showedToast(text(R.string.cx_general_dis_camera_success)));

        // The download success toast marks the end of the background download; waits up to 10 s.
        settleUntil(() -> text(R.string.cx_general_toast_download_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The progress dialog is still the latest dialog, so its title and bar can be read after
        // it was dismissed.
        Dialog progress = latestDialog();
        assertEquals(text(R.string.cx_general_dialog_progress_downloading),
                ((TextView) progress.findViewById(R.id.dialog_tile)).getText().toString());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialog_progressbar)).getProgress());
        assertFalse(progress.isShowing());
        // Files under stubs are looked up by the raw request path, hence the %2B in the folder
        // name.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/T98%2B/SPHOST.BRN")),
                Files.readAllBytes(Paths.get(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD)));
        // The exit is delayed: nothing is finishing yet, and all three screens are after 1.5 s of
        // main-looper time.
        assertFalse(settings.isFinishing());
        idleFor(1500);
        assertTrue(settings.isFinishing() && live.isFinishing() && main.isFinishing());

        // A fresh launch finds the downloaded file and prompts for the update.
        launchMain();
        assertEquals(text(R.string.setting_updateFW_prompt), message(latestAlert()));
    }

    /** Other models: toast, camera kept. Server version not above the camera's (T66 V101 both): toast, nothing downloaded, exit. */
    @Test
    public void updateRefusedForOtherModelsAndWhenNotNewer() throws Exception {
        server = new FirmwareServer().start();
        // A T55 model is refused right at the click, with no confirm dialog, so the session stays
        // open.
        SimCamera.setFirmwareVersion("T55_V100");
        openSettings().get().findViewById(R.id.rlayout_update_fw).performClick();
        assertEquals(text(R.string.cx_general_toast_version), ShadowToast.getTextOfLatestToast());
        assertTrue(SimCamera.isSessionOpen());

        // With a matching model the confirm dialog shows and the version check runs in the
        // background after it; an equal version writes no file.
        SimCamera.setFirmwareVersion("T66_V101");
        SettingActivity settings = openSettings().get();
        settings.findViewById(R.id.rlayout_update_fw).performClick();
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        settleUntil(() -> text(R.string.cx_general_toast_version).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text(R.string.cx_general_toast_version), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).exists());
        idleFor(1500);
        assertTrue(settings.isFinishing());
    }

    /** No network, then the server down: the reconnect prompt each time; its button checks again and, once served, downloads. */
    @Test
    public void noNetworkOrServerDownPromptsToReconnect() throws Exception {
        server = new FirmwareServer().start();
        server.stop(); // the app's URLs now lead to a closed port
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports no active network for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        openSettings().get().findViewById(R.id.rlayout_update_fw).performClick();
        // The reconnect prompt is already showing once the click has idled, and the session is
        // closed by then.
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog prompt = latestAlert();
        assertEquals(text(R.string.cx_general_dis_network_state), message(prompt));
        assertFalse(SimCamera.isSessionOpen());

        // The neutral button checks again in the background; a new prompt, not the same dialog,
        // marks that check as done.
        click(prompt, AlertDialog.BUTTON_NEUTRAL);
        settleUntil(() -> latestDialog() != prompt
                && text(R.string.cx_general_dis_network_state).equals(message(latestDialog())), 10000);
        AlertDialog again = latestAlert();
        assertTrue(again != prompt && again.isShowing());
        assertEquals(text(R.string.cx_general_dis_network_state), message(again));

        // A fresh server sets the port property anew, so the same URLs now reach it.
        server = new FirmwareServer().start();
        click(again, AlertDialog.BUTTON_NEUTRAL);
        settleUntil(() -> text(R.string.cx_general_toast_download_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).length() > 0);
    }

    /** SPHOST.BRN in the firmware folder is offered after connect; yes sends it, closes the session, deletes it, close-app dialog exits. */
    @Test
    public void transfersFirmwareAfterConnect() throws Exception {
        // Non-empty content; the camera refuses an empty file.
        putFirmware("firmware".getBytes());
        MainActivity main = launchMain().get();
        AlertDialog ask = latestAlert();
        assertEquals(text(R.string.setting_updateFW_prompt), message(ask));
        click(ask, AlertDialog.BUTTON_POSITIVE);
        settleUntil(() -> text(R.string.cx_toast_trans_fw_finish).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(SimCamera.firmwareReceived());
        // Besides receiving the file, the camera has property 55213 set to 1 and its session
        // closed, and the local copy is deleted.
        assertEquals(1, SimCamera.intValue(55213));
        assertFalse(SimCamera.isSessionOpen());
        assertFalse(new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).exists());

        // The close-app dialog only appears after a delay on the main looper.
        idleFor(1500);
        AlertDialog done = latestAlert();
        assertEquals(text(R.string.cx_setting_updatefw_close_app), message(done));
        click(done, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    /** No SD card in the camera: "no SD" alert, nothing sent. A file the camera refuses (empty): failed dialog, exit. */
    @Test
    public void firmwareTransferNeedsSdCardAndReportsFailure() throws Exception {
        putFirmware("firmware".getBytes());
        // Checked at connect: the no-SD alert replaces the update prompt, and nothing is sent.
        SimCamera.setSdCard(false);
        launchMain();
        assertEquals(text(R.string.dialog_no_sd), message(latestAlert()));
        assertFalse(SimCamera.firmwareReceived());

        SimCamera.setSdCard(true);
        // Overwrites the file with zero bytes, which the camera refuses.
        putFirmware(new byte[0]);
        MainActivity main = launchMain().get();
        click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        // message returns null for a missing dialog, so this poll can run before any new dialog
        // exists.
        settleUntil(() -> text(R.string.setting_updatefw_failedInfo).equals(message(latestDialog())), 10000);
        AlertDialog failed = latestAlert();
        assertEquals(text(R.string.setting_updatefw_failedInfo), message(failed));
        assertFalse(SimCamera.firmwareReceived());
        click(failed, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    /** The dialog's button runs its listener through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static void putFirmware(byte[] data) throws Exception {
        // the app's firmware folder, before the app has started
        File file = new File(Environment.getExternalStorageDirectory(), "BtwoFirmware/SPHOST.BRN");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    private static String message(Dialog dialog) {
        // Null-safe, so polls can call it when no dialog exists; the message is read through
        // Robolectric's AlertDialog shadow.
        return dialog == null ? null : String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
