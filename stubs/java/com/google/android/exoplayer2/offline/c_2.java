// Stand-in for ExoPlayer's download task runner (renamed by the shrinker); c_3 is one task: b cancels it.
package com.google.android.exoplayer2.offline;

public class c_2 {
    public final java.util.List<Object> notified = new java.util.ArrayList<>();

    /** Tells the service of the downloads. */
    public void notifyDownloads(java.util.List<?> downloads) {
        notified.add(downloads);
    }

    /** The helper that knows the download manager "b". */
    public static class b_2 {
        public final Manager b;

        public b_2(Manager manager) {
            b = manager;
        }
    }

    /** A download manager: its current downloads "n". */
    public static class Manager {
        public final java.util.List<Object> n = new java.util.ArrayList<>();
    }

    public static class c_3 {
        public boolean canceled;

        public void b() {
            canceled = true;
        }
    }
}
