// Stand-in for a library output queue (renamed by the shrinker).
package output;

public class OutputQueue {
    public interface Callback {
    }
}
