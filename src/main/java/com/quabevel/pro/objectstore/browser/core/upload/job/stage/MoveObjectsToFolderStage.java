/*
 * Moves each file listed in the execution context from a temporary folder into the target folder
 * of a folder upload, then reports the outcome through the tracking service. execute reads the
 * temporary folder path and the uploaded paths from the context and resolves the target folder
 * with getTargetFolderPath. It then calls the file system manager once per file. Any exception
 * from the moves or the success event is caught, logged and turned into a failure event, and the
 * stage returns the context with a result message in both cases.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.stage;

import com.quabevel.pro.common.utils.FilenameUtils;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobExecutionContext;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
@Builder
@RequiredArgsConstructor(access = AccessLevel.PACKAGE, onConstructor_ = {@ConstructorProperties({"details", "externalFileSystemManager", "trackingService"})})
public class MoveObjectsToFolderStage implements ExecutableJob.Stage {

    private static final Logger log = LoggerFactory.getLogger(MoveObjectsToFolderStage.class);

    /**
     * Details of the upload operation.
     */
    @Nonnull
    private final UploadFolderJobDetailsModel details;

    @Nonnull
    private final ExternalFileSystemManager externalFileSystemManager;

    @Nonnull
    private final ObjectStoreBrowserTrackingService trackingService;

    @Nonnull
    @Override
    public String description() {
        return "Should upload files to tmp folder in object store";
    }

    /**
     * Moves files into target folder in object store, sends tracking event.
     */
    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("[move files] started with connection id = '{}'.", details.getObjectStoreConfig().getConnectionId());

        // The context must unwrap to UploadFolderJobExecutionContext and already hold the
        // temporary folder path and the list of uploaded file paths.
        String tmpFolderPath = context.unwrap(UploadFolderJobExecutionContext.class).tmpFolderPath();
        String pathToFolder = details.getObjectStoreConfig().getPath();
        String folderName = details.getFolderConfig().getName();
        String targetFolderPath = getTargetFolderPath(pathToFolder, folderName);

        List<String> uploadedFilePaths = context.unwrap(UploadFolderJobExecutionContext.class).uploadedFilePaths();

        try {
            // Files move one at a time in list order, and the first exception skips the remaining
            // files and jumps to the catch block. An empty list sends the success event with
            // nothing moved.
            for (String filePath : uploadedFilePaths) {
                // Each file keeps the name that FilenameUtils.getName derives from its path, the
                // full path is passed alongside, and no compression is applied.
                this.externalFileSystemManager.move(
                        details.getObjectStoreConfig().getRootDirectory(),
                        tmpFolderPath,
                        targetFolderPath,
                        FilenameUtils.getName(filePath),
                        filePath,
                        details.getFsOptions(),
                        Compression.NONE,
                        Context.createContext(details.getObjectStoreConfig().getConnectionId()));
            }

            trackingService.sendUploadSucceedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    details.getFolderConfig().getName(),
                    0L,
                    ObjectType.FOLDER,
                    "OBJECT_STORE_UPLOAD_SUCCESS");
        } catch (Exception e) {
            // The exception is not rethrown, so after the failure event execution falls through to
            // the return below.
            log.error(e.getMessage(), e);
            trackingService.sendUploadFailedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    details.getFolderConfig().getName(),
                    e.getMessage());

        }

        return context.unwrap(UploadFolderJobExecutionContext.class)
                .withResult(String.format("Files copied to '%s' into bucket '%s' ", targetFolderPath, details.getObjectStoreConfig()
                        .getRootDirectory()));

    }

    // A blank pathToFolder (empty or whitespace only) yields the folder name alone, e.g. "" and
    // "docs" give "docs"; any other path is joined with the name by FlatFileSystemUtil.concat.
    private static String getTargetFolderPath(String pathToFolder, String folderName) {
        String targetFolderPath;
        if (!pathToFolder.isBlank()) {
            targetFolderPath = FlatFileSystemUtil.concat(pathToFolder, folderName);
        } else {
            targetFolderPath = folderName;
        }
        return targetFolderPath;
    }
}
