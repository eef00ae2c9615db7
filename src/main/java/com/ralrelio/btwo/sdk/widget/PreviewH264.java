/*
 * Decodes the camera's H264 preview onto this SurfaceView on a background thread. start() replaces
 * any earlier thread with one that pulls frames from the camera's preview client, queues each into
 * an AVC MediaCodec decoder and renders decoded frames to the surface. stop() interrupts that
 * thread, which ends its loop and releases the decoder.
 */
package com.ralrelio.btwo.sdk.widget;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.ralrelio.btwo.sdk.camera.MyCamera;

// Shows the camera's H264 preview: a thread feeds each frame to an AVC decoder that draws on this surface.
public class PreviewH264 extends SurfaceView {
    /**
     * The decoding thread of the latest start, or null once stopped.
     */
    private Thread thread;

    public PreviewH264(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(MyCamera camera) {
        stop();
        final ICatchWificamPreview client = camera.getPreviewStreamClient();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaCodec decoder = null;
                try {
                    decoder = MediaCodec.createDecoderByType("video/avc");
                    // the decoder takes the real size from the stream
                    decoder.configure(MediaFormat.createVideoFormat("video/avc", 1280, 720), getHolder().getSurface(), null, 0);
                    decoder.start();
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    byte[] frame;
                    while (!Thread.currentThread().isInterrupted() && (frame = client.getNextFrame()) != null) {
                        // Waits up to 10 ms for a free input buffer; if none frees up, this frame
                        // is skipped.
                        int in = decoder.dequeueInputBuffer(10000);
                        if (in >= 0) {
                            decoder.getInputBuffer(in).put(frame);
                            // The presentation time is the current time in microseconds.
                            decoder.queueInputBuffer(in, 0, frame.length, System.nanoTime() / 1000, 0);
                        }
                        // A timeout of 0 drains at most one ready output buffer per frame;
                        // negative status codes are ignored.
                        int out = decoder.dequeueOutputBuffer(info, 0);
                        if (out >= 0) {
                            decoder.releaseOutputBuffer(out, true);
                        }
                    }
                } catch (Exception e) {
                    // stopped, no decoder, or the session is gone
                }
                // Runs after a normal end or any caught exception; decoder is null only when
                // creating it threw.
                if (decoder != null) {
                    decoder.release();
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
