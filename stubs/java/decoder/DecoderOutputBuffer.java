// Stand-in for ExoPlayer's decoder output buffer (renamed by the shrinker).
package decoder;

public class DecoderOutputBuffer {
    public interface Owner {
        void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer);
    }
}
