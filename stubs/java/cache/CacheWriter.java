// Stand-in for ExoPlayer's cache writer (renamed by the shrinker).
package cache;

public class CacheWriter {
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
