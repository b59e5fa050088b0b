/*
 * Holds the first call of a pool on a latch so that it keeps running, queues two more, and expects
 * a fourth call to be refused with MaxQueueDepthException. It then opens the latch, waits until
 * the queue has drained and checks that the pool takes a call again.
 */
package PrineVel.ThreadingServices;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrineVel.CxContext;

/**
 * A pool with a bounded queue refuses a call only while its queue is full.
 */
class ThreadPoolTest {

    @TempDir
    File dir;

    @Test
    void aBoundedPoolTakesCallsAgainOnceItsQueueHasRoom() throws Exception {
        CxContext.setGlobalMessaging(new File(dir, "messages.txt").getPath(), "");
        ThreadPool pool = new ThreadPool("test", 1, 1, 2);
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(4);
        ThreadCallback call = () -> {
            started.countDown();
            try { release.await(); } catch (InterruptedException e) { }
            done.countDown();
        };

        pool.callFromOtherThread(call);
        // Waiting until the first call runs ensures it has left the queue, so the next two calls
        // fill the queue.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        pool.callFromOtherThread(call);
        pool.callFromOtherThread(call);
        assertThrows(MaxQueueDepthException.class, () -> pool.callFromOtherThread(call));

        release.countDown();
        while (done.getCount() > 1) Thread.sleep(50);
        pool.callFromOtherThread(call);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
