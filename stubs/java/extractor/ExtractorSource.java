// Stand-in for ExoPlayer's extractor source (renamed by the shrinker).
package extractor;

public class ExtractorSource {
}
