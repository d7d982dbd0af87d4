/*
 * Executor that posts each command to the main looper's queue, so execute returns before the
 * command runs, even on the main thread.
 */
package app.tasks.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
