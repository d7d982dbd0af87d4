package app.tasks.core;

import java.util.concurrent.Executor;

/**
 * An executor that will execute {@link Runnable}s immediately.
 */
public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Runs on the caller's thread before execute returns, so listeners dispatched this way run
        // inline.
        command.run();
    }
}
