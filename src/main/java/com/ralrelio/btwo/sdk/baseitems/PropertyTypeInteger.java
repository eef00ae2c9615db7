/*
 * Wraps one integer property id of the camera for the settings screen. The constructor reads the
 * values the camera supports, once. Display text comes from the parallel values and names tables,
 * and a write sends back the value at a position in the supported list. Each SDK call catches
 * exceptions and falls back to an empty list, an empty string or false.
 */
package com.ralrelio.btwo.sdk.baseitems;

import com.icatch.wificam.customer.ICatchWificamProperty;

import java.util.ArrayList;
import java.util.List;

// A number property of the camera, listed with the app's names for its values (a value without one shows as its number).
public class PropertyTypeInteger {
    private final ICatchWificamProperty client;
    private final int id;
    /**
     * Parallel to names: names[i] is the text for values[i], so names must be at least as long as
     * values.
     */
    private final int[] values;
    private final String[] names;
    private List<Integer> supported;

    public PropertyTypeInteger(ICatchWificamProperty client, int id, int[] values, String[] names) {
        this.client = client;
        this.id = id;
        this.values = values;
        this.names = names;
        try {
            supported = client.getSupportedPropertyValues(id);
        } catch (Exception e) {
            supported = new ArrayList<Integer>();
        }
    }

    /**
     * The first match wins. With MyCamera's interval table, -2 gives "0.5 SEC", and a value
     * missing from the table, such as 7, gives "7".
     */
    private String name(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return names[i];
            }
        }
        return String.valueOf(value);
    }

    // the names of the values the camera takes, in its order
    public String[] getValueList() {
        String[] list = new String[supported.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = name(supported.get(i));
        }
        return list;
    }

    public String[] getValueStringList() {
        return getValueList();
    }

    public String getCurrentUiStringInSetting() {
        try {
            return name(client.getCurrentPropertyValue(id));
        } catch (Exception e) {
            return "";
        }
    }

    public String getCurrentUiStringInPreview() {
        return getCurrentUiStringInSetting();
    }

    public String getCurrentValue() {
        return getCurrentUiStringInSetting();
    }

    /**
     * position indexes supported, the list behind getValueList. An out-of-range position throws
     * inside the try and yields false.
     */
    public boolean setValueByPosition(int position) {
        try {
            return client.setPropertyValue(id, supported.get(position));
        } catch (Exception e) {
            return false;
        }
    }
}
