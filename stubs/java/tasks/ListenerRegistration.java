// Stand-in for Play Core's task listener entry: a listener and the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

public class ListenerRegistration {
    public final Executor executor;
    public final TaskCompleteListener listener;

    public ListenerRegistration(Executor executor, TaskCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
