// Stand-in for the camera's Wi-Fi SDK (and the camera): capture, recording, zoom, format and firmware.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;

public class ICatchWificamControl {
    // the photo lands later, with event 35
    public boolean capturePhoto() throws IchInvalidSessionException {
        return SimCamera.capture();
    }

    public boolean startMovieRecord() throws IchInvalidSessionException {
        return SimCamera.startRecording();
    }

    public boolean stopMovieRecord() throws IchInvalidSessionException {
        return SimCamera.stopRecording();
    }

    public boolean startTimeLapse() throws IchInvalidSessionException {
        return SimCamera.startTimeLapse();
    }

    public boolean stopTimeLapse() throws IchInvalidSessionException {
        return SimCamera.stopTimeLapse();
    }

    public boolean zoomIn() throws IchInvalidSessionException {
        return SimCamera.zoom(1);
    }

    public boolean zoomOut() throws IchInvalidSessionException {
        return SimCamera.zoom(-1);
    }

    public boolean formatStorage() throws IchInvalidSessionException {
        return SimCamera.format();
    }

    // sends a firmware file to the camera
    public boolean updateFW(String fileName) throws IchInvalidSessionException {
        return SimCamera.receiveFirmware(fileName);
    }
}
