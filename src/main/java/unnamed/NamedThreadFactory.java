/*
 * Creates pool threads named with a counter starting at 1, such as "MThreadTask #1" then
 * "MThreadTask #2". The atomic counter keeps names unique under concurrent calls.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "MThreadTask #" + threadCounter.getAndIncrement());
    }

}
