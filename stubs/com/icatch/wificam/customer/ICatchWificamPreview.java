// Stand-in for the camera's Wi-Fi SDK (and the camera): the live preview stream.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;

public class ICatchWificamPreview {
    // puts the camera in the mode and (re)starts the stream; false when the mode has no preview
    public boolean start(ICatchStreamParam param, ICatchPreviewMode mode) throws IchInvalidSessionException {
        return SimCamera.startStream(param, mode);
    }

    public boolean stop() throws IchInvalidSessionException {
        return SimCamera.stopStream();
    }

    // 134 = MJPG, 41 = H264
    public int getCodec() {
        return SimCamera.codec();
    }

    // waits for the next frame; null once the stream has stopped
    public byte[] getNextFrame() throws IchInvalidSessionException, InterruptedException {
        return SimCamera.frame();
    }
}
