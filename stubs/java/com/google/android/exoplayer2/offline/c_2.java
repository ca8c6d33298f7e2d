// Stand-in for ExoPlayer's download task runner (renamed by the shrinker); c_3 is one task: b cancels it.
package com.google.android.exoplayer2.offline;

public class c_2 {
    public static class c_3 {
        public boolean canceled;

        public void b() {
            canceled = true;
        }
    }
}
