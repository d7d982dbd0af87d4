/*
 * Queued completion listener that reacts only to success: once the task completes without an
 * exception, it schedules a SuccessDispatchTask on the stored executor, such as the main-thread or
 * the direct one.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

public final class SuccessListenerHolder<ResultT>
        implements CompletionListener<ResultT> {

    public final Executor executor;
    public final Object lock = new Object();

    public SuccessListenerHolder(
            Executor executor,
            TaskSuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.successListener = listener;
    }

    public final TaskSuccessListener<? super ResultT> successListener;

    @Override
    public void onComplete(Task<ResultT> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            // The field is final, so this only skips a null listener given to the constructor.
            if (successListener == null) {
                return;
            }
        }

        executor.execute(new SuccessDispatchTask(this, task));
    }
}
