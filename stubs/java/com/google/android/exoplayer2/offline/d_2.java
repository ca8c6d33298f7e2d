// Stand-in for ExoPlayer's downloader (renamed by the shrinker); a_2 is its progress listener.
package com.google.android.exoplayer2.offline;

public class d_2 {
    public interface a_2 {
    }
}
