/*
 * Uploads a batch of files and folders into a randomly named temporary folder in an object store
 * as one job stage. execute builds the temporary path once, sends a start event through the
 * tracking service, then pairs each stream from the details' iterator with the file config at the
 * same position and hands both to processItem, which creates a folder or uploads a file through
 * the external file system manager. Per-item failures are tallied instead of thrown, and the
 * counts, uploaded paths, grouped errors and temporary path are written into the returned
 * execution context.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.stage;

import com.quabevel.pro.common.utils.FilenameUtils;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.api.exception.ObjectStoreUploadException;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.FileConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobExecutionContext;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobResultModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.experimental.FieldDefaults;

import org.apache.commons.fileupload2.core.FileUploadException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Upload folder execution stage.
 */
@ThreadSafe
@Builder
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class UploadFolderStage implements ExecutableJob.Stage {
    private static final Logger log = LoggerFactory.getLogger(UploadFolderStage.class);
    private static final String TMP_FOLDER_PREFIX = "_tmp_";
    private static final String FILE_CONFIG_KEY = "file_config";
    /**
     * Both templates append the prefix and a six-digit number to the folder name; the second also
     * places it under a parent path, e.g. data/docs_tmp_123456.
     */
    private static final String TMP_PATH_PATTERN = "%s" + TMP_FOLDER_PREFIX + "%d";
    private static final String TMP_PATH_PATTERN_WITH_FILE_NAME = "%s/%s" + TMP_FOLDER_PREFIX + "%d";
    private static final String FILE_CONFIG_PARAMETER_PREFIX = "file_config";
    /**
     * Bounds for the random suffix; the upper one is exclusive in nextInt, so suffixes run from
     * 100000 to 999998.
     */
    private static final int TMP_FOLDER_NUMBER_LOWER_BOUND = 100000;
    private static final int TMP_FOLDER_NUMBER_UPPER_BOUND = 999999;
    @Nonnull
    UploadFolderJobDetailsModel details;
    @Nonnull
    ExternalFileSystemManager externalFileSystemManager;
    @Nonnull
    ObjectStoreBrowserTrackingService trackingService;

    private final ObjectMapper objectMapper = new ObjectMapper();

    @Nonnull
    @Override
    public String description() {
        return "Should upload files to tmp folder in object store";
    }

    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("[execute] started with connection id = '{}'.", details.getObjectStoreConfig().getConnectionId());
        var pathToFolder = details.getObjectStoreConfig().getPath();
        var folderName = details.getFolderConfig().getName();
        // Computed once per run so every item lands under the same temporary folder, which is also
        // reported in the result.
        var tmpFolderPath = getTmpFolderPath(pathToFolder, folderName);
        // Keyed by the simple class name of the failure, so all items failing with the same
        // exception type share one entry.
        Map<String, UploadFolderJobResultModel.ExternalFileSystemUploadFolderResult.UploadErrors> uploadErrors =
                new HashMap<>();
        var loadedFilesCounter = 0L;
        var failedToLoadFilesCounter = 0L;
        List<String> uploadedObjectPaths = new ArrayList<>();

        // Thrown before the try block, so an empty config list propagates to the caller instead of
        // being logged like later failures.
        if (details.getFileConfigs().isEmpty()) {
            throw ObjectStoreUploadException.emptyFiles();
        }

        try {
            trackingService.sendUploadStartedEvent(
                    details.getPlatform(),
                    details.getObjectStoreConfig().getConnectionId(),
                    folderName,
                    ObjectType.FOLDER,
                    "OBJECT_STORE_UPLOAD_STARTED");

            FileInputStreamIterator iterator = details.getFilesIterator();
            var index = 0;

            // A null iterator is caught by the block below, so the stage still returns a context
            // with zero counters.
            if (Objects.isNull(iterator)) {
                throw new FileUploadException("Files iterator is null");
            }

            while (iterator.hasNext()) {
                InputStream item = iterator.next();
                // Streams and configs are matched by position only, so the iterator must yield
                // items in the same order as the file configs.
                FileConfigModel fileConfig = details.getFileConfigs().get(index);
                var uploadResult =
                        processItem(item, fileConfig, tmpFolderPath, folderName);
                if (uploadResult.failReason == null) {
                    uploadedObjectPaths.add(uploadResult.objectRelativePath);
                    loadedFilesCounter++;
                } else {
                    // The first failure of a type stores its message with a one-element immutable
                    // list; later ones copy that list, append their path and keep the first
                    // message.
                    uploadErrors.compute(
                            uploadResult.failReason.getClass().getSimpleName(), (k,
                                    v) -> {
                                if (v == null) {
                                    return new UploadFolderJobResultModel.ExternalFileSystemUploadFolderResult.UploadErrors(
                                            uploadResult.failReason.getMessage(),
                                            List.of(uploadResult.objectRelativePath));
                                } else {
                                    List<String> filesWithError = new ArrayList<>(v.files());
                                    filesWithError.add(uploadResult.objectRelativePath);
                                    return new UploadFolderJobResultModel.ExternalFileSystemUploadFolderResult.UploadErrors(
                                            v.message(), filesWithError);
                                }
                            });
                    failedToLoadFilesCounter++;
                }
                index++;
            }
        } catch (Exception e) {
            log.error(String.format(
                    "[execute] aborted with connection id = '%s' and folder = '%s'", details.getObjectStoreConfig().getConnectionId(), tmpFolderPath), e);
        }

        // The result message names the configured root directory and path, not the temporary
        // folder, which is passed separately.
        return context.unwrap(UploadFolderJobExecutionContext.class)
                .withResult("Folder uploaded to directory '%s' and path '%s' ".formatted(details.getObjectStoreConfig().getRootDirectory(),
                        details.getObjectStoreConfig().getPath()))
                .withTmpFolderPath(tmpFolderPath)
                .withLoadedFilesCounter(loadedFilesCounter)
                .withFailedToLoadFilesCounter(failedToLoadFilesCounter)
                .withUploadErrors(uploadErrors)
                .withUploadedFilePaths(uploadedObjectPaths);
    }

    /**
     * A null failReason marks success; objectRelativePath is the path used for the uploaded list
     * or the error entry.
     */
    private record UploadResult(Exception failReason, String objectRelativePath) {
    }

    private UploadResult processItem(
            final InputStream item,
            final FileConfigModel objectConfig,
            final String tmpFolderPath,
            final String folderName) {
        String objectRelativePath = null;
        // try-with-resources closes each stream, including those paired with folder entries, whose
        // content is never read.
        try (InputStream stream = item) {

            var fullPath = getFullPath(tmpFolderPath, getRelativePathToFileInFolder(folderName,
                    Objects.requireNonNull(objectConfig).getPath()));

            var objectName = FilenameUtils.getName(objectConfig.getPath());

            // Folder entries get a trailing slash in the reported path and are created with
            // fullPath as parent and the last path segment as the name.
            if (objectConfig.getType().isFolder()) {
                objectRelativePath = objectConfig.getPath() + "/";
                externalFileSystemManager.createFolder(details.getObjectStoreConfig().getRootDirectory(), fullPath, objectName, details.getFsOptions(),
                        Context.createContext(details.getObjectStoreConfig().getConnectionId()), false);
            } else {
                objectRelativePath = objectConfig.getPath();
                // Files are uploaded uncompressed to the file name joined onto the mapped
                // directory inside the temporary folder.
                var targetPath = FlatFileSystemUtil.concat(fullPath, objectName);
                externalFileSystemManager.upload(details.getObjectStoreConfig().getRootDirectory(), targetPath, stream, details.getFsOptions(),
                        Compression.NONE, Context.createContext(details.getObjectStoreConfig().getConnectionId()));
            }

            return new UploadResult(null, objectRelativePath);
        } catch (Exception ex) {
            return new UploadResult(ex, objectRelativePath);
        }
    }
    /**
     * Strips the uploaded folder's own name from the start of the item's directory so it is not
     * repeated under the temporary folder, e.g. directory docs/a with folder docs gives a; a
     * directory not starting with docs/ is returned unchanged.
     */
    @Nonnull private static String getRelativePathToFileInFolder(String folderName, String filePath) {
        var path = FilenameUtils.getDirectory(filePath);
        if (path.startsWith(folderName + "/")) {
            path = path.substring(folderName.length() + 1);
        }
        return path;
    }

    private static String getFullPath(String tmpFolderPath, String filePath) {
        // For example data/docs_tmp_123456 and a give data/docs_tmp_123456/a; an empty relative
        // path leaves a trailing slash.
        return "%s/%s".formatted(tmpFolderPath, filePath);
    }

    private static String getTmpFolderPath(String pathToFolder, final String folderName) {
        var tmpFolderNumber =
                ThreadLocalRandom.current().nextInt(TMP_FOLDER_NUMBER_LOWER_BOUND, TMP_FOLDER_NUMBER_UPPER_BOUND);
        String tmpFolderPath;
        // With a blank parent the result is just docs_tmp_123456; otherwise one trailing slash is
        // dropped so data/ and data both give data/docs_tmp_123456.
        if (pathToFolder.isBlank()) {
            tmpFolderPath = TMP_PATH_PATTERN.formatted(folderName, tmpFolderNumber);
        } else {
            tmpFolderPath = TMP_PATH_PATTERN_WITH_FILE_NAME.formatted(
                    pathToFolder.endsWith("/") ? pathToFolder.substring(0, pathToFolder.length() - 1) : pathToFolder,
                    folderName,
                    tmpFolderNumber);
        }
        return tmpFolderPath;
    }
}
