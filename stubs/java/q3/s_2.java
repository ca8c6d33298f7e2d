// Stand-in for ExoPlayer's audio sink release state (renamed by the shrinker): the lock, the release executor and how many releases are pending.
package q3;

import java.util.concurrent.ExecutorService;

public class s_2 {
    public static final Object d0 = new Object();
    public static ExecutorService e0;
    public static int f0;
}
