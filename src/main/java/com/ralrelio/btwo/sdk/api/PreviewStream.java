package com.ralrelio.btwo.sdk.api;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;
import com.ralrelio.btwo.sdk.baseitems.Tristate;

// The camera's preview stream.
public class PreviewStream {
    private static PreviewStream instance;

    public static synchronized PreviewStream getInstance() {
        if (instance == null) {
            instance = new PreviewStream();
        }
        return instance;
    }

    // puts the camera in the mode and starts the stream: NORMAL; ABNORMAL when the mode has no preview; FALSE on failure
    public Tristate startMediaStream(ICatchWificamPreview client, ICatchStreamParam param, ICatchPreviewMode mode) {
        try {
            // start returning false maps to ABNORMAL and an exception maps to FALSE. Callers must
            // handle both.
            return client.start(param, mode) ? Tristate.NORMAL : Tristate.ABNORMAL;
        } catch (Exception e) {
            return Tristate.FALSE;
        }
    }

    public boolean stopMediaStream(ICatchWificamPreview client) {
        try {
            // Also false on an exception.
            return client.stop();
        } catch (Exception e) {
            return false;
        }
    }

    // 134 = MJPG, 41 = H264
    public int getCodec(ICatchWificamPreview client) {
        // No try here: an exception from getCodec reaches the caller.
        return client.getCodec();
    }
}
