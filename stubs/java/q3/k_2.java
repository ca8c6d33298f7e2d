// Stand-in for ExoPlayer's audio renderer listener (renamed by the shrinker); a_2 dispatches to it.
package q3;

public interface k_2 {
    void d(String decoderName);

    class a_2 {
        public final k_2 b;

        public a_2(k_2 listener) {
            b = listener;
        }
    }
}
