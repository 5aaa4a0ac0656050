/*
 * Builds the runtime exceptions that an object-store upload raises, with one static factory per
 * failure. The constructors are private, so every instance comes from a factory with a fixed
 * message. The read, upload and aborted cases keep the triggering exception attached as the cause.
 */
package com.quabevel.pro.objectstore.browser.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.io.IOException;

import org.apache.commons.fileupload2.core.FileUploadException;

public final class ObjectStoreUploadException extends QuabevelRuntimeException {

    private ObjectStoreUploadException(String message) {
        super(message);
    }

    private ObjectStoreUploadException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static ObjectStoreUploadException emptyConfig() {
        return new ObjectStoreUploadException("File configuration is empty");
    }

    public static ObjectStoreUploadException emptyFiles() {
        return new ObjectStoreUploadException("List files is empty");
    }

    /**
     * Reuses the cause's own message unchanged, so the result's message is whatever the wrapped
     * exception reported, including null.
     */
    public static ObjectStoreUploadException uploadOperationAborted(Exception e) {
        return new ObjectStoreUploadException(e.getMessage(), e);
    }

    public static ObjectStoreUploadException fileAlreadyExists(String rootDirectory, String path, String filename) {
        // The filename is formatted first even though it is the last parameter, e.g. ("root",
        // "docs", "a.txt") yields "File 'a.txt' already exists for root directory 'root' and path
        // 'docs'".
        return new ObjectStoreUploadException(String.format("File '%s' already exists for root directory '%s' and path '%s'", filename, rootDirectory, path));
    }

    public static ObjectStoreUploadException failedToReadFile(String path, IOException e) {
        return new ObjectStoreUploadException(String.format("Failed to read file '%s'", path), e);
    }

    public static ObjectStoreUploadException failedToUploadFile(String path, FileUploadException e) {
        return new ObjectStoreUploadException(String.format("Failed to upload file '%s'", path), e);
    }
}
