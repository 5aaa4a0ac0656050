/*
 * Yields the streams of a multipart upload, optionally serving one stream supplied up front before
 * the streams of the FileItemInputIterator's items. That pended stream is handed out at most once,
 * tracked by a flag. After that, every call goes to the wrapped iterator, and each item's input
 * stream is opened as the item is reached.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.apache.commons.fileupload2.core.FileUploadException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestItemIterator implements FileInputStreamIterator {

    private static final Logger log = LoggerFactory.getLogger(RequestItemIterator.class);
    private final FileItemInputIterator iterator;
    private final InputStream pendedStream;
    /**
     * Flipped on the first next(), so later calls skip the pended stream.
     */
    private boolean pendedStreamProcessed;

    public RequestItemIterator(final FileItemInputIterator iterator) {
        this.iterator = iterator;
        this.pendedStream = null;
    }

    public RequestItemIterator(final FileItemInputIterator iterator, final InputStream pendedStream) {
        this.iterator = iterator;
        this.pendedStream = pendedStream;
    }

    @Override
    public boolean hasNext() throws IOException, FileUploadException {
        // With a pended stream, this is true even if the wrapped iterator is empty, so a request
        // with no items still yields one stream.
        if (pendedStream != null && !pendedStreamProcessed) {
            return true;
        }
        return iterator.hasNext();
    }

    @Override
    public InputStream next() throws IOException, FileUploadException {
        if (pendedStream != null && !pendedStreamProcessed) {
            pendedStreamProcessed = true;
            return pendedStream;
        }
        return iterator.next().getInputStream();
    }
}
