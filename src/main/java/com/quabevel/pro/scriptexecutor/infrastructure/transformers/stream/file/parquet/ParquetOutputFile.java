/*
 * Adapts a plain OutputStream to Parquet's OutputFile. create and createOrOverwrite each wrap the
 * same stream in a new PositionOutputStream, which forwards writes, flush and close and counts the
 * bytes it forwards. The block size hint is ignored.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.parquet.io.OutputFile;
import org.apache.parquet.io.PositionOutputStream;

/**
 * A Parquet output "file" over a plain output stream, so Parquet can be written to any stream (no Hadoop
 * file system). Closing the Parquet writer closes the stream.
 */
public class ParquetOutputFile implements OutputFile {
    private final OutputStream out;

    public ParquetOutputFile(OutputStream out) {
        this.out = out;
    }

    @Override
    public PositionOutputStream create(long blockSizeHint) {
        return new PositionOutputStream() {
            // Counts the bytes written through this wrapper, starting from 0 whatever the stream
            // already holds. The count grows only after the write returns, so a failed write
            // leaves it unchanged.
            private long position;

            @Override
            public long getPos() {
                return position;
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                position++;
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                // Adds len, not b.length: write(buf, 2, 10) adds 10.
                position += len;
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void close() throws IOException {
                out.close();
            }
        };
    }

    @Override
    public PositionOutputStream createOrOverwrite(long blockSizeHint) {
        return create(blockSizeHint);
    }

    @Override
    public boolean supportsBlockSize() {
        return false;
    }

    @Override
    public long defaultBlockSize() {
        return 0;
    }
}
