package com.ralrelio.btwo.sdk.api;

// The current camera's state (the screens only fetch the instance; the SD card figures are in CameraProperties).
public class CameraState {
    private static CameraState instance;

    /**
     * Holds no state; every caller gets the one shared instance.
     */
    public static synchronized CameraState getInstance() {
        if (instance == null) {
            instance = new CameraState();
        }
        return instance;
    }
}
