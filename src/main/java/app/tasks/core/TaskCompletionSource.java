package app.tasks.core;

/**
 * Producer side of a Task: it completes the task without throwing when it is already complete.
 */
public final class TaskCompletionSource<ResultT> {

    public final Task<ResultT> task;

    /**
     * Construct instance of this class.
     */
    public TaskCompletionSource() {
        this.task = new Task<>();
    }

    /**
     * Sets the result of a successful task.
     *
     * If the task has already completed (with either success or failure), this function will have no
     * effect (except return false).
     */
    public boolean setResult(ResultT result) {
        Task<ResultT> task = this.task;
        // The check and the write share task.lock, so when two setters race, exactly one returns
        // true.
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = result;
        }
        // Dispatch runs after the lock is released, so listeners can read the task without
        // blocking.
        task.listeners.dispatchCompletion(task);
        return true;
    }

    /**
     * Sets the failure of a failed task.
     *
     * If the task has already completed (with either success or failure), this function will have no
     * effect (except return false).
     */
    public boolean setException(Exception e) {
        // Same rules as setResult; the first completion wins, whichever kind it is.
        Task<ResultT> task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            // With a null exception the task reports success, because isSuccessful only checks for
            // a non-null exception.
            task.exception = e;
        }
        task.listeners.dispatchCompletion(task);
        return true;
    }
}
