/*
 * Walks a series of files as input streams; both checking and advancing may throw IOException.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.io.IOException;
import java.io.InputStream;

public interface FileInputStreamIterator {

    boolean hasNext() throws IOException;

    InputStream next() throws IOException;
}
