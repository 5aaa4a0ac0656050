package com.quabevel.pro.externalfs.core.service;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Interface for all raw storage file systems.
 */
public interface ExternalFileSystem {
    String CONNECTION_PROPERTY_ID_KEY = "id";

    String CONNECTION_PROPERTY_KEY = "connection_properties";

    String CONNECTION_FILTER_PROPERTY_KEY = "filter_properties";

    String CONNECTION_PROPERTY_TYPE_KEY = "type";

    String CONNECTION_PROPERTY_ITEMS_KEY = "items";

    String FORM_TYPE = "form";

    String DEFAULT_FLAT_FILE_SYSTEM_SEPARATOR = "/";
    /**
     * Checks if the current {@link ExternalFileSystem} can handle the specified {@link FileSystemType fileSystemType}.
     *
     * @return returns true if the current {@link ExternalFileSystem} can handle the specified {@link FileSystemType fileSystemType}.
     */
    boolean canHandle(@Nullable FileSystemType fileSystemType);

    /**
     * Uploads the contents of an input stream to the external storage system.
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the target path for the uploaded object
     * @param inputStream the {@link InputStream} containing the content to be uploaded
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    void upload(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull InputStream inputStream,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context) throws PermissionDeniedException;

    /**
     * Creates a folder.
     *
     * @param rootDirectory the root directory in which the new directory will be created
     * @param parentPath the parent path where the new folder will be created
     * @param folderName the name of the folder to create
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @param createParent true if parent path should be created if doesn't exist
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    void createFolder(
            @Nonnull String rootDirectory,
            @Nonnull String parentPath,
            @Nonnull String folderName,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context,
            boolean createParent) throws PermissionDeniedException;

    default void move(
            @Nonnull String rootDirectory,
            @Nonnull String sourcePath,
            @Nonnull String targetPath,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context) {

        // Looked up before the try so a missing source propagates ObjectNotFoundException instead
        // of being swallowed below.
        ExternalFileSystemObjectMetadata sourceObjectInfo = objectInfo(rootDirectory, sourcePath, options, context);

        try {
            // An existing target at the same path always aborts the move.
            if(exists(rootDirectory, targetPath, options, context)) {
                throw ExternalFSException.objectAlreadyExists(sourcePath, targetPath);
            }

            // Covers a target that exists under a different object type, such as a folder path for
            // a file; the same type is treated as already existing.
            ExternalFileSystemObjectMetadata targetObjectInfo = objectInfo(rootDirectory, targetPath, options, context);
            if (sourceObjectInfo.getObjectType() == targetObjectInfo.getObjectType()) {
                throw ExternalFSException.objectAlreadyExists(sourcePath, targetPath);
            }
        } catch (ObjectNotFoundException e) {
            // noop
        }

        // The source type decides whether a file or a folder move is performed.
        move(rootDirectory, sourcePath, targetPath, sourceObjectInfo.getObjectType(), options, context);
    }

    void move(
            @Nonnull String rootDirectory,
            @Nonnull String sourcePath,
            @Nonnull String targetPath,
            @Nonnull final ExternalFileSystemObjectType objectType,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context);

    /**
     * Opens an output stream for writing data to the external storage system.
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the path to write to
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     *                @return an {@link ExternalFileSystemManager.ExternalFileSystemOutputStream} for writing data
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    ExternalFileSystemManager.ExternalFileSystemOutputStream openStream(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context)
            throws PermissionDeniedException;

    /**
     * Copies a file or folder
     *
     * @param rootDirectory The root to store operation naming
     * @param sourcePath path to be copied.
     * @param targetRootDirectory the target storage root directory or bucket the operation will have access to
     * @param targetPath target path
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    void copy(
            @Nonnull String rootDirectory,
            @Nonnull String sourcePath,
            @Nonnull String targetRootDirectory,
            @Nonnull String targetPath,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context) throws PermissionDeniedException;

    /**
     * Deletes an object from the external storage system.
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the path of the object to delete
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    void delete(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context) throws PermissionDeniedException;

    /**
    * Get available metadata based on storage information and state
    *
    * @return list of available metadata based on particular storage implementation.
    */
    List<Object> availableMetadata(@Nonnull ExternalFSOptionsRepresentation options);

    /**
     * Get the details of one kind of metadata, one of those availableMetadata lists
     *
     * @param metadataType the kind of metadata, for example the storages of the account
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     *
     * @return map with metadata attributes
     */
    Map<String, Object> metadataDetails(
            @Nonnull String metadataType,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context);

    /**
     * Checks if storage object already exists.
     *
     * @param rootDirectory The root to store operation naming
     * @param path path of particular object
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     */
    boolean exists(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context) throws PermissionDeniedException;

    /**
     * Returns information about this platform.
     *
     * @return an {@link ExternalFileSystemInfo}
     */
    ExternalFileSystemInfo info();

    /**
     * Attempts a connection to the storage
     *
     * @param managedEndpointOptions the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @return a {@link ConnectionTestResultRepresentation}
     */
    ConnectionTestResultRepresentation tryConnect(
            @Nonnull ExternalFSOptionsRepresentation managedEndpointOptions,
            @Nullable Context context);

    /**
     * Return basic information about storages.
     *
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @return a {@link StorageInfoRepresentation}
     */
    StorageInfoRepresentation listStorageInfo(
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context);

