// Stand-in for Vungle's asset download listener: a finished download is kept by the loader when
// its file is there, and counts as failed when it is not.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.DownloadRequest;

import java.io.File;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void b(File file, BaseAdLoader$assetDownloadListener$1 listener, DownloadRequest request, BaseAdLoader loader) {
        if (file != null && file.exists())
            loader.downloaded.add(file);
        else
            loader.failed.add(request);
    }
}
