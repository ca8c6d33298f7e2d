// Stand-in for Vungle's ad loader: keeps the assets that finished downloading and the requests
// that failed.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseAdLoader {
    public final List<File> downloaded = new ArrayList<>();
    public final List<DownloadRequest> failed = new ArrayList<>();
}
