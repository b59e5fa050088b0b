package PrineVel.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Consumers blocked on an empty queue all get work when several tasks arrive at once.
 */
class WorkflowQueueTest {

    @Test
    void twoWaitingConsumersTakeTwoTasksEnqueuedTogether() throws Exception {
        WorkflowQueue queue = new WorkflowQueue("test", 0);
        List taken = Collections.synchronizedList(new ArrayList());
        Thread[] consumers = new Thread[2];
        for (int i = 0; i < consumers.length; i++) {
            consumers[i] = new Thread(() -> {
                try {
                    taken.add(queue.dequeue());
                } catch (Exception e) {
                }
            });
            // Daemon, so a consumer that is never woken cannot keep the JVM alive after the join
            // timeout.
            consumers[i].setDaemon(true);
            consumers[i].start();
        }
        for (Thread t : consumers) {
            // Waits up to 2 s (400 × 5 ms) for each consumer to block; tasks that arrive before a
            // consumer waits would not test the wake-up.
            for (int i = 0; i < 400 && t.getState() != Thread.State.WAITING; i++) {
                Thread.sleep(5);
            }
        }

        // Both tasks are in the queue before a woken consumer can take the first one.
        WorkflowMessage message = new WorkflowMessage(null, null, 0, "M1");
        synchronized (queue) {
            queue.enqueue(new WorkflowTask(null, null, 0, message, 1));
            queue.enqueue(new WorkflowTask(null, null, 0, message, 2));
        }
        for (Thread t : consumers) {
            // The timeout makes a missed wake-up show as fewer than two taken rather than a hung
            // test.
            t.join(2000);
        }
        assertEquals(2, taken.size(), taken.toString());
    }
}
