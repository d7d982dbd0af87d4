/*
 * Callback given the finished Task when CompletionQueue dispatches completion.
 */
package app.tasks.core;

public interface CompletionListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
