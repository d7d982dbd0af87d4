/*
 * Exercises Task and TaskCompletionSource directly. It checks what happens when a task is
 * completed twice, and reading a result before completion or after a failure. It also covers
 * success listeners on a queued or a direct executor, and a listener added from inside another
 * listener's callback.
 */
package app.tasks.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules of Task and TaskCompletionSource that the update check rests on. */
public class TaskTest {
    @Test
    public void aSecondCompletionThrowsOnTheTaskAndReturnsFalseOnTheSource() {
        Task<String> task = new Task<>();
        task.setResult("first");
        // Completing a task that already holds a result throws IllegalStateException.
        try {
            task.setException(new Exception());
            fail();
        } catch (IllegalStateException expected) {
        }
        // The source reports completion by its return value instead: true for the first, false for
        // any later one. The first outcome, here a failure, stays, so isSuccessful remains false.
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        assertTrue(source.setException(new Exception()));
        assertFalse(source.setResult("late"));
        assertFalse(source.task.isSuccessful());
    }

    @Test
    public void getResultThrowsBeforeCompletionAndWrapsAFailure() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            source.task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        Exception failure = new Exception("store unreachable");
        source.setException(failure);
        try {
            source.task.getResult();
            fail();
        } catch (TaskWrapperException expected) {
            assertSame(failure, expected.getCause());
        }
    }

    @Test
    public void aLateSuccessListenerRunsOnItsExecutorAndAFailureNeverReachesIt() {
        List<Runnable> queued = new ArrayList<>();
        List<String> results = new ArrayList<>();
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("info");
        // queued::add acts as an executor that only stores the runnable, so even on an
        // already-completed task the listener waits until the test runs queued.get(0).
        source.task.addOnSuccessListener(queued::add, results::add);
        assertTrue(results.isEmpty());
        queued.get(0).run();
        assertEquals(List.of("info"), results);

        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        // A direct executor would deliver a success at once, yet the failure below adds nothing to
        // queued and nothing to results.
        failed.task.addOnSuccessListener(new DirectExecutor(), results::add);
        failed.setException(new Exception());
        assertEquals(1, queued.size());
        assertEquals(List.of("info"), results);
    }

    @Test
    public void aListenerAddedDuringDispatchIsCalledOnce() {
        List<String> results = new ArrayList<>();
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.task.addOnSuccessListener(new DirectExecutor(), result -> {
            results.add("outer");
            // Registered while the outer listener is being dispatched; the expected list shows it
            // is still called, once, right after outer.
            source.task.addOnSuccessListener(new DirectExecutor(), inner -> results.add("inner"));
        });
        source.setResult("info");
        assertEquals(List.of("outer", "inner"), results);
    }
}
