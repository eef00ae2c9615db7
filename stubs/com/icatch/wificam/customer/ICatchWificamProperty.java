// Stand-in for the camera's Wi-Fi SDK (and the camera): reads and sets the camera's properties.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchCameraModeException;
import com.icatch.wificam.customer.exception.IchDevicePropException;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.exception.IchSocketException;
import com.icatch.wificam.customer.type.ICatchMode;

import java.util.List;

/**
 * Each call is answered from SimCamera's static in-memory tables, not from a camera over Wi-Fi,
 * and the setters give true whenever they do not throw.
 */
public class ICatchWificamProperty {
    public int getCurrentPropertyValue(int id) throws IchInvalidSessionException, IchDevicePropException {
        return SimCamera.getInt(id);
    }

    public boolean setPropertyValue(int id, int value)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException {
        SimCamera.setInt(id, value);
        return true;
    }

    // the values the camera takes; empty when it takes any
    public List<Integer> getSupportedPropertyValues(int id) throws IchInvalidSessionException, IchDevicePropException {
        return SimCamera.getIntValues(id);
    }

    public String getCurrentStringPropertyValue(int id) throws IchInvalidSessionException, IchDevicePropException {
        return SimCamera.getString(id);
    }

    public boolean setStringPropertyValue(int id, String value) throws IchInvalidSessionException, IchDevicePropException {
        SimCamera.setString(id, value);
        return true;
    }

    public List<String> getSupportedStringPropertyValues(int id) throws IchInvalidSessionException, IchDevicePropException {
        return SimCamera.getStringValues(id);
    }

    public List<Integer> getSupportedProperties() throws IchInvalidSessionException {
        return SimCamera.getPropertyIds();
    }

    public List<ICatchMode> getSupportedModes() throws IchInvalidSessionException {
        return SimCamera.getModes();
    }
}
