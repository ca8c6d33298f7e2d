// Stand-in for a library playback controller (renamed by the shrinker) that is only passed on.
package playback;

public class PlaybackController {
}
