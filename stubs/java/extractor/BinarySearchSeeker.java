// Stand-in for ExoPlayer's binary search seeker (renamed by the shrinker).
package extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
