// Stand-in for the camera's Wi-Fi SDK (and the camera): no open session with the camera.
package com.icatch.wificam.customer.exception;

public class IchInvalidSessionException extends Exception {
}
