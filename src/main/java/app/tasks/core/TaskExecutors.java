package app.tasks.core;

import java.util.concurrent.Executor;

/**
 * Shared executors, each created once when this class is loaded and reused by callers.
 */
public final class TaskExecutors {

    /** An executor that will execute tasks on the main thread. */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();
    /** An executor that will execute tasks right after scheduling. */
    public static final Executor directExecutor = new DirectExecutor();
}
