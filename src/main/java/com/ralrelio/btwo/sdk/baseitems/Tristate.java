package com.ralrelio.btwo.sdk.baseitems;

// FALSE: failed; NORMAL: done; ABNORMAL: done, but not as usual (a stream with no preview)
public enum Tristate {
    /**
     * PreviewStream.startMediaStream returns all three.
     */
    FALSE, NORMAL, ABNORMAL
}
