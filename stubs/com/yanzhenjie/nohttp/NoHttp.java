// Stand-in for the NoHttp library: the download entry points the settings screen calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class NoHttp {

    private static DownloadQueue downloadQueue;

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        // isRange is ignored: this stub never resumes, unlike NoHttp's range downloads.
        return new DownloadRequest(url, fileFolder, fileName, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }
}
