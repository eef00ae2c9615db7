// Stand-in for the camera's Wi-Fi SDK (and the camera): a file on the camera's SD card.
package com.icatch.wificam.customer.type;

public class ICatchFile {
    private final String name;

    public ICatchFile(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }
}
