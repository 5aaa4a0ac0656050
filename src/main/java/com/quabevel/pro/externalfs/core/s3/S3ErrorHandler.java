/*
 * Translates runtime failures into the program's exceptions. Only S3FolderDeleteException may be
 * changed; every other exception is returned as is. When per-key delete errors exist, the most
 * frequent error code picks the message shown and the kind of exception. Otherwise the wrapped S3
 * service failure decides by its HTTP status.
 */
package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.exception.ErrorHandler;
import com.quabevel.pro.externalfs.core.exception.FolderDeleteException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.MultiObjectDeleteException.DeleteError;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Maps Amazon S3 failures: folder deletes to a summary of their most common error, access denied
 * to a permission error.
 */
public class S3ErrorHandler implements ErrorHandler {
    private static final String ACCESS_DENIED = "AccessDenied";

    @Override
    public RuntimeException handleException(final RuntimeException e, final ExternalFSOptionsRepresentation options,
                                            final Context context) {
        // Per-key errors take priority over the cause; an empty list gives no common error and
        // falls through to the cause check.
        if (e instanceof S3FolderDeleteException ex) {
            if (ex.getErrors() != null) {
                Optional<DeleteError> common = getCommonError(ex.getErrors());
                if (common.isPresent()) {
                    // The arguments are, in order, the number of failed keys, the total number of
                    // keys, the folder path and the common error's message.
                    String message = String.format(FolderDeleteException.FOLDER_DELETION_COMMON_ERROR_MESSAGE,
                            ex.getErrors().size(), ex.getTotal(), ex.getPath(), common.get().getMessage());
                    // An AccessDenied majority becomes a permission error; any other common code
                    // becomes a delete failure for the path.
                    return ACCESS_DENIED.equals(common.get().getCode())
                            ? new PermissionDeniedException(message)
                            : ExternalFSException.cannotDelete(FileSystemType.S3, ex.getPath(), message, ex);
                }
            }
            // Reached when the error list is null or empty; a 403 from S3 maps to a permission
            // error, and any other service failure to a delete failure.
            if (ex.getCause() instanceof AmazonServiceException serviceException) {
                if (serviceException.getStatusCode() == 403) {
                    return new PermissionDeniedException(serviceException.getMessage());
                }
                return ExternalFSException.cannotDelete(FileSystemType.S3, ex.getPath(), serviceException);
            }
        }
        // Anything not handled above, including a folder delete whose cause is not a service
        // failure, passes through unchanged.
        return e;
    }

    /**
     * The first error of the code seen most often.
     */
    private static Optional<DeleteError> getCommonError(final List<DeleteError> errors) {
        // Example: the codes AccessDenied, NoSuchKey, AccessDenied count 2 and 1, so the first
        // AccessDenied error is returned; on a tie the code the hash map yields first wins.
        Map<String, Long> counts = errors.stream()
                .collect(Collectors.groupingBy(DeleteError::getCode, Collectors.counting()));
        return counts.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .flatMap(code -> errors.stream().filter(error -> code.equals(error.getCode())).findFirst());
    }
}
