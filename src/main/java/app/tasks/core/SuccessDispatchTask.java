/*
 * Runnable that passes a successful task's result to the holder's success listener.
 */
package app.tasks.core;

public final class SuccessDispatchTask implements Runnable {

    public final SuccessListenerHolder holder;
    public final Task task;

    public SuccessDispatchTask(SuccessListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.successListener != null) {
                // getResult throws for an unfinished or failed task; SuccessListenerHolder
                // schedules this only after isSuccessful is true.
                holder.successListener.onSuccess(task.getResult());
            }
        }
    }
}
