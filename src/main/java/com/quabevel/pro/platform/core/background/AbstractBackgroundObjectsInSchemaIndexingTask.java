/*
 * Base class for background indexing tasks rooted at one database object. run() logs around the
 * subclass's doRun(), and subclasses are expected to wrap each read in skipIfFailed, so that a
 * failing read is logged and skipped while the task carries on. abort() sets a flag and then calls
 * the single registered handler, if one is set. The flag is checked at the start of every
 * skipIfFailed call and by checkAborted, and either one throws QuabevelAbortedException to stop
 * the task.
 */
package com.quabevel.pro.platform.core.background;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.background.BackgroundIndexingTask;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;

import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBackgroundObjectsInSchemaIndexingTask<P extends PlatformInstance> implements BackgroundIndexingTask {
    private static final Logger log = LoggerFactory.getLogger(AbstractBackgroundObjectsInSchemaIndexingTask.class);

    protected final DbObjectFqn rootObjectFqn;
    protected final P platformInstance;

    private boolean aborted;

    private Runnable onAborted;

    public AbstractBackgroundObjectsInSchemaIndexingTask(DbObjectFqn rootObjectFqn, P platformInstance)
    {
        this.rootObjectFqn = rootObjectFqn;
        this.platformInstance = platformInstance;
    }

    @Override
    public final void run() {
        log.info("Started background metadata indexing for " + rootObjectFqn);
        doRun();
        log.info("Finished background metadata indexing for " + rootObjectFqn);
    }

    @Override
    public void abort() {
        // The flag is set before the handler runs, so anything the handler triggers already sees
        // the task as aborted.
        aborted = true;
        callOnAborted();
    }

    protected abstract void doRun();

    protected <T> Optional<T> skipIfFailed(String opName, Supplier<T> entitySupplier) {
        // The abort check comes before the supplier runs, so an abort takes effect at the next
        // read rather than during the current one.
        if (aborted) {
            throw new QuabevelAbortedException(Messages.getBackgroundIndexingIsAbortedMessage(getRootObjectFqn()));
        }
        try {
            log.info(String.format("...reading %s", opName));
            // A supplier that returns null also ends up as empty, because Optional.of throws
            // inside the try and the catch handles it.
            return Optional.of(entitySupplier.get());
        }
        catch (Exception e)
        {
            log.error("Background metadata indexing failed.\nContext: %s\nOperation: %s\n%s".formatted(rootObjectFqn, opName, e.getMessage()), e);
            return Optional.empty();
        }
    }

    @Override
    public boolean isAborted() {
        return aborted;
    }

    @Override
    public void checkAborted() {
        if (aborted) {
            throw new QuabevelAbortedException(Messages.getBackgroundIndexingIsAbortedMessage(getRootObjectFqn()));
        }
    }

    @Override
    public void setOnAborted(final Runnable onAborted) {
        // Passing null always clears the handler, and setting the same handler again is allowed;
        // only replacing one handler with a different one throws.
        if (onAborted != null && this.onAborted != null && this.onAborted != onAborted) {
            throw new QuabevelRuntimeException("Only one refresh aborted handler is allowed to be set at the same time.");
        }

        this.onAborted = onAborted;
    }

    private void callOnAborted() {
        // The field is read once into a local, so the null check and the call both use the same
        // value.
        Runnable onAborted = this.onAborted;

        if (onAborted != null) {
            log.info("Calling on aborted handler");
            onAborted.run();
            log.info("Finished on aborted handler");
        }
    }

    @Override
    public DbObjectFqn getRootObjectFqn() {
        return rootObjectFqn;
    }
}
