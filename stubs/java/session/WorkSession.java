// Stand-in for a library work session (renamed by the shrinker): its executor and the work it runs.
package session;

import java.util.concurrent.Executor;

public class WorkSession {
    public final Executor executor;
    public final Runnable work;

    public WorkSession(Executor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
