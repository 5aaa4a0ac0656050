/*
 * Turns an input stream into a stream the caller reads back compressed with gzip or bzip2, or
 * returns it unchanged when the compression is NONE. For compression, a daemon thread writes
 * compressed bytes into a pipe whose reading end is handed to the caller. The thread stores any
 * failure in a shared reference, and close() rethrows it, so callers should read the stream to its
 * end before closing.
 */
package com.quabevel.pro.externalfs.core.service;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.ExternalFSException;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Compressor for supported {@link Compression compressor types}.
 */
class Compressor implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(Compressor.class);

    private final Compression compression;
    private final InputStream data;

    /**
     * Set by the compression thread and read by close() on the caller's thread; the atomic
     * reference makes the write visible across threads.
     */
    private final AtomicReference<QuabevelRuntimeException> compressionError = new AtomicReference<>();

    public InputStream compressedStream() throws IOException {
        if (compression == Compression.NONE) {
            return data;
        } else {
            log.info("File has to be compressed with '{}'", compression);
            // The caller's reads block until the thread has written compressed bytes into the
            // connected output end.
            PipedInputStream pis = new PipedInputStream();
            PipedOutputStream pos = new PipedOutputStream(pis);
            final Thread thread = new Thread(() -> {
                // Closing pos lets reads of pis reach end of stream; the inner try closes the
                // compressor first, so its trailer reaches the pipe before that.
                try (var ignored = pos) {
                    switch (compression) {
                        case GZIP:
                            try (var gz = new GzipCompressorOutputStream(pos)) {
                                data.transferTo(gz);
                            }
                            break;
                        case BZIP2:
                            try (var bz = new BZip2CompressorOutputStream(pos)) {
                                data.transferTo(bz);
                            }
                            break;
                        default:
                            assert false : "All compression types must be handled";
                    }
                } catch (QuabevelRuntimeException e) {
                    compressionError.set(e);
                } catch (IOException e) {
                    compressionError.set(ExternalFSException.cannotCompress(compression, e));
                }
            });
            thread.setName("Compressor thread");
            // A daemon thread does not keep the JVM alive if a reader never drains the pipe.
            thread.setDaemon(true);
            thread.start();
            return pis;
        }
    }

    /**
     * Rethrows the error raised by the compression thread, if any.
     */
    @Override
    public void close() {
        var runtimeException = compressionError.get();
        // Only reports a failure already recorded; while the thread is still running, nothing is
        // thrown.
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    @ConstructorProperties({"compression", "data"})
    Compressor(final Compression compression, final InputStream data) {
        this.compression = compression;
        this.data = data;
    }
}
