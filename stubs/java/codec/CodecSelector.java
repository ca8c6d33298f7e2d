// Stand-in for ExoPlayer's codec selection (renamed by the shrinker): the codec name pattern and
// the scorer that ranks candidates.
package codec;

import java.util.regex.Pattern;

public class CodecSelector {
    public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public interface Scorer {
        int getScore(Object candidate);
    }
}
