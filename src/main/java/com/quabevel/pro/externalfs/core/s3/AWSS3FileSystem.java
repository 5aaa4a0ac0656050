/*
 * Plugs Amazon S3 into the shared S3 compatible file system base: it supplies the type, the icons,
 * a fixed info block and property parsing, and inherits the rest of its behavior. The info block
 * is built once per instance from the connection editor definition, whose connection_properties
 * section is cut out as JSON text. deleteFolder is overridden just to carry the error-handling
 * annotation, so failures of a folder delete reach the S3 handler. canHandle accepts the S3 type
 * alone.
 */
package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemBrowsingCapabilities;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;
import com.quabevel.pro.externalfs.core.exception.HandleExternalFileSystemException;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.view.connection.editor.s3.S3ConnectionEditorView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Amazon S3 file system; its failures go through the S3 error handler.
 */
public class AWSS3FileSystem extends AbstractS3CompatibleFileSystem<S3Properties> {
    /**
     * Static, so it is already set when the instance fields below read it through both helper
     * methods.
     */
    private static final String DEFINITION = new S3ConnectionEditorView().getDefinition();
    private final IconSet storageIconSet = new IconSet(
            "/assets/s3/s3_bucket.svg",
            "/assets/s3/s3_bucket_error.svg");
    /**
     * Built during instance initialization; a definition that cannot be parsed makes construction
     * fail with IllegalArgumentException. Names must match the given character pattern, and folder
     * names follow the shared slash rule.
     */
    private final ExternalFileSystemInfo info = new ExternalFileSystemInfo(
            FileSystemType.S3,
            new IconSet("/assets/s3/s3.svg", "/assets/s3/s3_error.svg"),
            DEFINITION,
            SENSITIVE_PROPERTIES, SECURE_PROPERTIES,
            new ExternalFileSystemPlatformCapabilities(new ExternalFileSystemBrowsingCapabilities(true, 100),
                    extractConnectionProperties(), extractPossibleProperties(DEFINITION),
                    "^[a-zA-Z0-9!_.*'()-]+$", AbstractS3CompatibleProperties.FOLDER_NAME_VALIDATION_PATTERN
            ));

    @Inject
    public AWSS3FileSystem(final S3ClientFactory s3ClientFactory) {
        super(s3ClientFactory);
    }

    @Override
    protected FileSystemType getType() {
        return FileSystemType.S3;
    }

    @Override
    protected IconSet getStorageIconSet() {
        return storageIconSet;
    }

    @Override
    public ExternalFileSystemInfo info() {
        return info;
    }

    /**
     * Both overloads delegate to S3Properties.create; this one pins the given bucket instead of
     * the one in the options.
     */
    @Override
    public S3Properties createProperties(@Nonnull final ExternalFSOptionsRepresentation options, final String bucket) {
        return S3Properties.create(options.getProperties(), bucket);
    }

    @Override
    public S3Properties createProperties(@Nonnull final ExternalFSOptionsRepresentation options) {
        return S3Properties.create(options.getProperties());
    }

    /**
     * Declared here so the S3 error handler, chosen by the declaring class, maps its failures.
     */
    @Override
    @HandleExternalFileSystemException
    public void deleteFolder(@Nonnull final String path, @Nonnull final S3Properties properties) throws PermissionDeniedException {
        super.deleteFolder(path, properties);
    }

    @Override
    public boolean canHandle(@Nullable final FileSystemType type) {
        // Only the S3 type matches; null and every other type are rejected.
        return type == getType();
    }

    private static String extractConnectionProperties() {
        try {
            // Re-serializes just the connection_properties node as JSON text, so the definition
            // must contain that node.
            return new ObjectMapper().readTree(DEFINITION).get("connection_properties").toString();
        } catch (JsonProcessingException e) {
            // The checked parse failure is wrapped unchecked so it can be thrown from a field
            // initializer.
            throw new IllegalArgumentException(e);
        }
    }
}
