package com.quabevel.pro.externalfs.core.s3.minio;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemBrowsingCapabilities;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.core.s3.AbstractS3CompatibleFileSystem;
import com.quabevel.pro.externalfs.core.s3.AbstractS3CompatibleProperties;
import com.quabevel.pro.externalfs.core.s3.S3ClientFactory;
import com.quabevel.pro.externalfs.view.connection.editor.minio.MinioConnectionEditorView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.Nullable;

public class MinioFileSystem extends AbstractS3CompatibleFileSystem<MinioProperties> {
    /**
     * The definition is parsed once per class load; the connection properties and the set of
     * possible properties are both derived from it, so a malformed definition fails class
     * initialization rather than a later call.
     */
    private static final String DEFINITION = new MinioConnectionEditorView().getDefinition();
    private final IconSet storageIconSet = new IconSet(
            "/assets/minio/minio_bucket.svg",
            "/assets/minio/minio_bucket_error.svg");
    /**
     * Built per instance from the static definition, so every call to info returns the same object
     * for this instance.
     */
    private final ExternalFileSystemInfo info = new ExternalFileSystemInfo(
            FileSystemType.MINIO,
            new IconSet("/assets/minio/minio.svg", "/assets/minio/minio_error.svg"),
            DEFINITION,
            SENSITIVE_PROPERTIES, SECURE_PROPERTIES,
            new ExternalFileSystemPlatformCapabilities(new ExternalFileSystemBrowsingCapabilities(true, 100),
                    extractConnectionProperties(), extractPossibleProperties(DEFINITION),
                    "^[a-zA-Z0-9!_.*'()-]+$", AbstractS3CompatibleProperties.FOLDER_NAME_VALIDATION_PATTERN
            ));

    @Inject
    public MinioFileSystem(S3ClientFactory s3ClientFactory) {
        super(s3ClientFactory);
    }

    @Override
    protected FileSystemType getType() {
        return FileSystemType.MINIO;
    }

    /**
     * Returns the {@link IconSet} for the storage (bucket) icons.
     *
     * @return the {@link IconSet} for the storage
     */
    @Override
    protected IconSet getStorageIconSet() {
        return storageIconSet;
    }

    /**
     * Returns information about this platform.
     *
     * @return an {@link ExternalFileSystemInfo}
     */
    @Override
    public ExternalFileSystemInfo info() {
        return info;
    }

    /**
     * Creates a connection properties object based on the provided options and bucket.
     * @param options The managed endpoint options.
     * @param bucket The bucket to use.
     * @return A connection properties object.
     */
    @Override
    public MinioProperties createProperties(@Nonnull ExternalFSOptionsRepresentation options, String bucket) {
        return MinioProperties.create(options.getProperties(), bucket);
    }

    /**
     * Creates a connection properties object based on the provided options.
     * @param options The managed endpoint options.
     * @return A connection properties object.
     */
    @Override
    public MinioProperties createProperties(@Nonnull ExternalFSOptionsRepresentation options) {
        return MinioProperties.create(options.getProperties());
    }

    @Override
    public boolean canHandle(@Nullable FileSystemType type) {
        // Matches only the MINIO type; a null type never matches.
        return type == getType();
    }

    /**
     * Returns the raw JSON text of the "connection_properties" array of the definition; if that
     * key is absent, node.get returns null and the toString call throws.
     */
    private static String extractConnectionProperties() {
        final ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode node = mapper.readTree(MinioFileSystem.DEFINITION);
            return node.get("connection_properties").toString();
        } catch (JsonProcessingException e) {
            // Parse errors are rethrown unchecked because this runs during field initialization.
            throw new IllegalArgumentException(e);
        }
    }
}
