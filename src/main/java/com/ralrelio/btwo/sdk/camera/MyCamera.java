/*
 * Holds one camera's SDK session, the SDK clients taken from it and the property items used by the
 * settings screen. The session must be opened through getSDKsession().prepareSession() before
 * initCamera, which pulls every client from it and builds the items. Until initCamera runs, the
 * client and item getters return null. Each item reads its supported values from the camera when
 * it is built, so initCamera talks to the camera, and resetVideoSize repeats that read for video
 * sizes only. CameraAction, CameraProperties, FileOperation and SDKEvent reach these clients
 * through GlobalInfo's current camera.
 */
package com.ralrelio.btwo.sdk.camera;

import com.icatch.wificam.customer.ICatchWificamControl;
import com.icatch.wificam.customer.ICatchWificamInfo;
import com.icatch.wificam.customer.ICatchWificamPlayback;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.ICatchWificamProperty;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.ICatchWificamState;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.baseitems.PropertyTypeInteger;
import com.ralrelio.btwo.sdk.baseitems.PropertyTypeString;
import com.ralrelio.btwo.sdk.baseitems.TimeLapseMode;

// One camera: its session, its SDK clients and the property items of the settings screen.
public class MyCamera {
    /**
     * Created with the camera, so getSDKsession never returns null. The SDK session inside it
     * exists only after prepareSession.
     */
    private final SDKSession sdkSession = new SDKSession();
    private ICatchWificamProperty propertyClient;
    private ICatchWificamControl controlClient;
    private ICatchWificamPlayback playbackClient;
    private ICatchWificamState stateClient;
    private ICatchWificamInfo infoClient;
    private ICatchWificamPreview previewClient;
    private PropertyTypeInteger whiteBalance, upside, dateStamp, burst, timeLapseInterval, captureDelay;
    private PropertyTypeString imageSize, videoSize;
    private TimeLapseMode timeLapseMode;
    private int myMode;

    public SDKSession getSDKsession() {
        return sdkSession;
    }

    // builds the clients and property items over the open session
    public void initCamera() {
        // This is null, and the next line throws, if prepareSession was not called first.
        ICatchWificamSession session = sdkSession.getSDKSession();
        propertyClient = session.getPropertyClient();
        controlClient = session.getControlClient();
        playbackClient = session.getPlaybackClient();
        stateClient = session.getStateClient();
        infoClient = session.getInfoClient();
        previewClient = session.getPreviewClient();
        // Each table pairs the camera's raw values with display names. A value the camera offers
        // that the table lacks shows as its number.
        whiteBalance = new PropertyTypeInteger(propertyClient, CameraProperties.WHITE_BALANCE,
                new int[]{1, 2, 3, 4}, new String[]{"Auto", "3000k", "5500k", "6500k"});
        upside = new PropertyTypeInteger(propertyClient, CameraProperties.UPSIDE,
                new int[]{1, 2}, new String[]{"Off", "On"});
        dateStamp = new PropertyTypeInteger(propertyClient, CameraProperties.DATE_STAMP,
                new int[]{1, 2, 3}, new String[]{"On", "Off", "On"});
        // The tables are empty, so every burst value shows as its number.
        burst = new PropertyTypeInteger(propertyClient, CameraProperties.BURST, new int[0], new String[0]);
        // Apart from -2, which shows as "0.5 SEC", each raw value displays as that many SEC.
        timeLapseInterval = new PropertyTypeInteger(propertyClient, CameraProperties.VIDEO_TIMELAPSE_INTERVAL,
                new int[]{-2, 1, 3, 5, 10, 30, 60},
                new String[]{"0.5 SEC", "1 SEC", "3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC"});
        // The raw values are milliseconds, matching CameraProperties.setCaptureDelay.
        captureDelay = new PropertyTypeInteger(propertyClient, CameraProperties.CAPTURE_DELAY,
                new int[]{5000, 10000, 15000}, new String[]{"5 SEC", "10 SEC", "15 SEC"});
        imageSize = new PropertyTypeString(propertyClient, CameraProperties.IMAGE_SIZE);
        videoSize = new PropertyTypeString(propertyClient, CameraProperties.VIDEO_SIZE);
        // Holds no camera data. It reads the mode from AppProperties.
        timeLapseMode = new TimeLapseMode();
    }

    public void setMyMode(int mode) {
        myMode = mode;
    }

    // closes the session
    public void destroyCamera() {
        // Closes the session only. The clients and items stay assigned.
        sdkSession.destroySession();
    }

    public ICatchWificamProperty getCameraPropertyClient() {
        return propertyClient;
    }

    public ICatchWificamControl getCameraControlClient() {
        return controlClient;
    }

    public ICatchWificamPlayback getCameraPlaybackClient() {
        return playbackClient;
    }

    public ICatchWificamState getCameraStateClient() {
        return stateClient;
    }

    public ICatchWificamInfo getCameraInfoClient() {
        return infoClient;
    }

    public ICatchWificamPreview getPreviewStreamClient() {
        return previewClient;
    }

    // the video sizes the camera offers depend on its mode: both read them again
    public void resetVideoSize() {
        // Replaces the item, so callers must fetch getVideoSize again. A reference kept from
        // before still lists the old sizes.
        videoSize = new PropertyTypeString(propertyClient, CameraProperties.VIDEO_SIZE);
    }

    public void resetTimeLapseVideoSize() {
        resetVideoSize();
    }

    public PropertyTypeInteger getWhiteBalance() {
        return whiteBalance;
    }

    public PropertyTypeString getImageSize() {
        return imageSize;
    }

    public PropertyTypeString getVideoSize() {
        return videoSize;
    }

    public PropertyTypeInteger getUpside() {
        return upside;
    }

    public PropertyTypeInteger getDateStamp() {
        return dateStamp;
    }

    public PropertyTypeInteger getBurst() {
        return burst;
    }

    public TimeLapseMode getTimeLapseMode() {
        return timeLapseMode;
    }

    public PropertyTypeInteger getTimeLapseInterval() {
        return timeLapseInterval;
    }

    public PropertyTypeInteger getCaptureDelay() {
        return captureDelay;
    }
}
