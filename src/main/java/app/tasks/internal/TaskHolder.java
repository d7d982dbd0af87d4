package app.tasks.internal;

import app.tasks.core.TaskCompletionSource;

/**
 * Pairs an open request's source with the CompletionListeners it is registered in.
 */
public final class TaskHolder<ResultT> {
    public final CompletionListeners listeners;
    public final TaskCompletionSource<ResultT> source;

    public TaskHolder(CompletionListeners listeners, TaskCompletionSource<ResultT> source) {
        this.listeners = listeners;
        this.source = source;
    }
}
