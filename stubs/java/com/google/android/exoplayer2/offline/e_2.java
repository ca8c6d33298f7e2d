// Stand-in for ExoPlayer's download thread (renamed by the shrinker): its progress listener "e".
package com.google.android.exoplayer2.offline;

public class e_2 {
    public d_2.a_2 e;
}
