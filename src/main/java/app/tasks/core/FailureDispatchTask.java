/*
 * Runnable that hands a failed task's exception to the holder's failure listener, on whatever
 * executor FailureListenerHolder was given.
 */
package app.tasks.core;

public final class FailureDispatchTask implements Runnable {

    public final FailureListenerHolder holder;
    public final Task task;

    public FailureDispatchTask(FailureListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.failureListener != null) {
                Exception exception;
                // The exception is read under the task's lock, while the holder's lock stays held
                // through the callback.
                synchronized (task.lock) {
                    exception = task.exception;
                }
                holder.failureListener.onFailure(exception);
            }
        }
    }
}
