// Stand-in for the NoHttp library: runs each added download on its own background thread.
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request.download(what, listener);
            }
        }).start();
    }
}
