/*
 * Persists small settings in the local_storage preferences file and keeps camera feature flags in
 * static fields. The flags are shared by every instance and change only through saveCurCameraType.
 * Each save uses commit(), which writes synchronously.
 */
package com.ralrelio.btwo.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {

    public static boolean isCamera_4K2K = false;
    public static boolean isCamera_Speaker = false;
    public static boolean isCamera_Bl_Adj = false;
    public static boolean isCamera_Normal_V33 = false;

    private SharedPreferences sp;

    public LocalStorage(Context context) {
        sp = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public void saveWifiChangeState(int state) {
        sp.edit().putInt("wifi_change_state", state).commit();
    }

    public int getWifiChangeState() {
        // Returns 0 when no state has been saved.
        return sp.getInt("wifi_change_state", 0);
    }

    // Stores the camera type (property 55071) and sets the feature flags from its bits.
    public void saveCurCameraType(int type) {
        sp.edit().putInt("camera_type", type).commit();
        // Each flag reads one bit: type 3 sets 4K2K and Speaker and clears the other two.
        isCamera_4K2K = (type & 0x01) != 0;
        isCamera_Speaker = (type & 0x02) != 0;
        isCamera_Bl_Adj = (type & 0x04) != 0;
        isCamera_Normal_V33 = (type & 0x08) != 0;
    }

    public void saveFWVersion(String version) {
        sp.edit().putString("fw_version", version).commit();
    }
}
