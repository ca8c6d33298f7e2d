package app.dispatch;

/**
 * Runs a work session's work on the session's executor.
 */
final class WorkSessionTask implements Runnable {
    private final session.WorkSession session;

    WorkSessionTask(session.WorkSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Runs the work on the calling thread, so exceptions propagate to the executor.
        session.work.run();
    }
}
