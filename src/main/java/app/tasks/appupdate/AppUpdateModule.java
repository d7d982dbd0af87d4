package app.tasks.appupdate;

import android.content.Context;

import app.tasks.internal.Factory;

/**
 * Holds the Context that the update component is built from.
 */
public final class AppUpdateModule implements Factory<Context> {
    public final Context context;

    public AppUpdateModule(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
