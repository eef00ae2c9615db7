/*
 * Base screen that initialises preferences, applies the stored language to its resources and
 * registers itself with ExitApp, so that exit() can finish it.
 */
package com.ralrelio.btwo.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ralrelio.btwo.sdk.global.app.ExitApp;
import com.ralrelio.btwo.utils.PreferenceUtil;

import java.util.Locale;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PreferenceUtil must be initialised before the language is read. "en" is used when no
        // language is stored.
        PreferenceUtil.init(getApplicationContext());
        applyLanguage(PreferenceUtil.getString("language", "en"));
        ExitApp.getInstance().addActivity(this);
    }

    // Stores the language code and applies it to this activity's resources.
    public void switchLanguage(String code) {
        PreferenceUtil.commitString("language", code);
        applyLanguage(code);
    }

    /**
     * Changes the configuration of this activity's resources. Text that is already on screen keeps
     * its old language until it is loaded again.
     */
    private void applyLanguage(String code) {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(new Locale(code));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
