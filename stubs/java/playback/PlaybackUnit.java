// Stand-in for a library playback unit (renamed by the shrinker): refresh counts its refreshes.
package playback;

public class PlaybackUnit {
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
