package app.tasks.core;

/** Base {@link RuntimeException} for errors raised by tasks. */
public abstract class TaskRuntimeException extends RuntimeException {
    /**
     * Abstract base; callers throw one of its subclasses, e.g. TaskWrapperException.
     */
    public TaskRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public TaskRuntimeException(Throwable cause) {
        super(cause);
    }
}
