// Stand-in for a library media loader (renamed by the shrinker).
package source;

public class MediaLoader {
    public interface Callback {
    }
}
