package app.tasks.core;

import java.util.concurrent.Executor;

/**
 * One-shot result holder; complete, result and exception are read and written under lock.
 */
public final class Task<ResultT> {

    public final CompletionQueue<ResultT> listeners;
    /**
     * This lock guards complete, result and exception; the listener queue has its own lock.
     */
    public final Object lock;

    // State used to determine the task is complete and whether it was successful or not.
    public boolean complete;
    public Exception exception;
    public ResultT result;

    public Task() {
        this.lock = new Object();
        // Each task owns its queue; listeners registered on it are called at most once.
        this.listeners = new CompletionQueue<>();
    }

    /**
     * Returns the result of the asynchronous operation.
     *
     * @return the result upon successful completion.
     * @throws IllegalStateException if the task is not yet complete.
     * @throws TaskWrapperException   if the task failed.
     */
    public ResultT getResult() {
        synchronized (lock) {
            // Reading a result before completion is a caller error, so this throws instead of
            // returning null.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }

            // A stored exception means failure; a stored null result still means success.
            if (exception != null) {
                throw new TaskWrapperException(exception);
            }

            return result;
        }
    }

    /**
     * Sets the result of a successful task.
     *
     * If the task has already completed (with either success or failure), this function will
     * result in an exception.
     */
    public void setResult(ResultT result) {
        // Unlike TaskCompletionSource, a second completion throws here rather than returning
        // false.
        synchronized (lock) {
            if (!complete) {
                complete = true;
                this.result = result;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        // Listeners are notified after the lock is released, so they can call getResult without
        // blocking.
        listeners.dispatchCompletion(this);
    }

    /**
     * Sets the failure of a failed task.
     *
     * If the task has already completed (with either success or failure), this function will
     * result in an exception.
     */
    public void setException(Exception exception) {
        synchronized (lock) {
            if (!complete) {
                complete = true;
                this.exception = exception;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        listeners.dispatchCompletion(this);
    }

    /**
     * Go through the appropriate executor to run the success listener + unregister it upon
     * completion.
     */
    public Task<ResultT> addOnSuccessListener(
            Executor executor,
            TaskSuccessListener<? super ResultT> successListener) {

        // The holder filters out failures, so this listener sees only a successful result.
        listeners.addListener(
                new SuccessListenerHolder<>(executor, successListener));

        // Dispatches at once when the task is already complete, so late listeners still fire.
        notifyListeners();
        return this;
    }

    /**
     * Whether the task is complete and succeeded.
     */
    public boolean isSuccessful() {
        synchronized (lock) {
            // Requires completion: an incomplete task is neither successful nor failed.
            return complete && exception == null;
        }
    }

    /**
     * Notify the listeners that the task has finished (successfully or otherwise). This may happen
     * immediately if the task has already been completed.
     */
    public void notifyListeners() {
        synchronized (lock) {
            // Before completion the listeners stay queued until setResult or setException
            // dispatches them.
            if (!complete) {
                return;
            }
        }
        listeners.dispatchCompletion(this);
    }
}
