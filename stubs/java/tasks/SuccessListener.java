// Stand-in for Play Core's task success listener.
package tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
