// Stand-in for the camera's Wi-Fi SDK (and the camera): the files on the camera's SD card.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchFile;

import java.util.List;

public class ICatchWificamPlayback {
    public List<ICatchFile> listFiles() throws IchInvalidSessionException {
        return SimCamera.listFiles();
    }

    // copies the file's bytes into localPath
    public boolean downloadFile(ICatchFile file, String localPath) throws IchInvalidSessionException {
        return SimCamera.download(file, localPath);
    }
}
