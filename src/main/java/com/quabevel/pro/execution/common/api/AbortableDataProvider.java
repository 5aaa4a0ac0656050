/*
 * Wraps one thread's data provider and its connected product with an abort flag that can fire once
 * until it is reset. abort() flips the flag with a compare-and-set, and only the call that flips
 * it runs the single registered handler. checkAborted() turns a set flag into a
 * QuabevelAbortedException so running work can stop. clearAborted() resets the flag for reuse, and
 * every step logs with the thread index.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.abort.Abortable;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class AbortableDataProvider implements AbortedSource, Abortable {

    public static final String QUERY_ABORTED = "Query is aborted.";

    private static final String ONLY_ONE_ABORTED_HANDLER_IS_ALLOWED_AT_THE_SAME_TIME =
            "Only one query aborted handler is allowed to be set at the same time";

    private static final String CALLING_ON_ABORT = "Calling query abort handler";
    private static final String ON_ABORT_CALLED = "Query abort handler called";

    private final int threadIndex;
    private final DataProvider dataProvider;
    private final ConnectedProduct product;
    private final Consumer<String> logInfo;
    /**
     * Starts false; abort sets it and clearAborted resets it, so the same instance can be aborted
     * again after a reset.
     */
    private final AtomicBoolean aborted = new AtomicBoolean(false);

    /**
     * Volatile so a thread calling abort sees the handler most recently stored by setOnAborted
     * under the lock.
     */
    private volatile Runnable onAborted;

    public AbortableDataProvider(int threadIndex,
                                 DataProvider dataProvider,
                                 ConnectedProduct product,
                                 Consumer<String> logInfo) {
        this.threadIndex = threadIndex;
        this.dataProvider = dataProvider;
        this.product = product;
        this.logInfo = logInfo;
    }

    public DataProvider dataProvider() {
        return dataProvider;
    }

    public ConnectedProduct product() {
        return product;
    }

    @Override
    public void abort() {
        // Only the caller that moves the flag from false to true runs the handler, so repeated or
        // concurrent aborts call it once.
        if (aborted.compareAndSet(false, true)) {
            callOnAborted();
        }
    }

    private void callOnAborted() {
        logInfo.accept("callOnAborted() [threadIndex = " + threadIndex + "]");
        // Reads the volatile field once, so a concurrent setOnAborted(null) between the null check
        // and the run cannot lead to a null call.
        var onAbortedTemp = onAborted;
        if (onAbortedTemp != null) {
            logInfo.accept(CALLING_ON_ABORT + "[threadIndex = " + threadIndex + "]");
            onAbortedTemp.run();
            logInfo.accept(ON_ABORT_CALLED + "[threadIndex = " + threadIndex + "]");
        }
    }

    @Override
    public boolean isAborted() {
        return aborted.get();
    }

    @Override
    public void checkAborted() {
        if (aborted.get()) {
            logInfo.accept("Throw query aborted [threadIndex = " + threadIndex + "]");
            throw new QuabevelAbortedException(QUERY_ABORTED);
        }
    }

    @Override
    public synchronized void setOnAborted(Runnable onAborted) {
        // Null clears the handler, and setting the same handler again is allowed; only a different
        // handler while one is set throws. Example: set h1, set h1 again is fine, set h2 throws,
        // set null then h2 is fine.
        if (onAborted != null && this.onAborted != null && this.onAborted != onAborted) {
            throw new QuabevelRuntimeException(ONLY_ONE_ABORTED_HANDLER_IS_ALLOWED_AT_THE_SAME_TIME
                    + " [threadIndex = " + threadIndex + "]");
        }
        this.onAborted = onAborted;
    }

    public void clearAborted() {
        logInfo.accept("clearAborted() [threadIndex = " + threadIndex + "]");
        // Leaves the handler in place; a handler set while the flag is already true is never run
        // for that abort.
        aborted.set(false);
    }
}
