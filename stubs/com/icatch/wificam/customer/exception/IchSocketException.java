// Stand-in for the camera's Wi-Fi SDK (and the camera): the link to the camera failed.
package com.icatch.wificam.customer.exception;

public class IchSocketException extends Exception {
}
