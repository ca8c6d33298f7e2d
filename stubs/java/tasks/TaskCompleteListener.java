// Stand-in for Play Core's task completion listener.
package tasks;

public interface TaskCompleteListener<T> {
    void onComplete(PlayTask<T> task);
}
