package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.storage.LocalStorage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

public class MainActivityTest extends AppTest {

    /** J1, and the README's start: connects to the camera and saves a screenshot of the main screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startConnectsToTheCamera() throws Exception {
        MainActivity main = launchMain().get();

        assertTrue(GlobalInfo.isConnect);
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.textView7)).getText().toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/ACTIVEON").isDirectory());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.probar_loading).getVisibility());
        assertEquals(R.mipmap.cx_activeon_h, shadowOf(main.findViewById(R.id.menu1).getBackground()).getCreatedFromResId());
        assertTrue(LocalStorage.isCamera_4K2K && LocalStorage.isCamera_Speaker);
        assertTrue(SimCamera.isSessionOpen());
        assertTrue(screenshot(main, "main").length() > 0);
    }
}
