// Stand-in for a library playback unit (renamed by the shrinker): refresh counts its refreshes.
package playback;

public class PlaybackUnit {
    public static class Config {
        public static int mode;
    }

    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
