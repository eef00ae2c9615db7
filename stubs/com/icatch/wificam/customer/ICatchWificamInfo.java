// Stand-in for the camera's Wi-Fi SDK (and the camera): what the camera is.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;

public class ICatchWificamInfo {
    public String getCameraFWVersion() throws IchInvalidSessionException {
        SimCamera.check();
        return SimCamera.fwVersion;
    }

    public String getCameraProductName() throws IchInvalidSessionException {
        SimCamera.check();
        return SimCamera.PRODUCT_NAME;
    }
}
