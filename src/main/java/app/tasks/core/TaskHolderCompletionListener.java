/*
 * Queued completion listener that, on any completion, success or failure, runs a
 * ListenerRemovalTask on its executor to drop the holder's registration.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

import app.tasks.internal.TaskHolder;

public final class TaskHolderCompletionListener<ResultT>
        implements CompletionListener<ResultT> {

    public final Executor executor;
    public final Object lock = new Object();

    public TaskHolderCompletionListener(Executor executor, TaskHolder<ResultT> holder) {
        this.executor = executor;
        this.holder = holder;
    }

    public final TaskHolder<ResultT> holder;

    @Override
    public void onComplete(final Task<ResultT> task) {
        synchronized (lock) {
            // A null holder passed at construction means nothing is scheduled.
            if (holder == null) {
                return;
            }
        }

        executor.execute(new ListenerRemovalTask(this, task));
    }
}
