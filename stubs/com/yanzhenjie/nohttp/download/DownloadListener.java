// Stand-in for the NoHttp library: download callbacks, each called on the main thread.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public interface DownloadListener {

    // beforeLength: bytes already on disk (resumed download); allCount: the whole file's length.
    void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount);

    void onDownloadError(int what, Exception exception);

    // progress in percent, fileCount bytes on disk, speed in bytes per second.
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
