// Stand-in for the NoHttp library: one file download over HttpURLConnection into folder/fileName.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class DownloadRequest {

    private final String url;
    private final File file;
    private final boolean isDeleteOld;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isDeleteOld) {
        this.url = url;
        this.file = new File(fileFolder, fileName);
        this.isDeleteOld = isDeleteOld;
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        canceled = true;
    }

    // Runs on the queue's thread; every callback is posted to the main thread.
    void download(final int what, final DownloadListener listener) {
        started = true;
        try {
            if (isDeleteOld && file.exists()) {
                file.delete();
            }
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
            } catch (MalformedURLException e) {
                throw new URLError(String.valueOf(url));
            }
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                if (hostnameVerifier != null) ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
            }
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code;
            try {
                code = conn.getResponseCode();
            } catch (UnknownHostException e) {
                throw new UnKnownHostError(e.getMessage());
            } catch (SocketTimeoutException e) {
                throw new TimeoutError(e.getMessage());
            } catch (IOException e) {
                throw new NetworkError(e.getMessage());
            }
            if (code >= 400) {
                throw new ServerError("HTTP " + code);
            }
            long length = conn.getContentLengthLong();
            final long allCount = length < 0 ? 0 : length;
            File folder = file.getParentFile();
            folder.mkdirs();
            if (length > 0 && folder.getUsableSpace() < length) {
                throw new StorageSpaceNotEnoughError(folder.getPath());
            }
            final Headers headers = new Headers();
            headers.putAll(conn.getHeaderFields());
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Resume is never reported here: isResume is always false and beforeLength
                    // always 0, unlike NoHttp, which with range downloads can continue a partial
                    // file and report the bytes already on disk.
                    listener.onStart(what, false, 0, headers, allCount);
                }
            });

            InputStream in;
            OutputStream out;
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                throw new NetworkError(e.getMessage());
            }
            try {
                // The file is opened without append, so any bytes already there are replaced from
                // the start, even when isDeleteOld is false and the old file was kept at the top
                // of this method.
                out = new FileOutputStream(file);
            } catch (IOException e) {
                throw new StorageReadWriteError(e.getMessage());
            }
            byte[] buf = new byte[8192];
            long count = 0;
            long begin = System.currentTimeMillis();
            long lastPost = 0;
            try {
                while (!canceled) {
                    int len;
                    try {
                        len = in.read(buf);
                    } catch (SocketTimeoutException e) {
                        throw new TimeoutError(e.getMessage());
                    } catch (IOException e) {
                        throw new NetworkError(e.getMessage());
                    }
                    if (len == -1) break;
                    try {
                        out.write(buf, 0, len);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    count += len;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100 || count == allCount) {
                        lastPost = now;
                        final long fileCount = count;
                        final int progress = allCount > 0 ? (int) (100 * count / allCount) : 0;
                        final long speed = count * 1000 / Math.max(1, now - begin);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            finished = true;
            if (canceled) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(what);
                    }
                });
                return;
            }
            final String path = file.getAbsolutePath();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, path);
                }
            });
        } catch (final Exception e) {
            finished = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        }
    }
}
