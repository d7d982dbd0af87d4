package app.tasks.core;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Provides a threadsafe queue of callbacks; each queued callback is taken out and called once,
 * in order.
 */
public final class CompletionQueue<ResultT> {

    /**
     * The lock guards queue and running; listeners are always called outside it.
     */
    public final Object lock = new Object();
    public Queue<CompletionListener<ResultT>> queue;
    public boolean running;

    /**
     * Calls and removes the queued listeners; does nothing while another call is already
     * dispatching.
     */
    public void dispatchCompletion(Task<ResultT> task) {
        synchronized (lock) {
            // The queue is created by the first addListener; before that there is nothing to
            // dispatch.
            if (queue == null) {
                return;
            }
            // Only one thread dispatches at a time; a nested or concurrent call returns at once
            // and relies on the active loop.
            if (running) {
                return;
            }
            running = true;
        }
        CompletionListener<ResultT> listener;
        while (true) {
            synchronized (lock) {
                // Polling again on each pass picks up listeners added while earlier ones ran.
                listener = queue.poll();
                if (listener == null) {
                    running = false;
                    return;
                }
            }

            // Called without the lock, so a listener may add listeners or start dispatch again
            // without deadlock.
            listener.onComplete(task);
        }
    }

    public void addListener(CompletionListener<ResultT> completionListener) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(completionListener);
        }
    }
}
