package com.ralrelio.btwo.sdk.function;

import android.content.Context;
import android.os.Handler;

import com.ralrelio.btwo.sdk.api.CameraAction;

// The self-timer shot: the camera waits its capture delay and then reports the photo (event 35 -> 4100).
// A refused capture sends 4100 at once so the screen returns to preview.
public class CameraCaptureThread implements Runnable {
    private final Handler handler;

    public CameraCaptureThread(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Only a refusal sends a message here. A taken photo arrives as event 35 through SDKEvent.
        if (!CameraAction.getInstance().capturePhoto()) {
            handler.obtainMessage(4100).sendToTarget();
        }
    }
}
