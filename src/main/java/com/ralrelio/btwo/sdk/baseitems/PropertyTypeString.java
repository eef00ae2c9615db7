/*
 * Wraps one string property id of the camera. Its supported values are read once in the
 * constructor, shown through uiString and written back as the camera's raw strings. Positions in
 * getValueArrayString and getValueList match, so a position picked from the display list selects
 * the raw value to send.
 */
package com.ralrelio.btwo.sdk.baseitems;

import com.icatch.wificam.customer.ICatchWificamProperty;

import java.util.ArrayList;
import java.util.List;

// An image size ("3600x2400") or video size ("1920x1080 60") property of the camera.
public class PropertyTypeString {
    private final ICatchWificamProperty client;
    private final int id;
    private List<String> values;

    public PropertyTypeString(ICatchWificamProperty client, int id) {
        this.client = client;
        this.id = id;
        try {
            values = client.getSupportedStringPropertyValues(id);
        } catch (Exception e) {
            values = new ArrayList<String>();
        }
    }

    // "3600x2400" reads "9M(3600x2400)", "1920x1080 60" reads "1080P 60fps", "3840x2160 25" reads "4K 25fps"
    private static String uiString(String value) {
        // Splitting on 'x' or space gives two parts for an image size and three for a video size,
        // where the third part is the frame rate.
        String[] parts = value.split("[x ]");
        int width = Integer.parseInt(parts[0]);
        int height = Integer.parseInt(parts[1]);
        if (parts.length == 2) {
            // Example: 3600 * 2400 = 8,640,000, and dividing by 1e6 gives 8.64, which rounds to 9.
            return Math.round(width * height / 1e6) + "M(" + value + ")";
        }
        return (height == 2160 ? "4K" : height == 1524 ? "2.7K" : height + "P") + " " + parts[2] + "fps";
    }

    public String[] getValueArrayString() {
        String[] list = new String[values.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = uiString(values.get(i));
        }
        return list;
    }

    // the camera's own values, in the order of getValueArrayString
    public List<String> getValueList() {
        return values;
    }

    /**
     * The catch also covers a null or unparsable value from the camera, which gives an empty
     * string.
     */
    public String getCurrentUiStringInSetting() {
        try {
            return uiString(client.getCurrentStringPropertyValue(id));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * position must index values. The lookup happens before setValue's try, so an out-of-range
     * position throws here instead of returning false.
     */
    public boolean setValueByPosition(int position) {
        return setValue(values.get(position));
    }

    public boolean setValue(String value) {
        try {
            return client.setStringPropertyValue(id, value);
        } catch (Exception e) {
            return false;
        }
    }
}
