// Stand-in for the camera's Wi-Fi SDK (and the camera): a file on the camera's SD card.
package com.icatch.wificam.customer.type;

public class ICatchFile {
    private final String name;
    private final long size;

    public ICatchFile(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getFileName() {
        return name;
    }

    public long getFileSize() {
        return size;
    }
}
