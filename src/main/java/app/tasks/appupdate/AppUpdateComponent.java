/*
 * Wraps an AppUpdateModule's Context in a ContextFactory. managerFactory builds a new
 * AppUpdateManager on every get(), each around the ContextService that the ContextFactory supplies
 * at that moment.
 */
package app.tasks.appupdate;

import app.tasks.context.ContextFactory;
import app.tasks.context.ContextService;
import app.tasks.internal.Factory;

/**
 * Builds update managers around the module's Context; shared holds the one component the app uses.
 */
public final class AppUpdateComponent {
    public static AppUpdateComponent shared;

    public final Factory<AppUpdateManager> managerFactory;

    public AppUpdateComponent(AppUpdateModule module) {
        final ContextFactory services = new ContextFactory(module);
        managerFactory = () -> new AppUpdateManager((ContextService) services.get());
    }

    /**
     * Returns the module unchanged, or throws IllegalStateException naming the type's canonical
     * name when it is null.
     */
    public static <T> T checkModule(T module, Class<T> type) {
        if (module == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return module;
    }
}
