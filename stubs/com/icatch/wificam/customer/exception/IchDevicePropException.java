// Stand-in for the camera's Wi-Fi SDK (and the camera): the camera has no such property or value.
package com.icatch.wificam.customer.exception;

public class IchDevicePropException extends Exception {
}
