/*
 * Lazily created singleton that holds the app's own time-lapse mode.
 */
package com.ralrelio.btwo.sdk.global.app;

// Settings the app keeps for itself.
public class AppProperties {
    private static AppProperties instance;
    /**
     * Starts at 0, which is still. TimeLapseMode indexes its two names with this value, so only 0
     * and 1 are valid.
     */
    private int timeLapseMode;

    public static synchronized AppProperties getInstance() {
        if (instance == null) {
            instance = new AppProperties();
        }
        return instance;
    }

    // 0 = still, 1 = video
    public void setTimeLapseMode(int mode) {
        timeLapseMode = mode;
    }

    public int getTimeLapseMode() {
        return timeLapseMode;
    }
}
