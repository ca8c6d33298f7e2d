// Stand-in for ExoPlayer's video frame release helper (renamed by the shrinker): the display's vsync timing.
package video;

public class VideoFrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public static class DisplayHelper {
        public interface Listener {
            void onDefaultDisplayChanged(android.view.Display display);
        }
    }
}
