// Stand-in for Firebase Messaging's executors (renamed by the shrinker): "e" runs work at once.
package l8;

import java.util.concurrent.Executor;

public class d_2 {
    public static final Executor e = Runnable::run;
}
