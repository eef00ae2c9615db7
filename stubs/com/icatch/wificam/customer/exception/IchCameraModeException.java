// Stand-in for the camera's Wi-Fi SDK (and the camera): the camera refuses the request in its current mode.
package com.icatch.wificam.customer.exception;

public class IchCameraModeException extends Exception {
}
