// Stand-in for Play Core's task completion source: the side that completes its task.
package tasks;

public class TaskSource {
    public final PlayTask task = new PlayTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
