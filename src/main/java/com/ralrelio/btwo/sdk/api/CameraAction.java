/*
 * Thin wrappers over the control client of GlobalInfo's current camera, one per camera action.
 * Every call looks the client up again and turns any exception into false, including a missing
 * camera or client. Callers therefore only ever see the boolean.
 */
package com.ralrelio.btwo.sdk.api;

import com.icatch.wificam.customer.ICatchWificamControl;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

// Actions on the current camera; false when the camera refuses or the session is gone.
public class CameraAction {
    private static CameraAction instance;

    /**
     * Created lazily. The method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized CameraAction getInstance() {
        if (instance == null) {
            instance = new CameraAction();
        }
        return instance;
    }

    /**
     * Resolved on each call, so actions go to whichever camera GlobalInfo holds at that moment.
     */
    private ICatchWificamControl control() {
        return GlobalInfo.getInstance().getCurrentCamera().getCameraControlClient();
    }

    // the photo is done when event 35 comes
    public boolean capturePhoto() {
        try {
            return control().capturePhoto();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean startMovieRecord() {
        try {
            return control().startMovieRecord();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ends the recording begun by startMovieRecord.
     */
    public boolean stopVideoCapture() {
        try {
            return control().stopMovieRecord();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean startTimeLapse() {
        try {
            return control().startTimeLapse();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean stopTimeLapse() {
        try {
            return control().stopTimeLapse();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean zoomIn() {
        try {
            return control().zoomIn();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean zoomOut() {
        try {
            return control().zoomOut();
        } catch (Exception e) {
            return false;
        }
    }
}
