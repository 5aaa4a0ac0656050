package com.quabevel.pro.processor.core;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * This is a nice helper class to be able to cache an input stream.
 * Doesn't guarantee storing the full cached stream in memory though.
 */
public class CachedInputStream extends InputStream {
    private static final int MIN_BUF = 4096;

    @Nonnull
    private final InputStream source;

    private int readPosition;
    /**
     * The cache holds results of read(), so it may also store the -1 end-of-stream marker.
     */
    private int[] buffer = new int[MIN_BUF];
    private int writePosition;
    private int markLimit = -1;

    private boolean isMarked;
    private boolean cacheEnabled = true;
    private boolean markSupported = true;


    @ConstructorProperties("source")
    private CachedInputStream(@Nonnull final InputStream source) {
        if (source == null) {
            throw new NullPointerException("source is marked non-null but is null");
        }
        this.source = source;
    }

    /**
     * An already cached stream is returned as is, so that wrapping twice cannot lose bytes already
     * held in the first cache.
     */
    public static CachedInputStream getOrCreate(InputStream source) {
        if (source instanceof CachedInputStream) {
            return (CachedInputStream) source;
        } else {
            return new CachedInputStream(source);
        }
    }

    @Override
    public boolean markSupported() {
        return markSupported;
    }

    @Override
    public synchronized void mark(int readLimit) {
        markLimit = readLimit;
        isMarked = true;
    }

    @Override
    public synchronized void reset() {
        // Reset always goes back to the very start of the cache, not to where mark was called.
        readPosition = 0;
        isMarked = false;
        markLimit = -1;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Nonnull
    public InputStream getSource() {
        return this.source;
    }

    public void stopCaching() {
        this.cacheEnabled = false;
    }

    @Override
    public int read() throws IOException {
        // The buffer grows by MIN_BUF each time it fills, e.g. 4096 to 8192 slots, with cached
        // bytes copied over.
        if (cacheEnabled && readPosition >= buffer.length) {
            adjustBuffer();
        }

        // A byte is only pulled from the source when the reader has caught up with everything
        // cached so far.
        if (cacheEnabled && readPosition >= writePosition) {
            buffer[writePosition++] = source.read();
        }

        if (isMarked && markLimit >= 0) {
            markLimit--;
        }

        // the read position advances on every byte read; once a set mark limit
        // is used up, end of stream is reported
        int pos = readPosition;
        int b = readPos(pos);
        if (b != -1) {
            readPosition++;
        }

        // The limit counts down from the mark and reaches -1 after readLimit + 1 reads; from then
        // on -1 is returned until reset.
        if (isMarked && markLimit == -1) {
            return -1;
        } else {
            return b;
        }
    }

    private int readPos(int pos) throws IOException {
        if (pos >= writePosition) {
            // reading past the cached data, so the stream can no longer be replayed
            markSupported = false;
            return source.read();
        } else {
            return buffer[pos];
        }
    }

    /**
     * Only the first readPosition entries are copied, because everything at or past that position
     * is not yet filled.
     */
    private void adjustBuffer() {
        int[] newBuf = new int[readPosition + MIN_BUF];
        System.arraycopy(buffer, 0, newBuf, 0, readPosition);
        buffer = newBuf;
    }
}