    /**
     * Returns a list of objects based on the given list operation.
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the parent path where the listing will be done
     * @param pagination the {@link PaginationSettings}
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @return an {@link ExternalFileSystemListObjectsResult}
     */
    ExternalFileSystemListObjectsResult listObjects(
            @Nonnull String rootDirectory,
            @Nullable String path,
            @Nullable PaginationSettings pagination,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context);
    /**
     * Returns object information
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the path of the object
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @return an {@link ExternalFileSystemObjectMetadata}
     */
    ExternalFileSystemObjectMetadata objectInfo(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context);

    /**
     * Downloads an external storage object for a given path.
     *
     * @param rootDirectory the storage root directory or bucket the operation will have access to
     * @param path the path of the object to download
     * @param options the options associated with the managed endpoint
     * @param context the additional {@link Context} for the call.
     * @return an {@link ExternalFileSystemObject}
     * @throws PermissionDeniedException if access is denied to perform the operation
     */
    ExternalFileSystemObject download(
            @Nonnull String rootDirectory,
            @Nonnull String path,
            @Nonnull ExternalFSOptionsRepresentation options,
            @Nullable Context context)
            throws PermissionDeniedException;

    /**
     * Returns root directory for a given managed's endpoint options
     *
     * @param options the options associated with the managed endpoint
     * @return root directory for a given managed's endpoint options
     */
    String getRootDirectory(@Nonnull ExternalFSOptionsRepresentation options);

    Map<String, String> generatePresignedUris(@Nonnull Collection<String> keys, @Nonnull String rootDirectory, @Nonnull ExternalFSOptionsRepresentation options);

    /**
     * A path is a folder only by its trailing "/", matching the flat separator; "a/b" is a file,
     * "a/b/" a folder.
     */
    default boolean isFolder(@Nonnull String path) {
        return path.endsWith("/");
    }

    /**
     * Returns the given context unchanged by default, including null; implementations may enrich
     * it from the options.
     */
    default Context createCompleteContext(@Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context) {
        return context;
    }

    /**
     * Collects ids of top-level properties and flattens "form" entries into the ids of their
     * items; duplicates collapse in the set and entries without an id are skipped.
     */
    default Set<String> extractPropertiesIds(ArrayNode properties) {
        HashSet<String> ids = new HashSet<>();
        if (properties.isArray()) {
            properties.forEach(property -> {
                if (isForm(property)) {
                    List<String> formPropertyIds = getFormPropertyIds(property);
                    ids.addAll(formPropertyIds);
                } else {
                    getId(property).ifPresent(ids::add);
                }
            });
        }
        return ids;
    }

    default List<String> getFormPropertyIds(JsonNode formNode) {
        JsonNode itemsNode = formNode.get(ExternalFileSystem.CONNECTION_PROPERTY_ITEMS_KEY);
        // A form whose "items" is not an array gives no ids; a form with no "items" key at all
        // gets null here and fails on isArray.
        List<String> ids = itemsNode.isArray() ? getArrayItemIds((ArrayNode) itemsNode) : List.of();
        return ids;
    }

    default List<String> getArrayItemIds(ArrayNode array) {
        ArrayList<String> ids = new ArrayList<>();
        array.forEach(item -> {
            getId(item).ifPresent(ids::add);
        });
        return ids;
    }

    default Optional<String> getId(JsonNode property) {
        if (property.has(CONNECTION_PROPERTY_ID_KEY)) {
            // Any id node is read as text, so a numeric id becomes its string form.
            return Optional.of(property.get(CONNECTION_PROPERTY_ID_KEY).asText());
        }
        return Optional.empty();
    }

    default boolean isForm(JsonNode node) {
        JsonNode type = node.path(CONNECTION_PROPERTY_TYPE_KEY);
        // Missing types are checked first because path returns a missing node instead of null, and
        // only the exact text "form" matches.
        return !type.isMissingNode() && type.asText().equals(FORM_TYPE);
    }

    default Set<String> extractPropertiesWithFilter(JsonNode tree) {
        // Both keys must be present, since get returns null for a missing key and the isArray
        // calls would throw; a present non-array value yields no ids.
        JsonNode propertiesNode = tree.get(CONNECTION_PROPERTY_KEY);
        JsonNode filterPropertiesNode = tree.get(CONNECTION_FILTER_PROPERTY_KEY);

        Set<String> properties = propertiesNode.isArray() ? extractPropertiesIds((ArrayNode) propertiesNode) : Set.of();
        Set<String> filterProperties = filterPropertiesNode.isArray() ?
                extractPropertiesIds((ArrayNode) filterPropertiesNode) : Set.of();

        // The union of connection and filter ids, e.g. {a, b} and {b, c} give {a, b, c}.
        HashSet<String> possibleProperties = new HashSet<>();
        possibleProperties.addAll(properties);
        possibleProperties.addAll(filterProperties);

        return possibleProperties;
    }

    default Set<String> extractPossibleProperties(String definition) {
        final ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode node = mapper.readTree(definition);
            return extractPropertiesWithFilter(node);
        } catch (JsonProcessingException e) {
            // Invalid JSON is rethrown unchecked, so callers building info during initialization
            // fail immediately.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Adds exactly one trailing "/" only when missing: "docs" gives "docs/", "docs/" stays as is.
     */
    default String toFormattedFolder(String folderName) {
        // ends with '/'
        return folderName.endsWith("/") ? folderName : folderName + "/";
    }
}
