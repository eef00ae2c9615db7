/*
 * Process-wide state shared by the sdk classes. Its centre is the current camera, which
 * CameraAction, CameraProperties, FileOperation, SDKEvent and the function threads each resolve on
 * every call. It also holds static flags and the firmware paths. Setting the current camera
 * redirects all of these classes at once.
 */
package com.ralrelio.btwo.sdk.global.app;

import android.app.Activity;
import android.os.Environment;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.ralrelio.btwo.sdk.camera.MyCamera;

import java.util.ArrayList;
import java.util.List;

public class GlobalInfo {
    public static boolean isConnect = false;
    /**
     * Both paths stay null until setCurrentApp runs. UpdateFW reads the file name.
     */
    public static String FW_PATH_IN_SDCARD;
    public static String UPDATEFW_FILENAME_IN_SDCARD;
    public static ICatchWificamPreview currentPreviewStreamClient;
    public static boolean enableSoftwareDecoder = false;

    private static GlobalInfo instance;
    private final List<MyCamera> cameras = new ArrayList<MyCamera>();
    private MyCamera currentCamera;
    private Activity currentApp;
    private String ssid;

    public static synchronized GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    // stores the activity now in front and points the firmware paths at its external storage
    public void setCurrentApp(Activity activity) {
        currentApp = activity;
        FW_PATH_IN_SDCARD = Environment.getExternalStorageDirectory().toString() + "/BtwoFirmware/";
        UPDATEFW_FILENAME_IN_SDCARD = FW_PATH_IN_SDCARD + "SPHOST.BRN";
    }

    public MyCamera getCurrentCamera() {
        return currentCamera;
    }

    /**
     * Every later SDK call from the api classes goes to this camera, so set it after that camera's
     * initCamera has run.
     */
    public void setCurrentCamera(MyCamera camera) {
        currentCamera = camera;
    }

    public void addCamera(MyCamera camera) {
        cameras.add(camera);
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    // takes the preview stream client of the current camera
    public void initClient() {
        // Requires a current camera whose initCamera has run. Otherwise this throws or stores
        // null.
        currentPreviewStreamClient = currentCamera.getPreviewStreamClient();
    }
}
