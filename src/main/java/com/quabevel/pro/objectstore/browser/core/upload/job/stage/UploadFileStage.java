/*
 * Streams one file into the object store at the configured root directory and relative path, with
 * tracking events before and after the upload. execute sends a started event, uploads the stream
 * without compression, and puts a result message on the context. A success flag set only after the
 * upload returns lets the finally block send the success event with the file size. An exception
 * from the started event or the upload leaves the flag false, so only a failure event follows, or
 * no event for QuabevelAbortedException.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.stage;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobExecutionContext;

import java.beans.ConstructorProperties;
import java.io.InputStream;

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
@RequiredArgsConstructor(access = AccessLevel.PACKAGE, onConstructor_ = {@ConstructorProperties({"file", "details", "externalFileSystemManager", "trackingService"})})
public class UploadFileStage implements ExecutableJob.Stage {

    private static final Logger log = LoggerFactory.getLogger(UploadFileStage.class);

    /**
     * {@link InputStream} from which will be data written to the object store.
     */
    @Nonnull
    private final InputStream file;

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
        return "Should upload file to object store";
    }

    /**
     * Uploads the given file to the object store under path specified in the object store config
     * and sends tracking event according to the outcome of the upload operation.
     *
     * @param context the context at current execution state
     *
     * @return context
     */
    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("[execute] started with connection id = '{}' and filename = '{}'.",
                details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename());

        // Stays false on every exception path, including aborts, so the finally block can tell a
        // completed upload from a failed one.
        boolean success = false;
        try {
            // Sent before the upload, so a started event is followed by either a success or a
            // failure event. If this call throws, the catch reports a failure and no upload is
            // attempted.
            trackingService.sendUploadStartedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    details.getFileConfig().getFilename(),
                    ObjectType.FILE,
                    "OBJECT_STORE_UPLOAD_STARTED");
            // The object path is the configured path joined with the filename by
            // FlatFileSystemUtil.getRelativePath, the same relative path the guard stage checks
            // for existence.
            externalFileSystemManager.upload(
                    details.getObjectStoreConfig().getRootDirectory(),
                    FlatFileSystemUtil.getRelativePath(details.getObjectStoreConfig().getPath(), details.getFileConfig().getFilename()),
                    file, details.getFsOptions(), Compression.NONE,
                    Context.createContext(details.getObjectStoreConfig().getConnectionId()));

            success = true;

            // The context must unwrap to UploadJobExecutionContext, and the result records the
            // filename, root directory and path.
            return context.unwrap(UploadJobExecutionContext.class)
                    .withResult(String.format("File '%s' uploaded to root directory '%s' and path '%s' ",
                            details.getFileConfig().getFilename(),
                            details.getObjectStoreConfig().getRootDirectory(),
                            details.getObjectStoreConfig().getPath()));
        } catch (QuabevelAbortedException e) {
            // An abort is rethrown here without a failure event, and because success is still
            // false, the finally block adds nothing either.
            log.error(String.format("[execute] aborted with connection id = '%s' and filename = '%s'",
                    details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename()), e);
            throw e;
        } catch (Exception e) {
            log.error(String.format("[execute] failed with connection id = '%s' and filename = '%s'",
                    details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename()), e);
            // Reports the failure with the exception message before rethrowing, and the flag is
            // still false, so no success event follows.
            trackingService.sendUploadFailedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    details.getFileConfig().getFilename(),
                    e.getMessage());
            throw e;
        } finally {
            // Runs after the return value is built and before it reaches the caller. The success
            // event carries getSize from the file config, not a count of the bytes streamed.
            if (success) {
                log.info("[execute] succeeded with connection id = '{}' and filename = '{}'.",
                        details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename());
                trackingService.sendUploadSucceedEvent(
                        details.getPlatform(),
                        details.getObjectStoreConfig().getConnectionId(),
                        details.getFileConfig().getFilename(),
                        details.getFileConfig().getSize(),
                        ObjectType.FILE,
                        "OBJECT_STORE_UPLOAD_SUCCESS");
            }
        }
    }
}
