/*
 * Follows flows that cross screens. The album grid reads the local album folder, a photo taken in
 * the live view shows in the camera files list and downloads into that folder, and a download
 * fails after the connection drops. Each screen is reached from MainActivity by clicking its menu
 * views and taking the started activity with follow. The album folder is DCIM/ACTIVEON under
 * external storage. Downloads report by toast, which awaitToast waits for.
 */
package com.ralrelio.btwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.icatch.wificam.customer.SimCamera;
import com.ralrelio.btwo.AppTest;
import com.ralrelio.btwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppTest {

    /** The album button opens the album screen, which shows the album folder's files, photos as thumbnails and others by name. */
    @Test
    public void albumShowsTheLocalFiles() throws Exception {
        MainActivity main = launchMain().get();
        // A 64x36 bitmap compressed to JPEG makes a real image that the grid can turn into a
        // thumbnail. CLIP.MP4 is 16 zero bytes and is listed by name.
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(album(), "PIC.JPG"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Files.write(new File(album(), "CLIP.MP4").toPath(), new byte[16]);
        GridView grid = openAlbum(main);
        // The grid shows the MP4 first as a TextView and the photo second as an ImageView.
        assertEquals(2, grid.getChildCount());
        assertEquals("CLIP.MP4", ((TextView) grid.getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
    }

    /** A photo taken in the live view is listed by the files screen, downloads on a tap and shows in the album. */
    @Test
    public void cameraPhotoDownloadsIntoTheAlbum() {
        MainActivity main = launchMain().get();
        // menu1 opens the live view, and idle() lets it start streaming before the clicks.
        main.findViewById(R.id.menu1).performClick();
        PlayVideoActivity live = follow(main, PlayVideoActivity.class).get();
        idle();
        live.findViewById(R.id.photo_video_switch).performClick();
        // Switch to photo preview and take one shot; idleFor(500) lets it finish.
        live.findViewById(R.id.action).performClick();
        idleFor(500);
        List<String> onCamera = SimCamera.fileNames();
        String photo = onCamera.get(onCamera.size() - 1);
        // After the single shot the camera holds three files, and the new photo is the last name.
        assertEquals(3, onCamera.size());
        ListView list = openFiles(live);
        // The files list shows the camera's names in the same order.
        assertEquals(onCamera, names(list));

        tap(list, onCamera.indexOf(photo));
        assertEquals("Downloaded " + photo, awaitToast());
        // After the download toast, the photo exists in the album with a nonzero length.
        assertTrue(new File(album(), photo).length() > 0);
        GridView grid = openAlbum(main);
        // Only the downloaded photo is in the album, shown as an image.
        assertEquals(1, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }

    /** A file whose download cannot reach the camera gives the failure toast and no album file. */
    @Test
    public void downloadFromALostCameraFails() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.menu1).performClick();
        // The list is opened before the drop, so it still holds the names read while connected.
        ListView list = openFiles(follow(main, PlayVideoActivity.class).get());
        SimCamera.dropConnection();
        idle();
        tap(list, 0);
        assertEquals("Download of " + names(list).get(0) + " failed", awaitToast());
        // A failed download leaves no file in the album.
        assertFalse(new File(album(), names(list).get(0)).exists());
    }

    private static File album() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/ACTIVEON");
    }

    private static GridView openAlbum(MainActivity main) {
        main.findViewById(R.id.menu2).performClick();
        return (GridView) follow(main, CXLocalPhotoWallActivity.class).get().findViewById(R.id.local_photo_wall);
    }

    private static ListView openFiles(PlayVideoActivity live) {
        idle();
        live.findViewById(R.id.media).performClick();
        return (ListView) follow(live, CameraFilesActivity.class).get().findViewById(R.id.camera_files_list);
    }

    /**
     * Reads the text of each row that is laid out as a child of the list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void tap(ListView list, int position) {
        // Passes position as both the position and the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The download runs on its own thread and reports with a toast. */
    private static String awaitToast() {
        // The count is taken before waiting. settleUntil waits up to 2000 for a new toast, then
        // the latest toast's text is returned.
        int shown = ShadowToast.shownToastCount();
        settleUntil(() -> ShadowToast.shownToastCount() != shown, 2000);
        return ShadowToast.getTextOfLatestToast();
    }
}
