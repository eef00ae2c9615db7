// Stand-in for the camera's Wi-Fi SDK (and the camera): receives camera events.
package com.icatch.wificam.customer;

public interface ICatchWificamListener {
    void eventNotify(int eventId, int value);
}
