// Stand-in for Play Core's task as the asset pack code names it: the same task, whose listener
// queue is "listenerQueue".
package tasks;

import java.util.List;

public class TaskImpl<T> extends PlayTask<T> {
    public final List<ListenerRegistration> listenerQueue = listeners;
}
