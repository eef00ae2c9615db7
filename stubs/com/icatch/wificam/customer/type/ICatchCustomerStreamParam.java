// Stand-in for the camera's Wi-Fi SDK (and the camera): a stream named by the camera's stream info text.
package com.icatch.wificam.customer.type;

public class ICatchCustomerStreamParam extends ICatchStreamParam {
    // e.g. "H264?W=1280&H=720&BR=4000000"
    public ICatchCustomerStreamParam(int port, String streamInfo) {
        super(streamInfo.startsWith("H264") ? 41 : 134);
    }
}
