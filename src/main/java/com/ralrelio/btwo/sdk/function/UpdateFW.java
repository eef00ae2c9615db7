/*
 * Runs the firmware upload on its own thread and sends exactly one result message to the handler.
 */
package com.ralrelio.btwo.sdk.function;

import android.os.Handler;

import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

// Sends the firmware file (GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD) to the camera: 12292 when sent, 8215 on failure.
public class UpdateFW extends Thread {
    private final Handler handler;

    public UpdateFW(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean sent;
        try {
            // The path is set by GlobalInfo.setCurrentApp, which must run before this thread
            // starts. Any exception, including a missing camera, reports failure.
            sent = GlobalInfo.getInstance().getCurrentCamera().getCameraControlClient().updateFW(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
        } catch (Exception e) {
            sent = false;
        }
        handler.obtainMessage(sent ? 12292 : 8215).sendToTarget();
    }
}
