/*
 * Reads and writes the current camera's settings and state through the property and state clients
 * of GlobalInfo's current camera. Every public method goes through getCurrentPropertyValue,
 * setPropertyValue, getString, setString or a state call. Each of these catches any exception, so
 * a missing camera, a refusal or an SDK error all come back as the fallback value. The clients are
 * resolved again on each call, so a change of current camera takes effect at once.
 */
package com.ralrelio.btwo.sdk.api;

import com.icatch.wificam.customer.ICatchWificamProperty;
import com.icatch.wificam.customer.ICatchWificamState;
import com.icatch.wificam.customer.type.ICatchMode;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

// The current camera's properties. A failed read gives -1 (text: null), a failed write false.
public class CameraProperties {
    /**
     * MyCamera passes the public ids to its property items, and callers pass them to hasFunction
     * and the generic get and set methods. The private ids are reached only through the named
     * methods here.
     */
    public static final int IMAGE_SIZE = 0x5003, WHITE_BALANCE = 0x5005, CAPTURE_DELAY = 0x5012, BURST = 0x5018,
            VIDEO_SIZE = 0xd605, DATE_STAMP = 0xd607, VIDEO_TIMELAPSE_INTERVAL = 0xd611, UPSIDE = 0xd614,
            CAPTURE_DELAY_MODE = 55280;
    private static final int BATTERY = 0x5001, CAMERA_DATE = 0x5011, ZOOM = 0x5016, STREAM_INFO = 0xd7fc,
            WIFI_SSID = 0xd83c, WIFI_PASSWORD = 0xd83d;

    private static CameraProperties instance;

    public static synchronized CameraProperties getInstance() {
        if (instance == null) {
            instance = new CameraProperties();
        }
        return instance;
    }

    /**
     * Looked up on each call. When no camera is set, the resulting exception is thrown inside the
     * caller's try block and becomes that caller's fallback.
     */
    private MyCamera camera() {
        return GlobalInfo.getInstance().getCurrentCamera();
    }

    private ICatchWificamProperty property() {
        return camera().getCameraPropertyClient();
    }

    private ICatchWificamState state() {
        return camera().getCameraStateClient();
    }

    /**
     * Returns the raw integer value of any property id, or -1 when the read throws.
     */
    public int getCurrentPropertyValue(int id) {
        try {
            return property().getCurrentPropertyValue(id);
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean setPropertyValue(int id, int value) {
        try {
            return property().setPropertyValue(id, value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * String counterpart of getCurrentPropertyValue, returning null on failure.
     */
    private String getString(int id) {
        try {
            return property().getCurrentStringPropertyValue(id);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean setString(int id, String value) {
        try {
            return property().setStringPropertyValue(id, value);
        } catch (Exception e) {
            return false;
        }
    }

    // whether the camera has that property
    public boolean hasFunction(int id) {
        try {
            // False both when the id is missing from the camera's list and when the list cannot be
            // fetched.
            return property().getSupportedProperties().contains(id);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean cameraModeSupport(ICatchMode mode) {
        try {
            return property().getSupportedModes().contains(mode);
        } catch (Exception e) {
            return false;
        }
    }

    // null when the camera has no stream info
    public String getCurrentStreamInfo() {
        // Checks support first, so getString only runs for an id the camera lists. An unsupported
        // id and a failed read both give null.
        return hasFunction(STREAM_INFO) ? getString(STREAM_INFO) : null;
    }

    public boolean isSDCardExist() {
        try {
            return state().isSDCardExist();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A result of -1 marks a failed read, not a count.
     */
    public int getRemainImageNum() {
        try {
            return state().getFreeImageCount();
        } catch (Exception e) {
            return -1;
        }
    }

    // seconds
    public int getRecordingRemainTime() {
        try {
            return state().getFreeRecordingTime();
        } catch (Exception e) {
            return -1;
        }
    }

    // 10 = 1x .. 40 = 4x
    public int getCurrentZoomRatio() {
        return getCurrentPropertyValue(ZOOM);
    }

    // percent, 0xff while charging
    public int getBatteryElectric() {
        return getCurrentPropertyValue(BATTERY);
    }

    public int getCurrentWhiteBalance() {
        return getCurrentPropertyValue(WHITE_BALANCE);
    }

    // milliseconds
    public int getCurrentCaptureDelay() {
        return getCurrentPropertyValue(CAPTURE_DELAY);
    }

    /**
     * The value is in milliseconds, for example 10000 for the item MyCamera names "10 SEC".
     */
    public boolean setCaptureDelay(int milliseconds) {
        return setPropertyValue(CAPTURE_DELAY, milliseconds);
    }

    // 1: the camera waits the capture delay before a self-timer shot
    public boolean setCaptureDelayMode(int mode) {
        return setPropertyValue(CAPTURE_DELAY_MODE, mode);
    }

    /**
     * Takes the camera's raw code, one of those listed by MyCamera's date stamp item.
     */
    public boolean setDateStamp(int value) {
        return setPropertyValue(DATE_STAMP, value);
    }

    // "yyyyMMddTHHmmss.0"
    public boolean setCameraDate(String date) {
        return setString(CAMERA_DATE, date);
    }

    // e.g. "1920x1080 60"
    public String getCurrentVideoSize() {
        return getString(VIDEO_SIZE);
    }

    /**
     * Takes one of the camera's own strings, such as those from PropertyTypeString.getValueList,
     * not the display text.
     */
    public boolean setVideoSize(String size) {
        return setString(VIDEO_SIZE, size);
    }

    // e.g. "3600x2400"
    public String getCurrentImageSize() {
        return getString(IMAGE_SIZE);
    }

    public String getCameraSsid() {
        return getString(WIFI_SSID);
    }

    public boolean setCameraSsid(String ssid) {
        return setString(WIFI_SSID, ssid);
    }

    public boolean setCameraPassword(String password) {
        return setString(WIFI_PASSWORD, password);
    }
}
