/*
 * Wraps a task so that it completes at most once per name. Completions are recorded in a named map
 * from the collection factory, and attempts are serialized with a per-name lock from the lock
 * factory. How far "once" reaches depends on the injected factories.
 */
package com.quabevel.pro.shared.api;

import com.quabevel.pro.common.function.ThrowingRunnable;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class OnlyOnce {

    private static final Logger log = LoggerFactory.getLogger(OnlyOnce.class);

    private final Map<String, Boolean> executed;
    private final LockFactory lockFactory;

    @Inject
    public OnlyOnce(final CollectionFactory collectionFactory,
                    final LockFactory lockFactory) {
        this.lockFactory = lockFactory;
        executed = collectionFactory.getConcurrentMap("OnlyOnceFactory/executed",
                                                      String.class,
                                                      Boolean.class);
    }

    public ThrowingRunnable wrap(final String name,
                                 final ThrowingRunnable runnable) {
        return () -> {
            // The unlocked check skips lock traffic for tasks already done.
            if (hasBeenExecuted(name)) {
                log.info("{}: has been executed, skip", name);
                return;
            }
            log.info("{}: has not been executed, try execute", name);

            final Lock lock = lockFactory.getLock(String.format("OnlyOnceFactory/%s/lock", name));
            try {
                lock.lock();
                log.info("{}: lock acquired", name);

                // Checked again under the lock, since another caller may have finished the task
                // between the first check and acquiring the lock.
                if (!hasBeenExecuted(name)) {
                    runnable.run();
                    // Marked only after run returns normally; if it throws, nothing is recorded
                    // and a later call retries.
                    executed.put(name, true);
                    log.info("{}: executed", name);
                }
            } finally {
                lock.unlock();
                log.info("{}: lock released", name);
            }
        };
    }

    private boolean hasBeenExecuted(final String name) {
        return executed.getOrDefault(name, false);
    }
}
