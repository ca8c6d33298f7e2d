// Stand-in for the analytics SDK's single-thread task executor (renamed by the shrinker).
package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    public TaskExecutor(TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(0, 1, 30, unit, queue);
    }
}
