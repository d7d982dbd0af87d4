package app.tasks.internal;

/**
 * Supplies an instance each time get() is called.
 */
public interface Factory<T> {
    T get();
}
