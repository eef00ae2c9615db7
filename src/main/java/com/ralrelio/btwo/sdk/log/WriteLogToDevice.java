/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss and appends it, with tag and text, to
 * btwo_log.txt.
 */
package com.ralrelio.btwo.sdk.log;

import android.os.Environment;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Appends a line to a log file on external storage.
public class WriteLogToDevice {
    /**
     * Static synchronized, so concurrent callers append whole lines in turn.
     */
    public static synchronized void writeLog(String tag, String text) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + text + "\n";
        // The true flag opens the file in append mode.
        try (FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory() + "/btwo_log.txt", true)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
