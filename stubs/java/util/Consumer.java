// Stand-in for ExoPlayer's consumer (renamed by the shrinker).
package util;

public interface Consumer {
    void accept(Object input);
}
