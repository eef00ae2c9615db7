// Stand-in for the camera's Wi-Fi SDK (and the camera): a session with the camera and its clients.
package com.icatch.wificam.customer;

public class ICatchWificamSession {
    // false when the camera is off or out of reach
    public boolean prepareSession() {
        return SimCamera.openSession();
    }

    public boolean checkConnection() {
        return SimCamera.isOpen();
    }

    // also drops every event listener
    public void destroySession() {
        SimCamera.closeSession();
    }

    public void addEventListener(int eventId, ICatchWificamListener listener) {
        SimCamera.addListener(eventId, listener);
    }

    public void delEventListener(int eventId, ICatchWificamListener listener) {
        SimCamera.delListener(eventId, listener);
    }

    public ICatchWificamProperty getPropertyClient() {
        return new ICatchWificamProperty();
    }

    public ICatchWificamControl getControlClient() {
        return new ICatchWificamControl();
    }

    public ICatchWificamPlayback getPlaybackClient() {
        return new ICatchWificamPlayback();
    }

    public ICatchWificamState getStateClient() {
        return new ICatchWificamState();
    }

    public ICatchWificamInfo getInfoClient() {
        return new ICatchWificamInfo();
    }

    public ICatchWificamPreview getPreviewClient() {
        return new ICatchWificamPreview();
    }
}
