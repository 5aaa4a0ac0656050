/*
 * Adapts Azure Blob Storage to the ExternalFileSystem interface. Each blob container acts as a
 * root directory, and folders are emulated with slash-separated blob names. Each public operation
 * builds AzureBlobProperties from the option map plus the root directory, gets an SDK client from
 * the injected BlobClientProvider, and calls Azure. Azure errors become ExternalFSException or
 * ObjectNotFoundException, and a missing object is recognised by a 404 marker in the exception
 * message. Moves are a server-side copy followed by deleting the source, and folder moves and
 * deletes repeat that for every blob under the folder prefix. Container discovery in
 * metadataDetails also serves the connection test and the storage listing.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemBrowsingCapabilities;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;
import com.quabevel.pro.externalfs.core.exception.FunctionalityNotSupportedException;
import com.quabevel.pro.externalfs.core.exceptions.ListObjectsException;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemStorage;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;
import com.quabevel.pro.externalfs.core.service.ExternalFileSystem;
import com.quabevel.pro.externalfs.core.validation.ExternalFileSystemFolderNameValidator;
import com.quabevel.pro.externalfs.view.connection.editor.azureblob.AzureBlobConnectionEditorView;
import com.azure.core.exception.AzureException;
import com.azure.core.http.rest.PagedIterable;
import com.azure.core.util.polling.LongRunningOperationStatus;
import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.BlobContainerClient;
import com.azure.storage.blob.BlobServiceClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.storage.blob.models.BlobItem;
import com.azure.storage.blob.models.BlobProperties;
import com.azure.storage.blob.models.ListBlobsOptions;
import com.azure.storage.blob.sas.BlobContainerSasPermission;
import com.azure.storage.blob.sas.BlobServiceSasSignatureValues;
import com.azure.storage.blob.specialized.BlobInputStream;
import com.google.inject.Inject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AzureBlobFileSystem implements ExternalFileSystem {
    private static final Logger log = LoggerFactory.getLogger(AzureBlobFileSystem.class);
    private static final Set<String> SENSITIVE_PROPERTIES = Set.of("storage_account");
    private static final Set<String> SECURE_PROPERTIES = Set.of("access_key");

    /**
     * Built once at class load and used twice: as the connection definition, and as the input from
     * which the possible property names are extracted for the capabilities.
     */
    private static final String DEFINITION = new AzureBlobConnectionEditorView().getDefinition();

    /**
     * 1 * 24 * 60 * 60 = 86400 seconds, added to the current time to set the expiry of tokens from
     * generateSasToken.
     */
    private static final int SHARED_POLICY_TTL_SECONDS = 1 * 24 * 60 * 60; //24 hours shared files availability
    /**
     * Polling interval for the copy step of a move; plain copy polls every second instead.
     */
    private static final Duration COPY_FILE_POLL_INTERVAL = Duration.ofSeconds(5L);
    /**
     * Searched for in AzureException messages so that copy and download can report a missing
     * object separately from other failures.
     */
    private static final String NOT_FOUND_MARKER = "Status code 404";

    private final BlobClientProvider blobClientProvider;
    /**
     * The object-name pattern accepts 1 to 1024 characters and excludes square and curly brackets,
     * caret, backtick, tilde and backslash; folder names use the separate pattern from
     * AzureBlobProperties, which createFolder also validates against.
     */
    private final ExternalFileSystemInfo info = new ExternalFileSystemInfo(
            FileSystemType.AZURE_BLOB,
            new IconSet("/assets/azure_blob/platform.svg", "/assets/azure_blob/platform_error.svg"),
            DEFINITION, SENSITIVE_PROPERTIES, SECURE_PROPERTIES,
            new ExternalFileSystemPlatformCapabilities(
                    new ExternalFileSystemBrowsingCapabilities(true, 100),
                    null,
                    extractPossibleProperties(DEFINITION),
                    "^[^\\[\\]\\{\\}^`~\\\\]{1,1024}$",
                    AzureBlobProperties.FOLDER_NAME_VALIDATION_PATTERN
            ));

    /**
     * Icons attached to the container list returned by listStorageInfo.
     */
    private final IconSet storageIconSet = new IconSet(
            "/assets/azure_blob/bucket.svg", "/assets/azure_blob/bucket_error.svg");

    @Inject
    public AzureBlobFileSystem(BlobClientProvider blobClientProvider) {
        this.blobClientProvider = blobClientProvider;
    }

    @Override
    public boolean canHandle(@Nullable final FileSystemType path) {
        // Identity comparison, so a null type simply yields false.
        return FileSystemType.AZURE_BLOB == path;
    }

    @Override
    public void upload(final @Nonnull String rootDirectory, final @Nonnull String path,
                       final @Nonnull InputStream data, final @Nonnull ExternalFSOptionsRepresentation options,
                       final @Nullable Context context) {
        // Only an InterruptedException that is the direct cause of a RuntimeException is reported
        // as an aborted upload; every other runtime failure propagates unchanged.
        try {
            final var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
            upload(data, properties, path);
        } catch (RuntimeException e) { //NOSONAR - keeping InterruptedException as the cause of the original exception
            if (e.getCause() instanceof InterruptedException) {
                throw ExternalFSException.uploadingAborted(FileSystemType.AZURE_BLOB, path, e);
            }
            throw e;
        }
    }

    @Override
    public void createFolder(final @Nonnull String rootDirectory, final @Nonnull String path,
                             final @Nonnull String folderName, final @Nonnull ExternalFSOptionsRepresentation options,
                             final @Nullable Context context, boolean checkDuplicate) throws PermissionDeniedException { //NOSONAR - specific exception matters
        // Validation runs before any network call, so an invalid name never reaches Azure.
        ExternalFileSystemFolderNameValidator.validate(folderName, AzureBlobProperties.FOLDER_NAME_VALIDATION_PATTERN);
        final var formattedFolderName = toFormattedFolder(folderName);
        // The folder is stored as a blob whose name is the parent path joined with the formatted
        // folder name.
        final var blobName = FlatFileSystemUtil.concat(path, formattedFolderName);
        // The duplicate check looks only for a blob with exactly that name, and it is skipped
        // entirely when checkDuplicate is false.
        if (checkDuplicate && exists(rootDirectory, blobName, options, context)) {
            throw ExternalFSException.duplicateFolder(folderName);
        }
        var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        BlobClientWrapper client = blobClientProvider.createBlobClient(properties, blobName);
        // A folder exists only as an empty marker blob, so zero bytes are uploaded with an
        // explicit length of 0.
        var emptyStream = new ByteArrayInputStream(new byte[]{});
        client.upload(emptyStream, 0L, true);
    }

    @Override
    public void move(@Nonnull final String rootDirectory, @Nonnull final String sourcePath, @Nonnull final String targetPath,
                     @Nonnull final ExternalFileSystemObjectType objectType, @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable final Context context) {
        try {
            if (objectType == ExternalFileSystemObjectType.FOLDER) {
                // Both prefixes get a trailing separator so that moving "docs" does not also pick
                // up blobs under "docs2/".
                String sourcePrefix = FlatFileSystemUtil.addTrailingSeparator(sourcePath);
                String targetPrefix = FlatFileSystemUtil.addTrailingSeparator(targetPath);
                var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
                // Each blob is renamed by swapping the prefix: moving "docs" to "archive/docs"
                // turns "docs/a/b.txt" into "archive/docs/" + "a/b.txt". Blobs are moved one at a
                // time, so a failure partway leaves earlier blobs already at the target.
                getBlobItemsInFolder(rootDirectory, sourcePrefix, options)
                        .forEach(blobItem -> moveBlob(properties, blobItem.getName(),
                                targetPrefix + blobItem.getName().substring(sourcePrefix.length())));
            } else {
                var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
                moveBlob(properties, sourcePath, targetPath);
            }
        } catch (RuntimeException e) { //NOSONAR - keeping InterruptedException as the cause of the original exception
            // Same interruption rule as in upload, reported as a failed move.
            if (e.getCause() instanceof InterruptedException) {
                throw ExternalFSException.cannotMove(FileSystemType.AZURE_BLOB, sourcePath, targetPath, e);
            }
            throw e;
        }
    }

    /**
     * Renames by a server-side copy from the source URL into the target blob, waiting for the
     * long-running copy to finish while polling every five seconds.
     */
    private void moveBlob(AzureBlobProperties properties, String sourceName, String targetName) {
        BlobClientWrapper sourceClient = blobClientProvider.createBlobClient(properties, sourceName);
        BlobClientWrapper targetClient = blobClientProvider.createBlobClient(properties, targetName);
        var copy = targetClient.beginCopy(sourceClient.getBlobUrl(), COPY_FILE_POLL_INTERVAL)
                .waitForCompletion();
        // Any final status other than SUCCESSFULLY_COMPLETED raises cannotMove with the status in
        // the cause message, and the source is left in place.
        if (copy.getStatus() != LongRunningOperationStatus.SUCCESSFULLY_COMPLETED) {
            throw ExternalFSException.cannotMove(FileSystemType.AZURE_BLOB, sourceName,
                    targetName, new IllegalStateException("Copy ended with status " + copy.getStatus()));
        }
        // The source is deleted only after a successful copy; deleteIfExists does not fail if the
        // source has already gone.
        sourceClient.deleteIfExists();
    }

    private void upload(InputStream data, AzureBlobProperties properties, String blobName) {
        BlobClientWrapper client = blobClientProvider.createBlobClient(properties, blobName);
        // Upload without a known length, unlike the zero-length marker upload in createFolder.
        client.upload(data);
    }

    @Override
    public ExternalFileSystemManager.ExternalFileSystemOutputStream openStream(final @Nonnull String rootDirectory,
                                                                               final @Nonnull String path,
                                                                               final @Nonnull ExternalFSOptionsRepresentation options,
                                                                               final @Nullable Context context) throws PermissionDeniedException { //NOSONAR - specific exception matters
        // Built outside the try, so a failure while parsing the properties is not converted into
        // an upload error.
        var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        try {
            //block blob is default in Azure Blob
            BlobContainerClient containerClient = blobClientProvider.createContainerClient(properties);
            BlobClient blobClient = containerClient.getBlobClient(path);
            // getBlobOutputStream(true) overwrites an existing blob. The BufferedOutputStream
            // collects writes before they reach the Azure stream, and the data is only flushed
            // into the blob when close is called.
            var outputStream = new BufferedOutputStream(blobClient.getBlockBlobClient().getBlobOutputStream(true));
            // Passing outputStream::close as the close action makes the caller's close flush the
            // buffer and close the Azure stream underneath.
            return new ExternalFileSystemManager.ExternalFileSystemOutputStream(outputStream, outputStream::close);
        } catch (AzureException e) {
            throw ExternalFSException.cannotUpload(FileSystemType.AZURE_BLOB, path, e);
        } catch (Exception e) { //NOSONAR - keeping InterruptedException as the cause of the original exception
            if (e.getCause() instanceof InterruptedException) {
                throw ExternalFSException.uploadingAborted(FileSystemType.AZURE_BLOB, path, e);
            }
            throw e;
        }
    }

    @Override
    public void copy(final @Nonnull String sourceRootDirectory, final @Nonnull String sourcePath,
                     final @Nonnull String targetRootDirectory, final @Nonnull String targetPath,
                     final @Nonnull ExternalFSOptionsRepresentation options,
                     final @Nullable Context context) throws PermissionDeniedException { //NOSONAR - specific exception matters
        try {
            // source container
            var sourceProperties = AzureBlobProperties.create(options.getProperties(), sourceRootDirectory);
            // target container
            var targetProperties = AzureBlobProperties.create(options.getProperties(), targetRootDirectory);
            log.info("Copy file in '{}', source container '{}', source path '{}', target container '{}', target path '{}'",
                    FileSystemType.AZURE_BLOB.schema, sourceRootDirectory, sourcePath, targetRootDirectory, targetPath);

            BlobClientWrapper sourceClient = blobClientProvider.createBlobClient(sourceProperties, sourcePath);
            BlobClientWrapper targetClient = blobClientProvider.createBlobClient(targetProperties, targetPath);
            // Blocks until the copy finishes, polling once a second.
            targetClient
                    .beginCopy(sourceClient.getBlobUrl(), Duration.ofSeconds(1))
                    .waitForCompletion();
        } catch (AzureException e) {
            // A 404 is reported against the source path, whichever side produced it.
            if (e.getMessage().contains(NOT_FOUND_MARKER)) {
                throw ObjectNotFoundException.cannotFind(FileSystemType.AZURE_BLOB, sourcePath);
            }
            throw ExternalFSException.cannotCopy(FileSystemType.AZURE_BLOB, sourcePath, targetPath, e);
        }
    }

    @Override
    public ExternalFileSystemObject download(final @Nonnull String rootDirectory, final @Nonnull String path,
                                             final @Nonnull ExternalFSOptionsRepresentation options,
                                             final @Nullable Context context) { //NOSONAR - specific exception matters
        var properties = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        BlobClientWrapper client = blobClientProvider.createBlobClient(properties, path);
        try {
            // The stream is opened before the properties are fetched, so either call can raise a
            // 404. The returned object owns the stream, and the caller must close it.
            BlobInputStream blobStream = client.openInputStream();
            BlobProperties clientProps = client.getProperties();
            var metadata = AzureBlobObjectMapper.map(client.getBlobName(), clientProps);
            return new ExternalFileSystemObject(metadata, blobStream);
        } catch (AzureException e) {
            if (e.getMessage().contains(NOT_FOUND_MARKER)) {
                throw ObjectNotFoundException.cannotFind(FileSystemType.AZURE_BLOB, path);
            }
            throw ExternalFSException.cannotUpload(FileSystemType.AZURE_BLOB, path, e);
        }
    }

    @Override
    public void delete(final @Nonnull String rootDirectory, final @Nonnull String path,
                       final @Nonnull ExternalFSOptionsRepresentation options,
                       final @Nullable Context context) {
        // isFolder decides whether the path is removed as a whole prefix or as a single blob.
        if (isFolder(path)) {
            deleteFolder(rootDirectory, path, options);
        } else {
            deleteFile(rootDirectory, path, options);
        }
    }

    private void deleteFolder(final @Nonnull String rootDirectory, final @Nonnull String path, //NOSONAR - duplicate in deleteFile
                              final @Nonnull ExternalFSOptionsRepresentation options) {
        try {
            // Every blob whose name starts with path, at any depth, is deleted one by one. The try
            // covers Azure errors raised while pages are fetched lazily during iteration;
            // deleteFile converts its own failures.
            getBlobItemsInFolder(rootDirectory, path, options).forEach(blobItem -> //NOSONAR - duplicate in deleteFile
                    deleteFile(rootDirectory, blobItem.getName(), options));
        } catch (AzureException e) {
            throw ExternalFSException.cannotDelete(FileSystemType.AZURE_BLOB, path, e);
        }
    }

    private void deleteFile(final @Nonnull String rootDirectory, final @Nonnull String path, //NOSONAR - duplicate in deleteFolder
                            final @Nonnull ExternalFSOptionsRepresentation options) {
        // Properties and client are rebuilt for every blob, including each one a folder delete
        // visits.
        var props = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        final var client = blobClientProvider.createBlobClient(props, path);
        try {
            // deleteIfExists means deleting a blob that does not exist is not an error.
            client.deleteIfExists();
        } catch (AzureException e) {
            throw ExternalFSException.cannotDelete(FileSystemType.AZURE_BLOB, path, e);
        }
    }

    @Override
    public List<Object> availableMetadata(@Nonnull ExternalFSOptionsRepresentation options) {
        // BLOB_CONTAINER is the only kind offered.
        return List.of(AzureBlobMetadata.values());
    }

    @Override //NOSONAR - conditional bucket configuration
    public Map<String, Object> metadataDetails(@Nonnull String metadataType, @Nonnull ExternalFSOptionsRepresentation options,
                                               final @Nullable Context context) {
        // The type name is parsed leniently, and an unknown name yields an empty map instead of an
        // error.
        return AzureBlobMetadata.from(metadataType)
                .map(v -> {
                        if (v == AzureBlobMetadata.BLOB_CONTAINER) {
                            // No root directory is given here, because this lists containers
                            // rather than working inside one.
                            var props = AzureBlobProperties.create(options.getProperties());
                            // Empty credentials give an empty map without contacting Azure, so
                            // tryConnect still reports success in that case.
                            if (props.areCredentialsEmpty()) {
                                return Map.<String, Object>of();
                            }
                            var client = blobClientProvider.createBlobServiceClient(props);
                            // With a configured container list, each name costs one existence
                            // request. Missing containers are dropped, and the LinkedHashMap keeps
                            // the configured order.
                            if (props.getContainers() != null) {
                                return props.getContainers().stream()
                                        .filter(bucket -> verifyBucketExists(client, bucket))
                                        .collect(LinkedHashMap<String, Object>::new,
                                                (acc, container) -> acc.put(container, new ExternalFileSystemStorage(container, true)),
                                                HashMap::putAll);
                            } else {
                                // Without a configured list, every container in the account is
                                // listed. The stream is parallel, and the combiner merges partial
                                // maps into the left LinkedHashMap.
                                return StreamSupport.stream(client.listBlobContainers().spliterator(), true)
                                        .collect(LinkedHashMap<String, Object>::new,
                                                (acc, container) -> acc.put(container.getName(), new ExternalFileSystemStorage(container.getName(), true)),
                                                HashMap::putAll);
                            }
                        }
                        return Map.<String, Object>of();
                }).orElse(Map.of());
    }

    @Override
    public boolean exists(final @Nonnull String rootDirectory, final @Nonnull String path,
                          final @Nonnull ExternalFSOptionsRepresentation options,
                          final @Nullable Context context) {
        // Only an exact blob name counts, so a folder that has no marker blob of its own reports
        // false.
        var props = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        return exists(props, path);
    }

    @Override
    public ConnectionTestResultRepresentation tryConnect(final @Nonnull ExternalFSOptionsRepresentation options, final @Nullable Context context) {
        // The result is discarded; the connection counts as working if container discovery does
        // not throw.
        metadataDetails(AzureBlobMetadata.BLOB_CONTAINER.name(), options, context);
        return ConnectionTestResultRepresentation.success();
    }

    @Override
    public StorageInfoRepresentation listStorageInfo(final @Nonnull ExternalFSOptionsRepresentation options, final @Nullable Context context) {
        // The container names, the map keys, become the storage list.
        Set<String> buckets = metadataDetails(AzureBlobMetadata.BLOB_CONTAINER.name(), options, context).keySet();
        return new StorageInfoRepresentation(storageIconSet, buckets);
    }

    private static boolean verifyBucketExists(BlobServiceClient client, String bucket) {
        // One network request per container name.
        return client.getBlobContainerClient(bucket).exists();
    }

    @Override //NOSONAR - user-browsing exception handling
    public ExternalFileSystemListObjectsResult listObjects(final @Nonnull String rootDirectory, final @Nullable String path,
                                                           final @Nullable PaginationSettings paginationSettings,
                                                           final @Nonnull ExternalFSOptionsRepresentation options,
                                                           final @Nullable Context context) {
        var props = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        BlobContainerClient client = blobClientProvider.createContainerClient(props);
        try {
            // A null path fails with NullPointerException despite the annotation, and an empty
            // path becomes a null prefix that lists the container root.
            final String prefix = Objects.requireNonNull(path).isEmpty() ? null : path;
            // A hierarchical listing returns the direct children of the prefix, with subfolders as
            // prefix items instead of their contents.
            PagedIterable<BlobItem> listBlobs = client.listBlobsByHierarchy(prefix);
            // An empty result is an error only for a non-empty path; an empty container root gives
            // an empty list.
            if (!listBlobs.iterator().hasNext() && !path.isEmpty()) {
                throw new ListObjectsException();
            }
            Stream<BlobItem> streamBlobs = StreamSupport.stream(listBlobs.spliterator(), false);
            var objects = streamBlobs
                    .map(AzureBlobObjectMapper::map)
                    .filter(blob -> !blob.getName().isEmpty())
                    .toList();

            // The more-results flag is always false, because the stream consumes every page.
            return new ExternalFileSystemListObjectsResult(objects, props.absolutePath(path), false);
        } catch (AzureException e) {
            throw ExternalFSException.cannotListObjects(FileSystemType.AZURE_BLOB, path, e);
        }
    }

    @Override
    public ExternalFileSystemObjectMetadata objectInfo(final @Nonnull String rootDirectory, final @Nonnull String path,
                                      final @Nonnull ExternalFSOptionsRepresentation options,
                                      final @Nullable Context context) { //NOSONAR - too long
        var props = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        BlobClientWrapper blobClient = blobClientProvider.createBlobClient(props, path);
        // An exact blob, such as a file or a folder marker, is answered from its properties. The
        // exists call sits outside the try, so its Azure errors are not converted.
        if (blobClient.exists()) {
            return AzureBlobObjectMapper.map(blobClient.getBlobName(), blobClient.getProperties());
        }
        try {
            final var containerClient = blobClientProvider.createContainerClient(props);
            final String prefix = Objects.requireNonNull(path).isEmpty() ? null : path;
            final String folderName = FlatFileSystemUtil.addTrailingSeparator(path);
            // Otherwise the path is treated as a virtual folder. For path "docs", the listing
            // under prefix "docs" yields a prefix item "docs/", which matches folderName. If
            // nothing matches, ObjectNotFoundException is thrown.
            return containerClient.listBlobsByHierarchy(prefix).stream()
                    .filter(item -> item.getName().equals(folderName))
                    .findFirst()
                    .map(AzureBlobObjectMapper::map)
                    .orElseThrow(() -> ObjectNotFoundException.cannotFind(FileSystemType.AZURE_BLOB, path));
        } catch (AzureException e) {
            throw ExternalFSException.cannotListObjects(FileSystemType.AZURE_BLOB, path, e);
        }
    }

    @Override
    public ExternalFileSystemInfo info() {
        return info;
    }

    /**
     * Builds its own service client from the account name and key rather than going through the
     * provider. It grants read and list on the whole container until 86400 seconds from now, in
     * the system time zone, and returns the SAS query string.
     */
    public static String generateSasToken(AzureBlobProperties props) {
        try {
            BlobServiceClient serviceClient = new BlobServiceClientBuilder()
                    .connectionString(BlobClientProvider.buildCloudConnectionString(props.storageAccount, props.accessKey))
                    .buildClient();
            BlobContainerClient client = serviceClient.getBlobContainerClient(props.blobContainer);
            var permissions = new BlobContainerSasPermission();
            permissions.setReadPermission(true);
            permissions.setListPermission(true);
            var cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, SHARED_POLICY_TTL_SECONDS);
            var values = new BlobServiceSasSignatureValues(OffsetDateTime.ofInstant(cal.toInstant(), ZoneId.systemDefault()), permissions);
            return client.generateSas(values);
        } catch (Throwable e) {
            throw e;
        }
    }

    private boolean exists(AzureBlobProperties properties, String absolutePath) {
        BlobClientWrapper client = blobClientProvider.createBlobClient(properties, absolutePath);
        try {
            return client.exists();
        } catch (AzureException e) {
            throw ExternalFSException.existsOperationFailed(e);
        }
    }

    /**
     * A flat listing, not a hierarchical one, so blobs at every depth under the prefix are
     * returned. Pages are fetched lazily, which means Azure errors appear during iteration; an
     * empty path covers the whole container.
     */
    private PagedIterable<BlobItem> getBlobItemsInFolder(final @Nonnull String rootDirectory,
                                                         final @Nullable String path,
                                                         final @Nonnull ExternalFSOptionsRepresentation options) {
        final var props = AzureBlobProperties.create(options.getProperties(), rootDirectory);
        final var client = blobClientProvider.createContainerClient(props);
        final var prefix = Objects.requireNonNull(path).isEmpty() ? null : path;
        final var opts = new ListBlobsOptions();
        opts.setPrefix(prefix);
        return client.listBlobs(opts, null);
    }

    @Override
    public String getRootDirectory(final @Nonnull ExternalFSOptionsRepresentation options) {
        // The root directory is the container named in the options.
        return AzureBlobProperties.create(options.getProperties()).blobContainer;
    }

    @Override
    public Map<String, String> generatePresignedUris(@Nonnull Collection<String> objectKeys, @Nonnull String rootDirectory, @Nonnull ExternalFSOptionsRepresentation options) {
        // Every call throws, whatever the arguments.
        throw new FunctionalityNotSupportedException(String.format("Generation of presigned URI is not suppopted for %s", info.getType().label));
    }
}
