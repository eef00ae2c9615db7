/*
 * Registers SDK event listeners on the current camera's session and forwards each event to a
 * handler. EVENTS and MESSAGES are parallel tables: event 35, for example, is sent as message
 * 4100. One listener is kept per event id, so that delEventListener can remove the exact object
 * that was added.
 */
package com.ralrelio.btwo.sdk.global.sdk;

import android.os.Handler;

import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;

import java.util.HashMap;
import java.util.Map;

// Turns camera events into handler messages; arg1 carries the event's value.
public class SDKEvent {
    private static final int[] EVENTS = {36, 35, 34, 82, 74, 97, 98};
    private static final int[] MESSAGES = {4097, 4100, 4099, 4101, 4104, 4365, 4366};

    private final Handler handler;
    private final Map<Integer, ICatchWificamListener> listeners = new HashMap<Integer, ICatchWificamListener>();

    public SDKEvent(Handler handler) {
        this.handler = handler;
    }

    public void addEventListener(int eventId) {
        // A second registration of the same id is ignored, so each event produces one message.
        if (listeners.containsKey(eventId)) {
            return;
        }
        ICatchWificamListener listener = new ICatchWificamListener() {
            @Override
            public void eventNotify(int id, int value) {
                // An id absent from EVENTS sends nothing. The message runs on the handler's
                // thread, with the value as arg1 and 0 as arg2.
                for (int i = 0; i < EVENTS.length; i++) {
                    if (EVENTS[i] == id) {
                        handler.obtainMessage(MESSAGES[i], value, 0).sendToTarget();
                    }
                }
            }
        };
        listeners.put(eventId, listener);
        session().addEventListener(eventId, listener);
    }

    public void delEventListener(int eventId) {
        // The session is looked up again here, so remove listeners before the current camera
        // changes.
        ICatchWificamListener listener = listeners.remove(eventId);
        if (listener != null) {
            session().delEventListener(eventId, listener);
        }
    }

    private ICatchWificamSession session() {
        return GlobalInfo.getInstance().getCurrentCamera().getSDKsession().getSDKSession();
    }
}
