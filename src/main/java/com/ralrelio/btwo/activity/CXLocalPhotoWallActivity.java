/*
 * Shows the DCIM/ACTIVEON folder on external storage as a grid in sorted order. onCreate reads the
 * folder once into files, and the anonymous adapter serves that array. Image files, picked by
 * extension, become scaled-down ImageViews, and every other entry becomes a TextView with its
 * name. Only onCreate assigns files, so the grid does not pick up later changes to the folder.
 */
package com.ralrelio.btwo.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.btwo.R;

import java.io.File;
import java.util.Arrays;

// Local album: the files of the album folder, photos as thumbnails and other files by name.
public class CXLocalPhotoWallActivity extends Activity {

    /**
     * Set in onCreate before the adapter is attached, and never null after that.
     */
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cx_local_photo_wall);
        files = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/ACTIVEON/").listFiles();
        // listFiles returns null when the folder is missing or cannot be read. An empty array
        // keeps the grid empty instead of failing in sort and getCount.
        if (files == null) {
            files = new File[0];
        }
        // File compares by path, and all entries share one folder, so this orders them by file
        // name.
        Arrays.sort(files);
        GridView grid = (GridView) findViewById(R.id.local_photo_wall);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.length;
            }

            @Override
            public Object getItem(int position) {
                return files[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                File file = files[position];
                // Lowercased so that names such as IMG.JPG also pass the extension test.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    // Decode the bounds first, then a copy about 200 pixels wide.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    // Example: a photo 4000 pixels wide gives 4000 / 200 = 20, which the decoder
                    // rounds down to the power of two 16. Below 200 pixels, or with an outWidth of
                    // -1 from a failed bounds decode, the division gives 0 and max keeps 1.
                    options.inSampleSize = Math.max(1, options.outWidth / 200);
                    options.inJustDecodeBounds = false;
                    ImageView image = new ImageView(CXLocalPhotoWallActivity.this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
                    return image;
                }
                TextView text = new TextView(CXLocalPhotoWallActivity.this);
                text.setText(file.getName());
                return text;
            }
        });
    }
}
