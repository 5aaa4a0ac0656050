/*
 * Passes InputStream chunks one at a time from a receiving thread, which calls consumeRows, to a
 * job thread that iterates with hasNext and next. Two semaphores that start at zero form the
 * handshake. jobLock wakes the job when a chunk or a close arrives, and receiverLock holds
 * consumeRows until the job has taken the chunk and asked for the next one. The shared isClosed
 * and exception fields let either side end the exchange and make the other side fail.
 */
package com.quabevel.pro.savedataset.core.application.iterator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.savedataset.core.Messages;

import java.io.InputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>An iterator over the incoming stream of data chunks.
 * Chunks are handed over from the receiving side to the processing job,
 * the two sides being synchronized by semaphores.
 * </p>
 *
 * <ul>
 *     <li>Receives data ({@link #consumeRows(InputStream, boolean) consumeRows})</li>
 *     <li>Processes data (single job, iterating over the chunks)</li>
 *</ul>
 */
public class RowChunkIterator implements Iterator<InputStream> {
    private static final Logger log = LoggerFactory.getLogger(RowChunkIterator.class);

    private final String sessionId;
    private boolean isClosed;
    private InputStream rowChunk;
    private boolean isChunkProcessed;

    private final Semaphore receiverLock = new Semaphore(0);
    private final Semaphore jobLock = new Semaphore(0);

    private Exception exception;

    public RowChunkIterator(String sessionId) {
        this.sessionId = sessionId;
    }

    public void abort() {
        isClosed = true;
        // Wakes a job blocked in hasNext so it sees the closed flag and returns false.
        releaseJobLock();
    }

    public void onJobException(final Exception e) {
        this.exception = e;
        isClosed = true;
        // Unblocks a receiver waiting in consumeRows, which then throws through throwIfClosed with
        // this exception.
        releaseReceiverLock();
    }

    public void consumeRows(final InputStream rowChunk, final boolean isLast) {
        isChunkProcessed = false;
        this.rowChunk = rowChunk;

        releaseJobLock();
        throwIfClosed();
        // Blocks until the job calls hasNext after taking this chunk with next.
        waitForReceiverLock();
        throwIfClosed();

        // After the last chunk is taken, closing here and releasing the job lock makes the job's
        // pending hasNext return false.
        isClosed = isClosed || isLast;

        if (isClosed) {
            releaseJobLock();
        }
    }

    @Override
    public boolean hasNext() {
        if (rowChunk == null) {
            // Only a chunk already taken by next frees the receiver, so a first hasNext before any
            // chunk does not.
            if (isChunkProcessed) {
                releaseReceiverLock();
            }

            if (!isClosed) {
                waitForJobLock();
            }
        } else {
            // If consumeRows ran before this hasNext, its permit is still pending; draining it
            // stops a later hasNext from passing without a new chunk.
            while (jobLock.availablePermits() > 0) {
                waitForJobLock();
            }
        }
        // Once the iterator is closed, a chunk it still holds is not handed out.
        return rowChunk != null && !isClosed;
    }

    @Override
    public InputStream next() {
        if (isClosed) {
            throw new NoSuchElementException(getClosedMessage(), exception);
        }

        isChunkProcessed = true;
        final var result = rowChunk;
        rowChunk = null;
        return result;
    }

    public void throwIfClosed() {
        if (isClosed) {
            throw new QuabevelRuntimeException(getClosedMessage(), exception);
        }
    }

    private void waitForReceiverLock() {
        try {
            receiverLock.acquire();
        } catch (InterruptedException e) {
            closeWithException(e);
            // The interrupt flag is restored after closing, and callers see the failure through
            // the closed state.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            closeAndThrow(e);
        }
    }

    private void releaseReceiverLock() {
        receiverLock.release();
    }

    private void waitForJobLock() {
        try {
            jobLock.acquire();
        } catch (InterruptedException e) {
            closeWithException(e);
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            closeAndThrow(e);
        }
    }

    private void releaseJobLock() {
        jobLock.release();
    }

    private void closeWithException(final Exception e) {
        this.exception = e;
        isClosed = true;
    }

    private void closeAndThrow(final Exception e) {
        closeWithException(e);
        throw new QuabevelRuntimeException(getClosedMessage(), e);
    }

    private String getClosedMessage() {
        return exception == null
                ? Messages.getSessionInputStreamClosedMessage(sessionId)
                : exception.getMessage();
    }
}
