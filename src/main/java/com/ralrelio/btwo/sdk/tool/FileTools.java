package com.ralrelio.btwo.sdk.tool;

import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import java.io.File;

public class FileTools {
    // whether the firmware folder holds that file
    public static boolean isFileExists(String fileName) {
        // Resolved under GlobalInfo.FW_PATH_IN_SDCARD; a missing folder also gives false.
        return new File(GlobalInfo.FW_PATH_IN_SDCARD, fileName).exists();
    }
}
