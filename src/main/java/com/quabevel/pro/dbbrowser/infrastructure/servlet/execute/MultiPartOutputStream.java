package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a multipart/mixed body: each part starts with the boundary line, its Content-Type and the
 * given header lines; closing writes the closing boundary (and closes the underlying stream).
 */
class MultiPartOutputStream extends FilterOutputStream {
    private static final byte[] CRLF = "\r\n".getBytes(StandardCharsets.US_ASCII);

    private final byte[] boundaryLine;
    private boolean inPart;

    MultiPartOutputStream(final OutputStream out, final String boundary) {
        super(out);
        this.boundaryLine = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Ends the current part, if any, and starts a new one.
     */
    public void startPart(final String contentType, final String[] headers) throws IOException {
        finishPartAndStartNext();
        out.write(boundaryLine);
        out.write(CRLF);
        writeLine("Content-Type: " + contentType);
        for (String header : headers) {
            writeLine(header);
        }
        out.write(CRLF);
        inPart = true;
    }

    /**
     * Ends the current part, so that the next one can start.
     */
    public void finishPartAndStartNext() throws IOException {
        if (inPart) {
            out.write(CRLF);
            inPart = false;
        }
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        finishPartAndStartNext();
        out.write(boundaryLine);
        out.write("--".getBytes(StandardCharsets.US_ASCII));
        out.write(CRLF);
        super.close();
    }

    private void writeLine(final String line) throws IOException {
        out.write(line.getBytes(StandardCharsets.UTF_8));
        out.write(CRLF);
    }
}
