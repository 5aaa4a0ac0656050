/*
 * Adapts a plain Iterator of InputStreams to the FileInputStreamIterator contract by passing both
 * calls through unchanged, so streams come out in the wrapped iterator's order.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.fileupload2.core.FileUploadException;

public class InputStreamsIterator implements FileInputStreamIterator {
    private final Iterator<? extends InputStream> iterator;

    public InputStreamsIterator(Iterator<? extends InputStream> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() throws IOException, FileUploadException {
        return iterator.hasNext();
    }

    @Override
    public InputStream next() throws IOException, FileUploadException {
        // Calling this past the end behaves as the wrapped iterator does, normally a
        // NoSuchElementException.
        return iterator.next();
    }
}
