// Stand-in for ExoPlayer's listener set (renamed by the shrinker): a_2 is an event, b_2 the end of an iteration.
package f5;

public class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void c(Object listener, k_2 flags);
    }
}
