// Stand-in for Crashlytics' synchronization guard (renamed by the shrinker); a_2 is a critical section.
package l3;

public class b_2 {
    public interface a_2 {
        Object execute();
    }
}
