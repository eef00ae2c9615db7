/*
 * Each instance fetches one block of blockSize bytes. run() requests that block's byte range and
 * writes it at the same offset in the shared file. The fields are volatile, so other threads
 * polling getDownloadLength and isCompleted see run()'s latest values.
 */
package com.ralrelio.btwo.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

// Downloads block threadNo (1-based) of the file with an HTTP Range request into its place in the file.
public class FileDownloadThread extends Thread {

    private URL url;
    private File file;
    private int blockSize;
    private int threadNo;
    private volatile int downloadLength;
    private volatile boolean completed;

    public FileDownloadThread(URL url, File file, int blockSize, int threadNo) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.threadNo = threadNo;
    }

    @Override
    public void run() {
        // The long cast keeps the offset from overflowing int; blockSize 1000 and threadNo 2 give
        // bytes 1000 to 1999, inclusive.
        long start = (long) blockSize * (threadNo - 1);
        long end = start + blockSize - 1;
        try {
            URLConnection conn = url.openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            // rwd writes each change to the file's content synchronously to storage.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(start);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                raf.write(buf, 0, len);
                downloadLength += len;
            }
            raf.close();
            in.close();
            // Set only after the stream ended without an IOException.
            completed = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getDownloadLength() {
        return downloadLength;
    }

    public boolean isCompleted() {
        return completed;
    }
}
