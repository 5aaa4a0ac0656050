/*
 * Resolves the object-store target name from the file options, then performs four file-system
 * calls around it: an overwrite check on the target, opening an upload stream to a temporary
 * sibling, copying that temp onto the target, and deleting the temp. Each call rebuilds the
 * file-system options and context from the same object-store options. All four place temp and
 * target under the same root directory and path.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.ObjectStoreOptions;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import static com.quabevel.pro.common.utils.FlatFileSystemUtil.concat;

public class ObjectStoreService {
    /**
     * Minute precision, applied to UTC time when the temp name is built.
     */
    private static final DateTimeFormatter tempFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private final ObjectStoreOptions objectStoreOptions;
    private final String filename;

    private final FileOptions fileOptions;
    private final String tempFilename;

    private final ExternalFileSystemManager externalFileSystemManager;

    public ObjectStoreService(final FileOptions fileOptions, final ExternalFileSystemManager externalFileSystemManager) {
        this.fileOptions = fileOptions;
        // Object-store options are required, so construction fails with a NullPointerException
        // when they are absent.
        this.objectStoreOptions = Objects.requireNonNull(fileOptions.getObjectStoreOptions());
        // The target name gets the extension from FileExtensionProvider, so ZIP for Parquet or
        // SNAPPY for CSV throws here, at construction.
        this.filename = switch (fileOptions.getType()) {
            case CSV -> FileExtensionProvider.csvExtension(objectStoreOptions.filename(), fileOptions);
            case PARQUET -> FileExtensionProvider.parquetExtension(objectStoreOptions.filename(), fileOptions);
        };
        // Example: a target filename sales.zip becomes sales.zip.yyyyMMddHHmm.temp, filled in with
        // the current UTC minute. The temp sits in the same path as the target.
        this.tempFilename = "%s.%s.temp".formatted(this.filename, tempFormat.format(LocalDateTime.now(ZoneOffset.UTC)));
        this.externalFileSystemManager = externalFileSystemManager;
    }

    public ExternalFileSystemManager.ExternalFileSystemOutputStream openUploadStreamTempFile() {
        String root = objectStoreOptions.rootDirectory();
        String path = objectStoreOptions.path();
        final var fsOptions = new ExternalFSOptionsRepresentation(objectStoreOptions.type(), objectStoreOptions.connectionProperties());
        final Context context = new Context(objectStoreOptions.context());
        // The stream targets the temp name. Only copyTempToTarget writes under the final filename.
        return externalFileSystemManager.openStream(root, concat(path, tempFilename), fsOptions, context);
    }

    public void checkIfUploadAllowed() {
        String root = objectStoreOptions.rootDirectory();
        String path = objectStoreOptions.path();
        final var fsOptions = new ExternalFSOptionsRepresentation(objectStoreOptions.type(), objectStoreOptions.connectionProperties());
        final Context context = new Context(objectStoreOptions.context());

        // When forceOverwrite is set the && short-circuits, so exists is never called.
        boolean shouldNotUpload = !fileOptions.isForceOverwrite() &&
                externalFileSystemManager.exists(root, concat(path, filename), fsOptions, context);
        if (shouldNotUpload) {
            throw new ExecutionException("File '%s' already exists for root directory '%s'".formatted(concat(path, filename), root));
        }
    }

    public void copyTempToTarget() {
        // Copies from temp to target within the same root directory and path. The temp stays in
        // place until deleteTemp removes it.
        externalFileSystemManager.copy(objectStoreOptions.rootDirectory(), concat(objectStoreOptions.path(), tempFilename),
                objectStoreOptions.rootDirectory(), concat(objectStoreOptions.path(), filename),
                new ExternalFSOptionsRepresentation(objectStoreOptions.type(), objectStoreOptions.connectionProperties()),
                new Context(objectStoreOptions.context())
        );
    }

    public void deleteTemp() {
        // Removes only the temp object; the target is never deleted here.
        externalFileSystemManager.delete(objectStoreOptions.rootDirectory(), concat(objectStoreOptions.path(), tempFilename),
                new ExternalFSOptionsRepresentation(objectStoreOptions.type(), objectStoreOptions.connectionProperties()),
                new Context(objectStoreOptions.context())
        );
    }
}
