package app.tasks.core;

/** Exception type used to wrap the exception of a failed task when its result is read. */
public class TaskWrapperException extends TaskRuntimeException {
    /**
     * Task.getResult throws this with the task's stored exception as cause.
     */
    public TaskWrapperException(Throwable cause) {
        super(cause);
    }
}
