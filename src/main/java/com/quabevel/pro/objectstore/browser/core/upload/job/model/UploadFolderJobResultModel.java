package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.JobResultModel;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals/hashCode and both constructors, so the field order here is
 * the all-args constructor's argument order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UploadFolderJobResultModel implements JobResultModel {

    /**
     * Message description
     */
    private String message;

    /**
     * Number of successfully loaded files
     */
    private Long           loadedFilesCounter;

    /**
     * Number of files that failed to load
     */
    private Long           failedToLoadFilesCounter;

    /**
     * Errors info if there are any errors during load files are occurred
     */
    private Map<String, ExternalFileSystemUploadFolderResult.UploadErrors> uploadErrors;

    /**
     * Counters and errors mirror the outer model's fields. Errors are keyed by a string, and each
     * entry groups the files that share one message.
     */
    public record ExternalFileSystemUploadFolderResult(Long loadedFilesCounter, Long failedToLoadCounter,
            Map<String, ExternalFileSystemUploadFolderResult.UploadErrors> uploadErrors) {
        /**
         * One error message with every file that failed with it.
         */
        public record UploadErrors(String message, List<String> files) {}
    }
}
