// Stand-in for the camera's Wi-Fi SDK (and the camera): an MJPG preview stream (the stand-in streams one
// placeholder picture whatever size is asked).
package com.icatch.wificam.customer.type;

public class ICatchMJPGStreamParam extends ICatchStreamParam {
    public ICatchMJPGStreamParam() {
        super(134);
    }

    public ICatchMJPGStreamParam(int width, int height, int bitrate, int quality) {
        super(134);
    }
}
