// Stand-in for Play Core's listener entry that hands a success or a failure to its listener on an
// executor.
package tasks;

import java.util.concurrent.Executor;

public class ExecutorListener extends ListenerRegistration {
    @SuppressWarnings("unchecked")
    public ExecutorListener(Executor executor, Object listener) {
        super(executor, task -> {
            if (task.isSuccessful() && listener instanceof SuccessListener)
                ((SuccessListener<Object>) listener).onSuccess(task.getResult());
            else if (!task.isSuccessful() && listener instanceof FailureListener)
                ((FailureListener) listener).onFailure(task.getException());
        });
    }
}
