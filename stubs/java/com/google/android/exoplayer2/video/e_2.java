// Stand-in for ExoPlayer's video renderer listener (renamed by the shrinker); a_2 dispatches to it.
package com.google.android.exoplayer2.video;

public interface e_2 {
    void onVideoSizeChanged(g5.i_2 size);
    void a(String decoderName);
    void i(Exception error);

    class a_2 {
        public final e_2 b;

        public a_2(e_2 listener) {
            b = listener;
        }
    }
}
