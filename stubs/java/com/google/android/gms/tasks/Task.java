// Stand-in for Play services' task: completes once with a result or an exception; listeners run
// on the main thread once it is complete.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Play services makes Task abstract and lets a task be cancelled, but this stub is a concrete
 * class with no cancelled state, so a task only ends with a result or an exception.
 */
public class Task<TResult> {
    static final Executor MAIN = new Handler(Looper.getMainLooper())::post;

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    boolean trySetResult(TResult value) {
        return finish(value, null);
    }

    boolean trySetException(Exception error) {
        return finish(null, error);
    }

    private boolean finish(TResult value, Exception error) {
        List<Runnable> ready;
        synchronized (this) {
            if (complete)
                return false;
            complete = true;
            result = value;
            exception = error;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : ready)
            r.run();
        return true;
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        run.run();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete)
            throw new IllegalStateException("Task is not yet complete");
        if (exception != null)
            throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception))
            throw exceptionType.cast(exception);
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(MAIN, () -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(MAIN, () -> {
            if (isSuccessful())
                listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(MAIN, () -> {
            if (!isSuccessful())
                listener.onFailure(exception);
        });
        return this;
    }

    /** Completes the returned task with the outcome of the task that the continuation gives. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenComplete(executor, () -> {
            try {
                continuation.then(this).addOnCompleteListenerDirect(next);
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next;
    }

    /** Completes the returned task with what the continuation makes of this one. */
    public <R> Task<R> continueWith(Executor executor, Continuation<TResult, R> continuation) {
        // If the continuation throws a RuntimeExecutionException, the returned task fails with
        // that wrapper here. Play services unwraps it and fails the task with its cause.
        return continueWithTask(executor, task -> Tasks.forResult(continuation.then(task)));
    }

    /** Like continueWithTask, but a failure skips the continuation and passes on. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        return continueWithTask(executor, task -> {
            if (!task.isSuccessful())
                return Tasks.forException(task.getException());
            return continuation.then(task.getResult());
        });
    }

    private void addOnCompleteListenerDirect(Task<TResult> target) {
        whenComplete(Runnable::run, () -> {
            if (isSuccessful())
                target.trySetResult(result);
            else
                target.trySetException(exception);
        });
    }
}
