// Stand-in for ExoPlayer's listener set (renamed by the shrinker); Event is what each listener gets.
package util;

public class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
