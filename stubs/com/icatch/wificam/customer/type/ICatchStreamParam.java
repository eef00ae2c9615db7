// Stand-in for the camera's Wi-Fi SDK (and the camera): what a preview stream is asked for.
package com.icatch.wificam.customer.type;

public abstract class ICatchStreamParam {
    private final int codec;

    ICatchStreamParam(int codec) {
        this.codec = codec;
    }

    // 134 = MJPG, 41 = H264
    public int getCodec() {
        return codec;
    }
}
