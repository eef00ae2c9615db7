// Stand-in for the camera's Wi-Fi SDK (and the camera): camera modes.
package com.icatch.wificam.customer.type;

public enum ICatchMode {
    ICH_MODE_CAMERA, ICH_MODE_VIDEO
}
