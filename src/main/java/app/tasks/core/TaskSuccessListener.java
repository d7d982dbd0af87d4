package app.tasks.core;

/**
 * Receives the result of a task that completed successfully.
 */
public interface TaskSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
