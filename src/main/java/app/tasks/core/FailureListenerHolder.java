/*
 * Queued completion listener that reacts only to failure: for a task that completed with an
 * exception, it schedules a FailureDispatchTask on the stored executor.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

public final class FailureListenerHolder<ResultT>
        implements CompletionListener<ResultT> {

    public final Executor executor;
    public final Object lock = new Object();

    public FailureListenerHolder(Executor executor, TaskFailureListener listener) {
        this.executor = executor;
        this.failureListener = listener;
    }

    public final TaskFailureListener failureListener;

    @Override
    public void onComplete(Task<ResultT> task) {
        // isSuccessful is also false for an unfinished task, but dispatch only happens after
        // completion has been set.
        if (task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (failureListener == null) {
                return;
            }
        }

        executor.execute(new FailureDispatchTask(this, task));
    }
}
