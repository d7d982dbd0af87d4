package app.tasks.internal;

import app.tasks.core.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The sources of the requests that are still open; the lock guards registered.
 */
public final class CompletionListeners {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource<?>> registered = new HashSet<>();
}
