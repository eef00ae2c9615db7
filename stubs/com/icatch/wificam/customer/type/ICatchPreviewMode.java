// Stand-in for the camera's Wi-Fi SDK (and the camera): the mode a preview stream puts the camera in.
package com.icatch.wificam.customer.type;

public enum ICatchPreviewMode {
    ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE
}
