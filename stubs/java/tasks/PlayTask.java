// Stand-in for Play Core's task: a result or an exception, handed to each registered listener
// once the task is complete.
package tasks;

import java.util.ArrayList;
import java.util.List;

public class PlayTask<T> {
    public final List<ListenerRegistration> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Unlike Play Core's task, which throws when completed a second time, this lets a later
     * setResult or setException overwrite the outcome.
     */
    @SuppressWarnings("unchecked")
    public void setResult(Object result) {
        synchronized (this) {
            this.result = (T) result;
            complete = true;
        }
        notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            complete = true;
        }
        notifyListeners();
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (exception != null)
            throw new RuntimeException(exception);
        return result;
    }

    @SuppressWarnings("unchecked")
    public void notifyListeners() {
        List<ListenerRegistration> ready;
        synchronized (this) {
            if (!complete)
                return;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ListenerRegistration registration : ready)
            registration.executor.execute(() -> registration.listener.onComplete(this));
    }
}
