/*
 * Stops a single-file upload before any data is sent when the target object already exists and the
 * file's action asks to abort in that case. execute combines isCheckNeeded with an existence check
 * on the path built from the configured path and the filename. It throws
 * ObjectStoreUploadException when both hold, and otherwise returns the context unchanged. Any
 * failure other than QuabevelAbortedException is logged, reported as a failure event and rethrown.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.stage;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.objectstore.browser.api.exception.ObjectStoreUploadException;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.Messages;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobDetailsModel;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stage for handling upload operation.
 *
 */
@ThreadSafe
@Builder
@RequiredArgsConstructor(access = AccessLevel.PACKAGE, onConstructor_ = {@ConstructorProperties({"details", "externalFileSystemManager", "trackingService"})})
public class UploadFileGuardStage implements ExecutableJob.Stage {

    private static final Logger log = LoggerFactory.getLogger(UploadFileGuardStage.class);

    /**
     * Details of the upload operation.
     */
    @Nonnull
    private final UploadJobDetailsModel details;

    /**
     * Instance of {@link ExternalFileSystemManager} for operating with file system.
     */
    @Nonnull
    private final ExternalFileSystemManager externalFileSystemManager;

    /**
     * Instance of {@link ObjectStoreBrowserTrackingService} for sending tracking events.
     */
    @Nonnull
    private final ObjectStoreBrowserTrackingService trackingService;

    /**
     * Provides a common description to be shown to the user.
     *
     * @return a job stage execution description
     */
    @Nonnull
    @Override
    public String description() {
        // Built only from details, so the description does not depend on execution state or on
        // whether the check has run.
        return Messages.getUploadFileGuardStageDescription(details.getObjectStoreConfig().getRootDirectory(),
                details.getObjectStoreConfig().getPath(), details.getFileConfig().getFilename());
    }

    /**
     * Checks if file exists and should not be overwritten and send tracking event.
     *
     * @param context the context at current execution state
     *
     * @return context
     */
    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("[execute] started with connection id = '{}' and filename = '{}'.", details.getObjectStoreConfig().getConnectionId(),
                details.getFileConfig().getFilename());

        try {
            // The && short-circuits, so when the action is not abort, exists is never called and
            // shouldNotUpload is false. With an abort action and an existing object it is true and
            // the stage throws.
            boolean shouldNotUpload = isCheckNeeded() && externalFileSystemManager.exists(details.getObjectStoreConfig().getRootDirectory(),
                    FlatFileSystemUtil.getRelativePath(details.getObjectStoreConfig().getPath(), details.getFileConfig().getFilename()),
                    details.getFsOptions(), Context.createContext(details.getObjectStoreConfig().getConnectionId()));

            if (shouldNotUpload) {
                log.info("[executed] file '{}' already exists.", details.getFileConfig().getFilename());
                // Thrown inside the try, so it reaches the catch blocks below: unless it is a
                // QuabevelAbortedException, it is logged a second time, reported through
                // sendUploadFailedEvent with its message, and rethrown to the caller.
                throw ObjectStoreUploadException.fileAlreadyExists(details.getObjectStoreConfig().getRootDirectory(),
                        details.getObjectStoreConfig().getPath(), details.getFileConfig().getFilename());
            }

            return context;
        } catch (QuabevelAbortedException e) {
            log.error(String.format("[execute] aborted with connection id = '%s' and filename = '%s'",
                    details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename()), e);
            throw e;
        } catch (Exception e) {
            log.error(String.format("[execute] failed with connection id = '%s' and filename = '%s'",
                    details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename()), e);
            // The failure event is sent before rethrowing, so it goes out even though the caller
            // also receives the exception.
            trackingService.sendUploadFailedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    details.getFileConfig().getFilename(),
                    e.getMessage());
            throw e;
        }
    }

    // True only when the file config's action reports isAbort; any other action skips the
    // existence check entirely.
    private boolean isCheckNeeded() {
        return details.getFileConfig().getAction().isAbort();
    }

}
