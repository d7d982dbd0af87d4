package app.tasks.core;

/**
 * Receives the exception of a task that failed.
 */
public interface TaskFailureListener {
    void onFailure(Exception exception);
}
