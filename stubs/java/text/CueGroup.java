// Stand-in for ExoPlayer's cue group (renamed by the shrinker).
package text;

public class CueGroup {
}
