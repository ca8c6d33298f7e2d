// Stand-in for Vungle's asset download request.
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
    public final String url;

    public DownloadRequest(String url) {
        this.url = url;
    }
}
