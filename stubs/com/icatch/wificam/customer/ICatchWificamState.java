// Stand-in for the camera's Wi-Fi SDK (and the camera): the state of the camera's SD card.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;

public class ICatchWificamState {
    public boolean isSDCardExist() throws IchInvalidSessionException {
        return SimCamera.sdCardIn();
    }

    public int getFreeImageCount() throws IchInvalidSessionException {
        return SimCamera.remainImages();
    }

    // seconds
    public int getFreeRecordingTime() throws IchInvalidSessionException {
        return SimCamera.remainRecordingTime();
    }
}
