package com.ralrelio.btwo.sdk.baseitems;

import com.ralrelio.btwo.sdk.global.app.AppProperties;

// The time-lapse mode the app keeps (AppProperties), by name.
public class TimeLapseMode {
    private static final String[] NAMES = {"Still", "Video"};

    public String[] getValueList() {
        // A copy, so callers cannot change NAMES.
        return NAMES.clone();
    }

    public String getCurrentUiStringInSetting() {
        // The mode must be 0 or 1; any other value throws.
        return NAMES[AppProperties.getInstance().getTimeLapseMode()];
    }
}
