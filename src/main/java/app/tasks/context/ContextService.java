package app.tasks.context;

import android.content.Context;

import app.tasks.appupdate.AppUpdateInfo;
import app.tasks.core.Task;
import app.tasks.core.TaskCompletionSource;
import app.tasks.core.TaskExecutors;
import app.tasks.core.TaskHolderCompletionListener;
import app.tasks.internal.CompletionListeners;
import app.tasks.internal.TaskHolder;

import appstore.AppStore;

/**
 * Asks the app store for this package's update info; each request's source stays registered in
 * listeners until its task completes.
 */
public final class ContextService {
    public final Context context;
    public final CompletionListeners listeners = new CompletionListeners();

    public ContextService(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> requestUpdateInfo() {
        final TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        synchronized (listeners.lock) {
            listeners.registered.add(source);
        }
        // Queued before the store is asked, so the source is removed whenever the answer arrives.
        source.task.listeners.addListener(new TaskHolderCompletionListener<>(TaskExecutors.directExecutor, new TaskHolder<>(listeners, source)));
        AppStore.requestUpdateInfo(context, (availability, updateScreen) -> source.setResult(new AppUpdateInfo(availability, updateScreen)));
        return source.task;
    }
}
