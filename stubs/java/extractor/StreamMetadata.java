// Stand-in for ExoPlayer's stream metadata (renamed by the shrinker): the sample at a time.
package extractor;

public class StreamMetadata {
    public final int sampleRate;

    public StreamMetadata(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long getSampleNumber(long timeUs) {
        // Not clamped to the stream's sample count, unlike ExoPlayer.
        return timeUs * sampleRate / 1000000L;
    }
}
