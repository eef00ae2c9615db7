/*
 * Shows the camera's MJPG preview in this ImageView. start() stops any earlier thread, then a
 * worker reads frames from the camera's preview client, decodes each to a Bitmap and posts it to
 * the main thread through the ui Handler. stop() interrupts the worker so its loop ends.
 */
package com.ralrelio.btwo.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.ralrelio.btwo.sdk.camera.MyCamera;

// Shows the camera's MJPG preview: a thread pulls each JPEG frame while started (until the stream stops).
public class PreviewMjpg extends ImageView {
    /**
     * Views may only be changed on the main thread, so decoded bitmaps are posted through this.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    private Thread thread;

    public PreviewMjpg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(MyCamera camera) {
        stop();
        final ICatchWificamPreview client = camera.getPreviewStreamClient();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] frame;
                    while (!Thread.currentThread().isInterrupted() && (frame = client.getNextFrame()) != null) {
                        // decodeByteArray returns null for data it can't decode, and that null is
                        // posted as is.
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
                        ui.post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // stopped, or the session is gone
                }
            }
        });
        thread.start();
    }

    public boolean stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        return true;
    }
}
