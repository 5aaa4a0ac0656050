package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.externalfs.core.exception.FolderDeleteException;
import com.amazonaws.services.s3.model.MultiObjectDeleteException.DeleteError;

import java.util.List;

/**
 * A folder delete that failed as a whole, or for some keys (errors, with the total of keys).
 */
public class S3FolderDeleteException extends FolderDeleteException {
    private final List<DeleteError> errors;

    public S3FolderDeleteException(final Throwable cause, final String path, final int deleted,
                                   final List<DeleteError> errors) {
        super(cause, deleted + errors.size(), path);
        this.errors = List.copyOf(errors);
    }

    public S3FolderDeleteException(final Throwable cause, final String path) {
        super(cause, null, path);
        this.errors = null;
    }

    public List<DeleteError> getErrors() {
        return errors;
    }
}
