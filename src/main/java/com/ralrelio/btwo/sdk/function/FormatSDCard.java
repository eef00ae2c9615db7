/*
 * Formats the current camera's storage on its own thread and reports progress to the handler.
 */
package com.ralrelio.btwo.sdk.function;

import android.os.Handler;

import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

// Formats the camera's SD card: 8204 when started, then 8202 (formatted) or 8203 (failed).
public class FormatSDCard extends Thread {
    private final Handler handler;

    public FormatSDCard(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sent before the blocking format call, so the screen can show progress meanwhile.
        handler.obtainMessage(8204).sendToTarget();
        boolean formatted;
        try {
            formatted = GlobalInfo.getInstance().getCurrentCamera().getCameraControlClient().formatStorage();
        } catch (Exception e) {
            formatted = false;
        }
        handler.obtainMessage(formatted ? 8202 : 8203).sendToTarget();
    }
}
