package com.ralrelio.btwo.sdk.camera;

import com.icatch.wificam.customer.ICatchWificamSession;

// The session with the camera.
public class SDKSession {
    private ICatchWificamSession session;

    // false when no session can be opened (camera off or out of reach)
    public boolean prepareSession() {
        // Every call makes a new session object.
        session = new ICatchWificamSession();
        return session.prepareSession();
    }

    public boolean checkWifiConnection() {
        // Needs prepareSession first; until then the session is null and this throws.
        // destroySession is the same.
        return session.checkConnection();
    }

    public ICatchWificamSession getSDKSession() {
        return session;
    }

    public void destroySession() {
        session.destroySession();
    }
}
