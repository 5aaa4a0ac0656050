/*
 * Buffers items in a bounded queue and hands them in batches to a handler on one background daemon
 * thread. pushToWrite starts that thread on first use and again whenever it is no longer alive.
 * The thread waits for an item, drains more up to batchSize, calls the handler, clears the batch
 * and repeats until interrupted. A RuntimeException from the handler is logged and the loop
 * continues.
 */
package com.quabevel.pro.search.core;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import lombok.extern.slf4j.Slf4j;

/**
 * Adds item to write loop with a thread with periodical flushing.
 *
 * @param <T> write target type
 */
@Slf4j
public class BufferedAsyncWriter<T> {
    private static final AtomicInteger WRITER_COUNTER = new AtomicInteger();
    private static final Duration OFFER_TIMEOUT = Duration.ofMinutes(1);

    private final String threadSuffix;
    private final int batchSize;
    private final BlockingQueue<T> writeQueue;
    private final Consumer<Collection<T>> writeHandler;

    /**
     * Guaranteed to be modified only with acquired monitor. Can be safely read without locks.
     */
    private volatile Thread writer;

    /**
     * Creates new buffered writer.
     *
     * @param threadSuffix  thread name suffix
     * @param batchSize     batch size
     * @param queueSize     write queue size
     * @param writeHandler  write items handler
     */
    public BufferedAsyncWriter(String threadSuffix, int batchSize, int queueSize, Consumer<Collection<T>> writeHandler) {
        // Batches of one are rejected, and the queue must hold a full batch; for example,
        // batchSize 100 with queueSize 50 throws.
        if (batchSize <= 1 || queueSize < 1 || batchSize > queueSize) {
            throw new IllegalArgumentException("Incorrect batchSize and queueSize");
        }
        this.threadSuffix = threadSuffix;
        this.batchSize = batchSize;
        this.writeQueue = new LinkedBlockingQueue<>(queueSize);
        this.writeHandler = writeHandler;
    }

    /**
     * Pushes items to write queue.
     * Writes periodically with {@link BufferedAsyncWriter#writeHandler}.
     */
    public void pushToWrite(List<? extends T> items) {
        checkWriterIsAlive();
        try {
            for (T item : items) {
                // Duration.get with the seconds unit yields 60 here. On timeout the item is still
                // queued with put, which waits without limit, so items are not dropped unless that
                // wait is interrupted.
                if (!writeQueue.offer(item, OFFER_TIMEOUT.get(TimeUnit.SECONDS.toChronoUnit()), TimeUnit.SECONDS)) {
                    log.warn("Adding document to queue timed out ({}). Queue drain process is blocked, probably.", OFFER_TIMEOUT);
                    writeQueue.put(item);
                }
            }
        } catch (InterruptedException ie) {
            log.error("Adding document to queue was interrupted: {}", items, ie);
            Thread.currentThread().interrupt();
        }
    }

    private void writeLoop() {
        if (log.isDebugEnabled()) {
            log.debug("Start items pulling");
        }
        Thread currentThread = Thread.currentThread();
        List<T> batch = new ArrayList<>(batchSize);
        while (!currentThread.isInterrupted()) {
            try {
                if (log.isDebugEnabled()) {
                    log.debug("Pull items...");
                }
                // take waits for at least one item and drainTo adds up to batchSize - 1 more
                // without waiting, so a batch holds 1 to batchSize items.
                batch.add(writeQueue.take());
                writeQueue.drainTo(batch, batchSize - 1);

                if (log.isDebugEnabled()) {
                    log.debug("Write items: {}", batch);
                }
                writeHandler.accept(batch);
            } catch (InterruptedException ie) {
                log.warn("Writer was interrupted", ie);
                currentThread.interrupt();
            } catch (RuntimeException e) {
                log.error("Cannot write documents to index", e);
            } finally {
                // The list is reused, so it is emptied even after a failed write to keep those
                // items out of the next batch.
                batch.clear();
            }
        }
    }

    private void checkWriterIsAlive() {
        // The volatile read avoids locking while the thread runs, and the check repeats under the
        // monitor so concurrent callers start only one thread.
        if (writer != null && writer.isAlive()) {
            return;
        }
        synchronized (this) {
            if (writer == null || !writer.isAlive()) {
                var threadName = String.format("%s-%d", threadSuffix, WRITER_COUNTER.getAndIncrement());
                Thread thread = new Thread(this::writeLoop, threadName);
                thread.setDaemon(true);
                thread.setUncaughtExceptionHandler((t, e) -> log.error("Writer died with", e));
                writer = thread;
                writer.start();
            }
        }
    }
}
