package com.ralrelio.btwo.sdk.api;

import com.icatch.wificam.customer.ICatchWificamPlayback;
import com.icatch.wificam.customer.type.ICatchFile;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

// The files on the current camera's SD card.
public class FileOperation {
    private static FileOperation instance;

    public static synchronized FileOperation getInstance() {
        if (instance == null) {
            instance = new FileOperation();
        }
        return instance;
    }

    private ICatchWificamPlayback playback() {
        // The current camera is read on each call.
        return GlobalInfo.getInstance().getCurrentCamera().getCameraPlaybackClient();
    }

    // empty when the camera cannot be asked
    public List<ICatchFile> getFileList() {
        try {
            // Any exception, including a missing camera, gives an empty list rather than null.
            return playback().listFiles();
        } catch (Exception e) {
            return new ArrayList<ICatchFile>();
        }
    }

    // copies the file's bytes into localPath (a full file path)
    public boolean downloadFile(ICatchFile file, String localPath) {
        try {
            // Returns only when the copy ends. CameraFilesActivity calls it from a worker thread
            // for that reason.
            return playback().downloadFile(file, localPath);
        } catch (Exception e) {
            return false;
        }
    }
}
