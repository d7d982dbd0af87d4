/*
 * Listener for both outcomes that opens its one-count latch on success or on failure; later calls
 * leave the count at zero.
 */
package app.tasks.core;

import java.util.concurrent.CountDownLatch;

public final class TaskWaiter
        implements TaskSuccessListener, TaskFailureListener {

    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        latch.countDown();
    }
}
