/*
 * Shows the camera's file list by name and downloads a tapped file into the DCIM/ACTIVEON folder
 * that CXLocalPhotoWallActivity reads. onCreate fetches the list once through FileOperation. names
 * is built in the same order, so a list position indexes files directly. Each download runs on its
 * own thread and reports back with a toast.
 */
package com.ralrelio.btwo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.icatch.wificam.customer.type.ICatchFile;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.api.FileOperation;

import java.util.ArrayList;
import java.util.List;

// Lists the files on the camera's SD card; tapping one downloads it into the local album folder.
public class CameraFilesActivity extends Activity {

    private List<ICatchFile> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cx_camera_files);
        // Empty rather than null when the camera cannot be asked, so the list simply shows
        // nothing.
        files = FileOperation.getInstance().getFileList();
        List<String> names = new ArrayList<String>();
        for (ICatchFile file : files) {
            names.add(file.getFileName());
        }
        ListView list = (ListView) findViewById(R.id.camera_files_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(files.get(position));
            }
        });
    }

    /**
     * The local copy keeps the camera's file name. downloadFile returns only when the transfer
     * ends, so it runs off the UI thread. The toast is posted back with runOnUiThread because
     * toasts must be shown from the UI thread.
     */
    private void download(final ICatchFile file) {
        final String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/ACTIVEON/" + file.getFileName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = FileOperation.getInstance().downloadFile(file, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file name is passed as the format argument of either string.
                        Toast.makeText(CameraFilesActivity.this, getString(ok ? R.string.files_download_done
                                : R.string.files_download_failed, file.getFileName()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
