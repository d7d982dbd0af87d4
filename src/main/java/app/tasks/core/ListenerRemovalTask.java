/*
 * Runnable that, for a registration with a non-null holder, removes the holder's source from the
 * holder's registered listener collection.
 */
package app.tasks.core;

import app.tasks.internal.CompletionListeners;
import app.tasks.internal.TaskHolder;

public final class ListenerRemovalTask implements Runnable {

    public final TaskHolderCompletionListener registration;
    public final Task task;

    public ListenerRemovalTask(TaskHolderCompletionListener taskHolderListener, Task task) {
        this.registration = taskHolderListener;
        this.task = task;
    }

    @Override
    public final void run() {
        // Locks nest with the registration's lock outside the listeners' lock; a null holder means
        // nothing is removed.
        synchronized (registration.lock) {
            TaskHolder holder = registration.holder;
            if (holder != null) {
                CompletionListeners listeners = holder.listeners;
                synchronized (listeners.lock) {
                    listeners.registered.remove(holder.source);
                }
            }
        }
    }
}
